/*
 * Hosts MessageFragment in fl_container and handles only the back button itself.
 */
package com.obvonex.keji.ui.activity.friend;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.fragment.MessageFragment;
import com.obvonex.keji.ui.viewmodel.EmptyViewModel;
import com.obvonex.keji.utils.JumpUtils;

/**
 * 好友申请，内容为 MessageFragment
 */
@Route(path = JumpUtils.MESSAGE)
public class MessageActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, MessageFragment.newInstance("", ""))
                    .commit();
        }
    }

    /**
     * Left empty because this page has no view model data of its own.
     */
    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
