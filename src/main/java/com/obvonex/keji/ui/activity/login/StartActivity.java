/*
 * A launch screen that decides where the user goes next. On first run, when the stored first_enter
 * flag is true, it shows an agreement dialog that can't be cancelled. Cancel finishes the screen
 * and sets JCollectionAuth to false. Confirm stores first_enter as false, starts the third-party
 * SDKs, sets the auth to true and continues; later runs continue straight away. Continuing means
 * fetching the server config, saving whether code verification is on, and then either logging in
 * with the saved account or opening the login page. After a login attempt it opens the main or
 * login page, and every branch finishes this screen except a failed config request, which only
 * shows a toast.
 */
package com.obvonex.keji.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.kongzue.dialog.v2.CustomDialog;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.App;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.viewmodel.LoginViewModel;
import com.obvonex.keji.utils.AppInfoUtils;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.SPUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.Map;

public class StartActivity extends BaseActivity<LoginViewModel> {

    private CustomDialog customDialog;
    /**
     * Filled in initView before either path reads it.
     */
    private String[] permissions;

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // SPUtils.getParam returns the default true when the key was never saved, so a new install
        // takes the dialog path. The cast needs the stored value to be a boolean.
        boolean isFirst = (boolean) SPUtils.getParam("first_enter", true);
        if (isFirst) {
            showUserXieyiDialog();
        } else {
            initPermissions(permissions);
        }
        isGoSetting = false;
    }

    private boolean isGoSetting;

    private void showUserXieyiDialog() {
        // The callback gets the dialog's inflated view, and every button is wired inside it. The
        // listeners read customDialog only when tapped, after show has returned and the field has
        // been set.
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            // app_user_xieyi is a format string whose placeholder is filled with the app name.
            String promptText = String.format(getResources().getString(R.string.app_user_xieyi), AppInfoUtils.getAppName());
            tvPrompt.setText(promptText);
            v.findViewById(R.id.xieyi).setOnClickListener(v1 -> {
                //用户协议
                JumpUtils.goWeb(0, false);
            });

            v.findViewById(R.id.yinsi).setOnClickListener(v1 -> {
                //用户隐私
                JumpUtils.goWeb(1, false);
            });

            v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> {
                //取消
                customDialog.doDismiss();
                // first_enter stays true on this path, so the dialog appears again on the next
                // launch.
                activity.finish();
                //设置极光授权
                JCollectionAuth.setAuth(StartActivity.this, false);
            });

            v.findViewById(R.id.tv_comfirm).setOnClickListener(v13 -> {
                customDialog.doDismiss();
                // Saved only on accept, so later launches skip the dialog only after the user has
                // agreed.
                SPUtils.setParam("first_enter", false);
                // Third-party SDKs start only after acceptance, before the auth is granted and the
                // config is fetched.
                App.getIntance().initThreeSDK();
                //设置极光授权
                JCollectionAuth.setAuth(StartActivity.this, true);

                initPermissions(permissions);
            });
        });
        // Back presses and outside taps can't dismiss the dialog, so the user must tap one of the
        // two buttons.
        customDialog.setCanCancel(false);
    }

    private void initPermissions(String... permissions) {
        getConfig();
    }

    /**
     * Both outcomes lead to the same config request.
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            getConfig();
        } else {
            getConfig();
        }
    }

    private void getConfig() {
        // The answer comes back through configLiveData, which is observed in initViewModel.
        viewModel.findConfig();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel.configLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                Map<String, String> resultMap = response.getData().getResultMap();
                // Reset to false on every successful config, so a missing key or any value other
                // than "1" turns code verification off.
                SPUtils.setParam("isShowVerification", false);
                if (resultMap.containsKey("isVerification")) {
                    String isVerification = resultMap.get("isVerification");
                    //0 不需要 1 需要
                    if (!TextUtils.isEmpty(isVerification) && "1".equals(isVerification)) {
                        SPUtils.setParam("isShowVerification", true);
                    }
                }
                //拿到配置后，用保存的账号去自动登录
                String username = APPConfig.getUserName();
                String password = APPConfig.getUserPassword();
                // If either value is empty, the user goes to the login page and no login is
                // attempted.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    //没有名字和密码  跳转到登录页面
                    JumpUtils.goLoginAndRegistered();
                    finish();
                } else {
                    //有账号和密码 自动登录
                    viewModel.login(username, password);
                }
            } else {
                ToastUtils.showToast("服务器错误");
            }
        });

        // In this screen only the config observer calls login. Both outcomes finish this screen,
        // so pressing back won't return to it.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                //登录成功 跳转到主页面
                JumpUtils.goMain();
                finish();
            } else {
                // A failed automatic login shows the message and opens the login page.
                ToastUtils.showToast(response.getMessage());
                JumpUtils.goLoginAndRegistered();
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取应用详情页面intent
     */
    public static Intent getAppDetailSettingIntent(Context mContext) {
        // Builds an intent for this app's system details page. NEW_TASK allows starting it from a
        // context that isn't an activity.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // On API 9 and above, the settings action takes a URI built from the "package" scheme
            // and this app's package name.
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // On API 8 and below, it opens the settings app's InstalledAppDetails screen directly
            // and passes the package name as an extra.
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        return localIntent;
    }
}
