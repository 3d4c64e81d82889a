/*
 * Checks the launch screen's outcomes. On first run the agreement dialog's confirm stores
 * first_enter false, creates the location service, turns collection consent on and opens
 * LoginAndRegisteredActivity; cancel finishes with consent off. With a saved login the screen
 * opens MainActivity, or LoginAndRegisteredActivity once the server's password differs. A failing
 * config request shows a server-error toast and keeps the screen.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import cn.jiguang.api.utils.JCollectionAuth;

import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.activity.login.StartActivity;
import com.obvonex.keji.ui.activity.setting.WebActivity;
import com.obvonex.keji.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launch. */
public class StartActivityTest extends AppTest {

    @Test
    public void firstRunAgreementThenConfigOpensLoginAndRegister() throws Exception {
        StartActivity start = launch(StartActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(text(dialog, R.id.tv_prompt).startsWith("欢迎使用好友定位"));

        click(dialog.findViewById(R.id.tv_comfirm));
        assertFalse((boolean) SPUtils.getParam("first_enter", true));
        assertNotNull(app.locationService);
        assertTrue(JCollectionAuth.getAuth(app));
        idleUntil(start::isFinishing);
        assertEquals(LoginAndRegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndTurnsCollectionOff() {
        StartActivity start = launch(StartActivity.class);
        Dialog dialog = latestDialog();
        // The agreement link opens WebActivity with type 0, the type that ScreensTest shows
        // loading the user agreement.
        click(dialog.findViewById(R.id.xieyi));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, web.getIntExtra("type", -1));

        click(dialog.findViewById(R.id.tv_cancel));
        assertTrue(start.isFinishing());
        // JCollectionAuth starts true, so false here can only come from the app setting it on
        // cancel.
        assertFalse(JCollectionAuth.getAuth(app));
        // first_enter still reads true after cancel.
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
        assertNull(app.locationService);
    }

    @Test
    public void savedLoginOpensMainAndVerificationFlagIsStored() throws Exception {
        loggedIn();
        // The server's isVerification value "1" ends up as APPConfig.isShowVerification true.
        server.isVerification = "1";
        StartActivity start = launch(StartActivity.class);
        idleUntil(start::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(APPConfig.isShowVerification());

        // Changing the password on the server makes the saved login fail on the next launch, which
        // then opens LoginAndRegisteredActivity instead of MainActivity.
        server.users.get(APPConfig.getUserName()).password = "changed1";
        StartActivity again = launch(StartActivity.class);
        idleUntil(again::isFinishing);
        assertEquals(LoginAndRegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedConfigShowsServerErrorAndStays() throws Exception {
        // first_enter false skips the agreement dialog, so the launch goes straight on to the
        // config request.
        SPUtils.setParam("first_enter", false);
        withClosedPort(() -> {
            StartActivity start = launch(StartActivity.class);
            idleUntilToast("服务器错误");
            assertFalse(start.isFinishing());
            assertNull(nextStarted());
        });
        withSilentPort(() -> {
            // The toast from the first run is cleared, so the wait below can only be satisfied by
            // the second launch's own toast.
            ShadowToast.reset();
            launch(StartActivity.class);
            idleUntilToast("服务器错误");
        });
    }
}
