/*
 * Shows the logged-in user's name on the mine page and turns taps on three entries into navigation
 * through JumpUtils. The ButterKnife fields must already be bound when initView runs, since it
 * writes tvPhone there.
 */
package com.obvonex.keji.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonex.keji.APPConfig;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseFragment;
import com.obvonex.keji.ui.viewmodel.EmptyViewModel;
import com.obvonex.keji.utils.JumpUtils;

/**
 * Desc 我的fragment
 */
public class MineFragment extends BaseFragment<EmptyViewModel> {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.path)
    CardView path;

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        tvPhone.setText(APPConfig.getUserName());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.path, R.id.feedback, R.id.setting})
    public void onViewClicked(View view) {
        // With no default branch, a click from any other id does nothing; path and setting open
        // routed pages, while feedback opens a mail app.
        switch (view.getId()) {
            case R.id.path:
                JumpUtils.goMyPath();
                break;
            case R.id.feedback:
                JumpUtils.goFeedback();
                break;
            case R.id.setting:
                JumpUtils.goSetting();
                break;
        }
    }
}
