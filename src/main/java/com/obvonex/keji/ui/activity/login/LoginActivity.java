/*
 * Shows a phone-and-password login screen, turns the two agreement titles in the protocol text
 * into tappable links, and sends valid input to LoginViewModel. initData builds the link text
 * once. A click on tv_login runs login(), which checks the agreement box, empty fields and the
 * phone pattern in that order before calling viewModel.login. The result comes back through
 * loginLiveData, observed in initViewModel: success opens the main screen and closes this one, and
 * failure shows the response message as a toast.
 */
package com.obvonex.keji.ui.activity.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonex.keji.R;
import com.obvonex.keji.base.BaseActivity;
import com.obvonex.keji.ui.viewmodel.LoginViewModel;
import com.obvonex.keji.utils.AppInfoUtils;
import com.obvonex.keji.utils.JumpUtils;
import com.obvonex.keji.utils.ToastUtils;

import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<LoginViewModel> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_read_protocol)
    TextView tvReadProtocol;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.tv_login_prompt)
    TextView tvLoginPrompt;

    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 1 to 9, then nine more.
     * "13800000000" matches. "10800000000", a 10-digit number, or one with spaces or a +86 prefix
     * does not, because matches() needs the whole string to fit.
     */
    private final Pattern phone_pattern = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        String protocol = getResources().getString(R.string.app_login_xieyi);
        tvReadProtocol.setText(protocol);
        tvLoginPrompt.setText("欢迎使用" + AppInfoUtils.getAppName());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(protocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //0是用户协议  1是  隐私政策
                JumpUtils.goWeb(0, false);
            }
        };

        // The span length 8 is the length of 《软件使用协议》 including both book-title marks, so the link
        // covers the whole title. The string resource must contain this exact title, otherwise
        // indexOf gives -1 and setSpan rejects the range.
        int softwareAgreement = protocol.indexOf("《软件使用协议》");
        ssb.setSpan(clickableSpan, softwareAgreement, softwareAgreement + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(ssb);
        //设置点击的字体颜色
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorFF0C67FF)),
                softwareAgreement, softwareAgreement + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the title would be coloured but would not respond.
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(ssb);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //0是用户协议  1是  隐私政策
                JumpUtils.goWeb(1, false);
            }
        };

        // Same scheme for the privacy title, which is also 8 characters with its marks. Both spans
        // live on one builder, so the last setText shows both links with their colour.
        int integrityPrivacy = protocol.indexOf("《软件隐私政策》");
        ssb.setSpan(clickableSpan1, integrityPrivacy, integrityPrivacy + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(ssb);
        //设置点击的字体颜色
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorFF0C67FF)),
                integrityPrivacy, integrityPrivacy + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(ssb);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewModel() {
        // Success opens the main screen and finishes this activity, so Back does not return to the
        // login form. Any failure only shows the response message and leaves the input in place.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }


    @OnClick({R.id.tv_registered, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_registered:
                //注册
                JumpUtils.goRegistered();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    /**
     * The checks stop at the first failure, so an empty form shows the agreement prompt before
     * anything else. An empty name and a malformed number give the same toast.
     */
    private void login() {
        String name = etName.getText().toString();
        String password = etPassword.getText().toString();
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先阅读《软件使用协议》");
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
}
