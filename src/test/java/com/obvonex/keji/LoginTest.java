/*
 * Exercises the three login and register screens end to end against the test server. fill sets the
 * shared name, password and agreement fields, a tap on the screen's button runs its checks, and
 * the outcome is read from toasts, the started intent, APPConfig and the server's user table. The
 * two case tables pin the order in which each screen runs its checks, since only the first failing
 * check's toast shows, and phonePatterns calls isPhone directly on unlaunched instances.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonex.keji.ui.activity.login.LoginActivity;
import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.activity.login.RegisteredActivity;
import com.obvonex.keji.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login and register, on both screen families; the checks they make and the server's answers. */
public class LoginTest extends AppTest {

    /**
     * All three screens use the same ids for these fields, so one helper fills any of them.
     */
    private static void fill(android.app.Activity a, String name, String password, boolean agree) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.cb_protocol)).setChecked(agree);
    }

    @Test
    public void loginStoresTheLoginAndOpensMain() throws Exception {
        String phone = registered();
        LoginAndRegisteredActivity a = launch(LoginAndRegisteredActivity.class);
        fill(a, phone, PASSWORD, true);
        click(a.findViewById(R.id.tv_login));
        idleUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(phone, APPConfig.getUserName());
        assertEquals(PASSWORD, APPConfig.getUserPassword());
        assertFalse(APPConfig.getToken().isEmpty());
        // A freshly registered account is expected to come back charged and not a member.
        assertTrue(APPConfig.isToll());
        assertFalse(APPConfig.isVip());
        assertEquals("0", APPConfig.getPayPrompt());
    }

    @Test
    public void loginActivityShowsTheServersRefusal() throws Exception {
        String phone = registered();
        LoginActivity a = launch(LoginActivity.class);
        fill(a, phone, "wrong-password", true);
        click(a.findViewById(R.id.tv_login));
        idleUntilToast("密码错误");
        // The refusal keeps the screen open and stores no token, leaving the empty string.
        assertFalse(a.isFinishing());
        assertEquals("", APPConfig.getToken());
    }

    @Test
    public void registerWithSmsCodeThenLogsIn() throws Exception {
        // Both switches are needed: the server flag makes it ask for a code, and the stored flag
        // makes the screen show the code field.
        server.isVerification = "1";
        SPUtils.setParam("isShowVerification", true);
        String phone = newPhone();
        LoginAndRegisteredActivity a = launch(LoginAndRegisteredActivity.class);
        click(a.findViewById(R.id.rb_register));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_verification).getVisibility());
        fill(a, phone, PASSWORD, true);
        TextView getCode = a.findViewById(R.id.tv_verification);
        click(getCode);
        idleUntilToast("验证码已经发送到您的手机，请注意查收");
        // The button turns into a countdown once the code is sent.
        assertTrue(getCode.getText().toString().endsWith("秒"));

        ((EditText) a.findViewById(R.id.et_verification)).setText("x" + server.smsCodes.get(phone));
        // The code entered above is the issued one with an x in front, so it can never match and
        // the server must refuse it.
        click(a.findViewById(R.id.tv_login));
        idleUntilToast("验证码错误");
        ((EditText) a.findViewById(R.id.et_verification)).setText(server.smsCodes.get(phone));
        // Now the issued code itself, read from the server's record for this phone.
        click(a.findViewById(R.id.tv_login));
        idleUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(phone, APPConfig.getUserName());
    }

    @Test
    public void getCodeWithABadNumberAsksNothing() {
        LoginAndRegisteredActivity a = launch(LoginAndRegisteredActivity.class);
        fill(a, "1234", PASSWORD, true);
        TextView getCode = a.findViewById(R.id.tv_verification);
        click(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The unchanged label shows that no countdown began and no code was asked for.
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registeredActivityClosesAfterRegisteringAndRefusesADuplicate() throws Exception {
        String phone = newPhone();
        RegisteredActivity a = launch(RegisteredActivity.class);
        // The code field is hidden here, with the stored verification flag left unset.
        assertEquals(View.GONE, a.findViewById(R.id.rl_verification).getVisibility());
        fill(a, phone, PASSWORD, true);
        click(a.findViewById(R.id.tv_registered));
        idleUntil(a::isFinishing);
        // Registering finishes this screen without logging in, so the check is made on the
        // server's user table.
        assertTrue(server.users.containsKey(phone));

        RegisteredActivity again = launch(RegisteredActivity.class);
        fill(again, phone, PASSWORD, true);
        click(again.findViewById(R.id.tv_registered));
        // The second registration of the same number is refused by the server and the screen stays
        // open.
        idleUntilToast("该手机号已注册");
        assertFalse(again.isFinishing());
    }

    /** Agreement, empty name, empty password, pattern, and the SMS code only when verification is on. */
    @Test
    public void loginAndRegisteredChecksInOrder() {
        // Turns on the code field so the last case reaches the code check.
        SPUtils.setParam("isShowVerification", true);
        LoginAndRegisteredActivity a = launch(LoginAndRegisteredActivity.class);
        click(a.findViewById(R.id.rb_register));
        // Columns are name, password, agreement ticked and expected toast. Each row passes every
        // earlier check and fails the next: the first row fails everything yet only the agreement
        // toast shows, so agreement is checked first, and the ten-digit 1380000000 fails only the
        // pattern.
        String[][] cases = {
                {"", "", "false", "请先同意用户协议与隐私政策"},
                {"", "p", "true", "请输入正确的手机号"},
                {"13800000000", "", "true", "请输入密码"},
                {"1380000000", "p", "true", "请输入正确的手机号"},
                {"13800000000", "p", "true", "请输入验证码"},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1], Boolean.parseBoolean(c[2]));
            click(a.findViewById(R.id.tv_login));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No failing case starts another screen.
        assertNull(nextStarted());
    }

    @Test
    public void loginFamilyChecksInOrder() {
        LoginActivity a = launch(LoginActivity.class);
        // This screen's agreement message differs, it rejects a 10 prefix, and it has no code
        // check.
        String[][] cases = {
                {"13800000000", "p", "false", "请先阅读《软件使用协议》"},
                {"", "p", "true", "请输入正确的手机号"},
                {"13800000000", "", "true", "请输入密码"},
                {"10800000000", "p", "true", "请输入正确的手机号"},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1], Boolean.parseBoolean(c[2]));
            click(a.findViewById(R.id.tv_login));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        click(a.findViewById(R.id.tv_registered));
        assertEquals(RegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The numbers the class comments give. */
    @Test
    public void phonePatterns() {
        // Each screen has its own pattern: MainActivity refuses a 149 prefix, LoginActivity
        // refuses a 108 prefix, a plus sign and spaces, and LoginAndRegisteredActivity accepts
        // 118. isPhone is called here on instances that were never launched.
        MainActivity main = new MainActivity();
        assertTrue(main.isPhone("15912345678"));
        assertFalse(main.isPhone("14912345678"));
        assertFalse(main.isPhone("1591234567"));
        LoginActivity login = new LoginActivity();
        assertTrue(login.isPhone("13800000000"));
        assertFalse(login.isPhone("10800000000"));
        assertFalse(login.isPhone("1380000000"));
        assertFalse(login.isPhone("+8613800000000"));
        assertFalse(login.isPhone("138 0000 0000"));
        assertTrue(new RegisteredActivity().isPhone("13812345678"));
        assertFalse(new RegisteredActivity().isPhone("1381234567"));
        assertTrue(new LoginAndRegisteredActivity().isPhone("11800000000"));
    }
}
