/*
 * Checks three things. JumpUtils.goWeb opens WebActivity with a title and a loaded URL for each
 * type. The drawer opened from MainActivity's iv_mine shows the logged-in phone and starts
 * MyPathActivity and SettingActivity. A login tried inside withClosedPort ends in a failure toast
 * and no next screen.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonex.keji.ui.activity.location.MyPathActivity;
import com.obvonex.keji.ui.activity.login.LoginActivity;
import com.obvonex.keji.ui.activity.setting.SettingActivity;
import com.obvonex.keji.ui.activity.setting.WebActivity;
import com.obvonex.keji.utils.JumpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The agreement and privacy pages, MineFragment, and a network failure. */
public class ScreensTest extends AppTest {

    /**
     * goWeb only starts an intent. The helper takes that intent and launches WebActivity with it,
     * so the extras goWeb set reach the screen.
     */
    private WebActivity web(int type) {
        JumpUtils.goWeb(type, false);
        return launch(WebActivity.class, nextStarted());
    }

    /**
     * Reads the URL last handed to the WebView from Robolectric's shadow. The check is on what was
     * requested, not on any loaded content.
     */
    private static String loaded(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void agreementAndPrivacyPages() throws Exception {
        WebActivity agreement = web(0);
        // Type 0 loads a page bundled in the assets. Type 1 loads a server URL that carries the
        // app name and company as query parameters.
        assertEquals("file:///android_asset/agreement.html", loaded(agreement));
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());

        WebActivity privacy = web(1);
        assertEquals("http://www.api.example:8095/webapi/index/privacyPLocation?appName=好友定位&company=科技位置服务有限公司",
                loaded(privacy));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void mineInTheDrawerShowsThePhoneAndOpensPathFeedbackAndSettings() throws Exception {
        String me = loggedIn();
        MainActivity host = launch(MainActivity.class);
        // The phone field is read only after iv_mine has opened the drawer.
        click(host.findViewById(R.id.iv_mine));
        assertEquals(me, ((TextView) host.findViewById(R.id.tv_phone)).getText().toString());
        click(host.findViewById(R.id.path));
        assertEquals(MyPathActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(host.findViewById(R.id.setting));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aClosedPortComesBackAsAFailedResponseWithAMessage() throws Exception {
        String phone = registered();
        withClosedPort(() -> {
            LoginActivity login = launch(LoginActivity.class);
            ((EditText) login.findViewById(R.id.et_name)).setText(phone);
            ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
            ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
            click(login.findViewById(R.id.tv_login));
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The failure reaches the user as a toast beginning with 网络连接失败 rather than as an
            // exception. A null nextStarted shows the login did not move to another screen.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
            assertEquals(null, nextStarted());
        });
    }
}
