package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import cn.jiguang.api.utils.JCollectionAuth;

import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.activity.login.StartActivity;
import com.obvonex.keji.utils.SPUtils;

import org.junit.Test;

/** Job 1: the launch. */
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
        Intent next = nextStarted();
        assertEquals(LoginAndRegisteredActivity.class.getName(), next.getComponent().getClassName());
    }
}
