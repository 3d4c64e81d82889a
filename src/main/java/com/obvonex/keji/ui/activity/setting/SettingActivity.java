/*
 * Settings screen with a back button, two entries that open web pages through JumpUtils.goWeb with
 * index 0 or 1, and a logout button. Logout goes through a confirmation dialog that clears stored
 * configuration, removes the device's JPush alias and restarts the login screen in a fresh task.
 */
package com.obvonex.keji.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.viewmodel.EmptyViewModel;
import com.obvonex.keji.utils.JumpUtils;

@Route(path = JumpUtils.SETTING)
public class SettingActivity extends BaseActivity<EmptyViewModel> {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.yinsi)
    LinearLayout yinsi;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;
    /**
     * Held in a field so the dialog's own buttons can dismiss it.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;

    }

    /**
     * No view model, data or view setup is needed here, because every action is handled in
     * onViewClicked.
     */
    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * One handler serves four views, told apart by id; the binding class attaches the listeners.
     */
    @OnClick({R.id.iv_back, R.id.tv_logout, R.id.xieyi, R.id.yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.xieyi:
                JumpUtils.goWeb(0,false);
                break;
            case R.id.yinsi:
                JumpUtils.goWeb(1,false);
                break;
        }
    }

    private void showLogoutDialog() {
        // The callback receives the inflated dialog_logout view, and the cancel and confirm
        // buttons are found inside it.
        customDialog = CustomDialog.show(this, R.layout.dialog_logout, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                customDialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                // Configuration is cleared and the push alias removed before the login screen
                // starts.
                APPConfig.clear();
                JPushInterface.deleteAlias(SettingActivity.this, 2);
                customDialog.doDismiss();
                Intent intent = new Intent(SettingActivity.this, LoginAndRegisteredActivity.class);
                // 新任务并清空返回栈
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // finish also ends this screen, although CLEAR_TASK already removes the old task's
                // activities.
                finish();
            });
        });
    }
}
