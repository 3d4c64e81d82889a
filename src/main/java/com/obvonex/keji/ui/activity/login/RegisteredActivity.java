/*
 * A registration screen. It checks a phone number and password and, when a config flag says so,
 * also a verification code, then passes the request to LoginViewModel. The flag is read once in
 * initView. The view model's LiveData results come back to observers set up in initViewModel:
 * success closes the page, and failure shows the server's message. A successful code request
 * starts a 60-second countdown that keeps the code button disabled until it ends. Two titles
 * inside the agreement text become coloured, clickable spans that open web page 0 or 1.
 * ButterKnife binds the views in onCreate and sends the register, back and code buttons to
 * onViewClicked.
 */
package com.obvonex.keji.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvonex.keji.APPConfig;
import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.viewmodel.LoginViewModel;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = JumpUtils.REGISTERED)
public class RegisteredActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.rl_verification)
    RelativeLayout rlVerification;

    /**
     * Created in initView, started only after the view model reports the code was sent, and
     * cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Copy of APPConfig.isShowVerification() taken in initView. It decides both whether the code
     * row is shown and which registration call registered() makes, so the two agree for the life
     * of the screen.
     */
    private boolean isShowVerification;
    /**
     * Accepts exactly 11 digits whose first digit is 1 and second is 1 to 9. For example
     * "13812345678" passes, while "10812345678" or a 10-digit number fails. A space or a +86
     * prefix also fails, because matches() tests the whole string.
     */
    private final Pattern phone_pattern = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");

    @Override
    protected int layoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the ids listed in @OnClick to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 60000 ms in total with a callback every 1000 ms, so the label counts down in whole
        // seconds for one minute before onFinish re-enables the button.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        isShowVerification = APPConfig.isShowVerification();
        // GONE hides the code row and also removes the space it would take in the layout.
        rlVerification.setVisibility(isShowVerification ? View.VISIBLE : View.GONE);
        String xieyi = getResources().getString(R.string.app_login_xieyi);
        tvProtocol.setText(xieyi);
        // The whole agreement text is copied into a builder so spans can be laid over the two
        // bracketed titles found inside it.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(xieyi);
        ClickableSpan userfwxy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户服务协议
                JumpUtils.goWeb(0, false);
            }
        };
        String name = "《软件使用协议》";
        // Span offsets come from where the title sits in the string resource. The title is 8
        // characters including its brackets, so a title starting at index 5 gets a span from 5 to
        // 13.
        int yonghuxieyi = xieyi.indexOf(name);
        int len = name.length();
        spanBuilder.setSpan(userfwxy, yonghuxieyi, yonghuxieyi + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spanBuilder);
        spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorFF0C67FF)), yonghuxieyi, yonghuxieyi + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what sends taps on a ClickableSpan to its onClick. Without it the
        // spans would only be coloured text.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        tvProtocol.setText(spanBuilder);

        // The second title gets the same treatment as the first, but opens web page 1 instead of
        // 0.
        ClickableSpan yinsi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私协议
                JumpUtils.goWeb(1, false);
            }
        };

        String yinsiName = "《软件隐私政策》";
        int yinsxieyi = xieyi.indexOf(yinsiName);
        int yingsiLen = yinsiName.length();
        spanBuilder.setSpan(yinsi, yinsxieyi, yinsxieyi + yingsiLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(spanBuilder);
        spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorFF0C67FF)), yinsxieyi, yinsxieyi + yingsiLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText shows the builder carrying both clickable spans and both colours.
        tvProtocol.setText(spanBuilder);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Result of registered or registeredByVerification. Success closes this page; failure
        // keeps what the user typed and shows the server's message.
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                //注册成功，关闭注册页面
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());

            }
        });

        // The countdown starts only after the server confirms the code was sent, so a failed
        // request leaves the button clickable for another try.
        viewModel.verificationLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtils.showToast("验证码已经发送到您的手机，请注意查收");
                myCountDownTimer.start();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish from touching views after the activity
        // is destroyed.
        myCountDownTimer.cancel();
    }

    @OnClick({R.id.tv_registered, R.id.iv_back, R.id.tv_verification})
    public void onViewClicked(View view) {
        // Only the three ids in the @OnClick list are routed here.
        switch (view.getId()) {
            case R.id.tv_registered:
                registered();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_verification:
                getVerification();
                break;
        }
    }

    /**
     * Only the phone format is checked here. A code can be requested without ticking the protocol
     * box or typing a password.
     */
    private void getVerification() {
        String account = etName.getText().toString();
        if (!isPhone(account)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        viewModel.getVerification(account);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, with one toast: protocol box,
     * empty phone, empty password, phone format, then the code when it is required.
     */
    private void registered() {
        String account = etName.getText().toString();
        String password = etPassword.getText().toString();
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先阅读《软件使用协议》");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        if (!isPhone(account)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        // Uses the flag taken in initView, so the request matches whether the code row was shown.
        if (isShowVerification) {
            String verification = etVerification.getText().toString();
            if (TextUtils.isEmpty(verification)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            viewModel.registeredByVerification(account, password, verification);
        } else {
            viewModel.registered(account, password);
        }
    }

    /**
     * 判断是否手机号
     *
     * @param inputText 需要判断的字符串
     * @return true 表示是,false 表示不是
     */
    public boolean isPhone(String inputText) {
        // matches() must cover the whole input, so an empty string returns false.
        Matcher m = phone_pattern.matcher(inputText);
        return m.matches();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //隐藏软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Counts down the wait before another code can be requested by changing tvVerification's label
     * and whether it can be clicked.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * 构造函数
         *
         * @param millisInFuture    The total number of millis
         *                          从开始调用start()到倒计时结束的毫秒数
         * @param countDownInterval The interval along the way to receive onTick(long) callbacks.
         *                          获取回调onTick()的时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时结束
            tvVerification.setText("重新获取");
            // Re-enables the button that onTick disabled, so the user can ask for a new code.
            tvVerification.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            //正在计时
            tvVerification.setClickable(false);
            // Every tick also keeps the button disabled. Integer division rounds the remaining
            // time down; for example 42700 ms left shows "42秒".
            tvVerification.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
