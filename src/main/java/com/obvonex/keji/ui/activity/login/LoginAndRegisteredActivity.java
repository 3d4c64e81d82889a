/*
 * Provides one screen that switches between phone login and registration through a radio group,
 * with an optional SMS code row and a one-minute resend countdown. The isLogin flag, set by the
 * radio listener, decides whether the tv_login button runs login() or registered().
 * isShowVerification, read once in initView, decides whether registration shows and requires the
 * code. Results arrive through three LiveData streams observed in initViewModel: a successful
 * registration immediately calls login() with the same fields, and a successful login opens the
 * main screen.
 */
package com.obvonex.keji.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.viewmodel.LoginViewModel;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * Registered with ARouter under JumpUtils.LOGIN_AND_REGISTERED, so other screens can open it by
 * that path.
 */
@Route(path = JumpUtils.LOGIN_AND_REGISTERED)
public class LoginAndRegisteredActivity extends BaseActivity<LoginViewModel> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_read_protocol)
    TextView tvReadProtocol;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.rl_verification)
    RelativeLayout rlVerification;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * True while the login tab is selected. It starts true in initView and chooses between login()
     * and registered() on each button click.
     */
    private boolean isLogin;
    /**
     * Copied from APPConfig once in initView, so later config changes do not reach this screen.
     */
    private boolean isShowVerification;


    private MyCountDownTimer myCountDownTimer;
    /**
     * Same 11-digit rule as LoginActivity: a 1, then 1 to 9, then nine digits, matched against the
     * whole input.
     */
    private final Pattern phone_pattern = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 60000 ms with 1000 ms ticks, so the resend label counts down in whole seconds for one
        // minute before onFinish restores it.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        //是否显示验证码
        isShowVerification = APPConfig.isShowVerification();
        //默认都隐藏
        rlVerification.setVisibility(View.INVISIBLE);
        //默认为登录
        isLogin = true;

        // Each tab switch resets the button label, the code row's visibility, the code button's
        // clickability and isLogin together. The register tab shows the code row only when
        // isShowVerification is true.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_login:
                    //登录
                    tvLogin.setText("登录");
                    rlVerification.setVisibility(View.INVISIBLE);
                    tvVerification.setClickable(false);
                    isLogin = true;
                    break;
                case R.id.rb_register:
                    //注册
                    tvLogin.setText("注册");
                    tvVerification.setClickable(true);
                    isLogin = false;
                    rlVerification.setVisibility(isShowVerification ? View.VISIBLE : View.INVISIBLE);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        String protocol = getResources().getString(R.string.app_login_xieyi);
        tvReadProtocol.setText(protocol);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(protocol);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //0是用户协议  1是  隐私政策
                JumpUtils.goWeb(0, false);
            }
        };

        // "用户协议" and "隐私政策" are 4 characters each, hence +4. indexOf takes the first occurrence,
        // and the resource must contain both words or the -1 index makes setSpan throw.
        int softwareAgreement = protocol.indexOf("用户协议");
        ssb.setSpan(clickableSpan, softwareAgreement, softwareAgreement + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(ssb);
        // LinkMovementMethod is what lets the two ClickableSpans respond to taps. No colour span
        // is added here, so the links keep ClickableSpan's default link styling.
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(ssb);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //0是用户协议  1是  隐私政策
                JumpUtils.goWeb(1, false);
            }
        };

        int integrityPrivacy = protocol.indexOf("隐私政策");
        ssb.setSpan(clickableSpan1, integrityPrivacy, integrityPrivacy + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(ssb);
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(ssb);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login_and_registered;
    }

    @Override
    protected void initViewModel() {
        // Registration success chains straight into login() with the same fields. login() re-runs
        // its validation and, if it passes, calls viewModel.login, and the login observer below
        // then opens the main screen.
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                login();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.verificationLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtils.showToast("验证码已经发送到您的手机，请注意查收");
                // The countdown starts only after the server confirms the send, so a failed
                // request leaves the code button usable for an immediate retry.
                myCountDownTimer.start();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer writes to tvVerification after the activity
        // is destroyed.
        myCountDownTimer.cancel();
    }

    @OnClick({R.id.tv_login, R.id.tv_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification:
                getVerification();
                break;
            case R.id.tv_login:
                if (isLogin) login();
                else registered();
                break;
        }
    }

    /**
     * Needs only a well-formed phone number. The agreement box and the password are not checked
     * before requesting a code.
     */
    private void getVerification() {
        String phone = etName.getText().toString();
        if (!isPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        viewModel.getVerification(phone);
    }

    private void registered() {
        String name = etName.getText().toString();
        String password = etPassword.getText().toString();
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先同意用户协议与隐私政策");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (!isPhone(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        // With codes enabled, an empty code stops registration here. With codes off, the code
        // field is ignored even if something was typed.
        if (isShowVerification) {
            String code = etVerification.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            viewModel.registeredByVerification(name, password, code);
        } else {
            viewModel.registered(name, password);
        }
    }

    private void login() {
        String name = etName.getText().toString();
        String password = etPassword.getText().toString();
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先同意用户协议与隐私政策");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (!isPhone(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        viewModel.login(name, password);
    }

    public boolean isPhone(String phone) {
        return phone_pattern.matcher(phone).matches();
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown. The label
            // shows whole seconds left, so 42500 ms becomes "42秒" through integer division.
            tvVerification.setClickable(false);
            tvVerification.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability after the minute elapses, whatever tab is
            // selected at the time.
            tvVerification.setText("重新获取");
            tvVerification.setClickable(true);
        }
    }
}
