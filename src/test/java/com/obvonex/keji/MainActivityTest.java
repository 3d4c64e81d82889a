/*
 * Tests the main map screen, its drawer and the settings screen against the test server, with a
 * simulated device position from placeDevice and permission from grantLocation. Location work runs
 * on the main looper: launch and idleUntil run the first fix, nextFix moves the clock on for later
 * ones, and the values stored in SPUtils (is_city_free, savetime) show what the screen decided.
 * Adding a friend depends on the stored free-city flag and on the charged and member flags in
 * APPConfig, which loginAs refreshes from the server.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.obvonex.keji.net.res.LocationRecord;
import com.obvonex.keji.ui.activity.friend.FriendActivity;
import com.obvonex.keji.ui.activity.friend.MessageActivity;
import com.obvonex.keji.ui.activity.login.LoginAndRegisteredActivity;
import com.obvonex.keji.ui.activity.setting.PayActivity;
import com.obvonex.keji.ui.activity.setting.SettingActivity;
import com.obvonex.keji.ui.activity.setting.WebActivity;
import com.obvonex.keji.ui.customerview.mypicker.DateUtil;
import com.obvonex.keji.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The map, adding a friend, the drawer and settings. */
public class MainActivityTest extends AppTest {
    /**
     * The simulated device position, against which map positions are compared within 1e-9 degrees.
     */
    private static final double LAT = 39.9087;
    private static final double LNG = 116.3975;

    /**
     * Counts the server's records from midnight to the last second of DateUtil's today, so only
     * uploads made today are counted.
     */
    private int recordCount(String phone) {
        String today = DateUtil.getToday();
        LocationRecord data = api().queryFriendLocationRecord(phone, today + " 00:00:00", today + " 23:59:59").getData();
        return data.getList().size();
    }

    /**
     * Returns "" when no dialog is open, so polling conditions stay false instead of failing.
     */
    private static String prompt(Dialog dialog) {
        return dialog == null ? "" : text(dialog, R.id.dialog_prompt);
    }

    private static void addFriend(MainActivity main, String phone) {
        ((EditText) main.findViewById(R.id.et_phone)).setText(phone);
        click(main.findViewById(R.id.iv_add_friend));
    }

    @Test
    public void mapCentresOnThePositionChecksTheCityAndUploads() throws Exception {
        String me = loggedIn();
        grantLocation();
        placeDevice(LAT, LNG);
        // Added before launch so that the city check made on the first fix finds it.
        server.freeCities.add("北京市北京市");
        MainActivity main = launch(MainActivity.class);
        // The push alias is the logged-in username, already set by the time launch returns.
        assertEquals(me, JPushInterface.getAlias());
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        idleUntil(() -> map.getMapStatus() != null);
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(LNG, ((Marker) map.getOverlays().get(0)).getPosition().longitude, 1e-9);
        // The stored flag is written once the screen has the server's answer, so the poll waits
        // for that answer, and a free city also shows the help dialog.
        idleUntil(() -> (boolean) SPUtils.getParam("is_city_free", false));
        assertTrue(text(latestDialog(), R.id.tv_prompt).startsWith("使用说明"));
        idleUntil(() -> recordCount(me) == 1);
        // The address is the one stored with the uploaded record, read back from the server.
        assertEquals("北京市东城区东长安街", api().findRecentLocationRecord(me).getData().getLocationRecord().getAddress());
    }

    @Test
    public void chargedCityShowsNoHelpDialog() throws Exception {
        loggedIn();
        grantLocation();
        placeDevice(LAT, LNG);
        // The dialog current before launch; if it is still the latest afterwards, no dialog was
        // opened.
        Dialog before = latestDialog();
        MainActivity main = launch(MainActivity.class);
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        idleUntil(() -> map.getMapStatus() != null);
        // With a default of true, the poll only ends once the screen has stored false.
        idleUntil(() -> !(boolean) SPUtils.getParam("is_city_free", true));
        assertSame(before, latestDialog());
    }

    /** The running screen gets a fix every scan span; an upload needs more than 10 minutes and more than 30 m. */
    @Test
    public void uploadRuleOnLaterFixes() throws Exception {
        String me = loggedIn();
        grantLocation();
        placeDevice(LAT, LNG);
        launch(MainActivity.class);
        idleUntil(() -> recordCount(me) == 1);
        // savetime holds the time of the last upload and is expected to change only when a fix is
        // uploaded.
        long saved = (long) SPUtils.getParam("savetime", 0L);

        // 0.01 degree of latitude is about 1.1 km, far enough, but well under 10 minutes have
        // passed, so there is no upload.
        placeDevice(LAT + 0.01, LNG);
        nextFix();
        assertEquals(saved, (long) SPUtils.getParam("savetime", 0L));

        // 11 minutes is 660,000 ms back, past the 10-minute bound, but a 0.0002 degree move is
        // about 22 m, under 30 m, so there is still no upload.
        long elevenMinutesEarlier = saved - 11 * 60 * 1000;
        SPUtils.setParam("savetime", elevenMinutesEarlier);
        placeDevice(LAT + 0.0002, LNG);
        nextFix();
        assertEquals(elevenMinutesEarlier, (long) SPUtils.getParam("savetime", 0L));

        // Now both bounds are passed: the fix is uploaded, savetime is renewed and a second record
        // appears.
        placeDevice(LAT + 0.01, LNG);
        nextFix();
        assertTrue((long) SPUtils.getParam("savetime", 0L) > elevenMinutesEarlier);
        idleUntil(() -> recordCount(me) == 2);
    }

    /** Moves the main looper's clock on by the location service's scan span. */
    private static void nextFix() {
        // If the scan span changes, this duration must change with it, or the fixes the upload
        // test waits for would not arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void noPositionShowsTheFailureToast() throws Exception {
        // No placeDevice call, so there is no position to find and the screen shows the failure
        // toast.
        loggedIn();
        grantLocation();
        launch(MainActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败，无法获取任何有效定位依据"));
    }

    /**
     * Without permission, the location button asks for it: refused offers the settings, granted centres the
     * map. Each on its own screen: the test answers for the system, which allows one open request a screen.
     */
    @Test
    public void locationPermissionAskedFromTheMainScreen() throws Exception {
        loggedIn();
        placeDevice(LAT, LNG);
        requestLocationPermission(launch(MainActivity.class), PackageManager.PERMISSION_DENIED);
        // Refusal leaves a dialog whose positive button offers to go and turn the permission on.
        assertEquals("去开启", ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        MainActivity main = launch(MainActivity.class);
        requestLocationPermission(main, PackageManager.PERMISSION_GRANTED);
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        idleUntil(() -> map.getMapStatus() != null);
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
    }

    /** Taps the location button and "申请定位权限", then answers the system's request as the user would. */
    private void requestLocationPermission(MainActivity main, int answer) {
        click(main.findViewById(R.id.iv_location));
        click(latestDialog().findViewById(R.id.tv_ok));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granted before the result is delivered, so any check made inside the callback sees
            // the permission.
            grantLocation();
        }
        // The system's answer is delivered by hand, and idling then runs the work the callback
        // posts.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSwitchReadsAndWritesTheShareFlag() throws Exception {
        String me = loggedIn();
        MainActivity main = launch(MainActivity.class);
        CheckBox share = main.findViewById(R.id.cb_check);
        // The switch is set from the server's share flag once loaded, and unchecking it is
        // expected to store 1 on the server.
        idleUntil(share::isChecked);
        share.setChecked(false);
        idleUntil(() -> server.users.get(me).isShare == 1);
    }

    @Test
    public void addFriendInAFreeCitySendsTheRequest() throws Exception {
        String me = loggedIn();
        String friend = registered();
        grantLocation();
        // The stored free flag bypasses the charge rule, so the request goes out.
        SPUtils.setParam("is_city_free", true);
        MainActivity main = launch(MainActivity.class);
        addFriend(main, friend);
        idleUntil(() -> prompt(latestDialog()).equals("您的好友请求已经发送成功"));
        // The friend gets a push titled TITLE_ADD_FRIEND carrying the sender's name.
        assertEquals("TITLE_ADD_FRIEND " + me, pushesTo(friend).get(0));

        addFriend(main, newPhone());
        idleUntil(() -> prompt(latestDialog()).equals("对方还未注册本软件，不能添加他为好友。"));
        // Made friends directly on the server, so the third attempt meets an existing friendship.
        befriend(me, friend);
        addFriend(main, friend);
        idleUntil(() -> prompt(latestDialog()).equals("对方已经是您的好友，可在好友界面查看！"));
    }

    /** Charged and not a member: the pay screen and no request; a member (set on the server by this test) sends it. */
    @Test
    public void chargeRule() throws Exception {
        String me = loggedIn();
        String friend = registered();
        grantLocation();
        MainActivity main = launch(MainActivity.class);
        addFriend(main, friend);
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The pause gives any request that might have been sent time to reach the server before
        // checking that no push was made.
        Thread.sleep(200);
        assertTrue(pushesTo(friend).isEmpty());

        // Membership is an expiry time in the future, here 24 × 3600 × 1000 = 86,400,000 ms ahead,
        // and loginAs reads it back into APPConfig.
        server.users.get(me).expireTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        loginAs(me);
        assertTrue(APPConfig.isToll());
        assertTrue(APPConfig.isVip());
        addFriend(main, friend);
        idleUntil(() -> prompt(latestDialog()).equals("您的好友请求已经发送成功"));
    }

    @Test
    public void addFriendRefusesOwnAndMalformedNumbers() throws Exception {
        String me = loggedIn();
        grantLocation();
        MainActivity main = launch(MainActivity.class);
        addFriend(main, me);
        // Both refusals happen on the device before any request, and nothing starts.
        assertEquals("不能添加自己好友", ShadowToast.getTextOfLatestToast());
        addFriend(main, "14912345678");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted() == null);
    }

    @Test
    public void logoutClearsTheLoginAndTheAlias() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.logout));
        click(latestDialog().findViewById(R.id.tv_comfirm));
        assertEquals("", APPConfig.getUserName());
        // Logging out clears the push alias as well as the stored user.
        assertEquals(null, JPushInterface.getAlias());
        assertEquals(LoginAndRegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAccountTakesTwoDialogsThenDeletesTheUser() throws Exception {
        String me = loggedIn();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.delete_user));
        Dialog first = latestDialog();
        click(first.findViewById(R.id.tv_comfirm));
        // The first confirm opens a second, different dialog, and the user still exists until that
        // one is confirmed.
        Dialog second = latestDialog();
        assertNotSame(first, second);
        assertTrue(server.users.containsKey(me));
        click(second.findViewById(R.id.tv_comfirm));
        idleUntil(main::isFinishing);
        assertFalse(server.users.containsKey(me));
        assertEquals("", APPConfig.getUserName());
        assertEquals(LoginAndRegisteredActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerLinks() throws Exception {
        loggedIn();
        grantLocation();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_kefu));
        // The copy button puts the support address on the clipboard and shows a toast.
        click(latestDialog().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@support.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服邮箱已复制", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.tv_feedback));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@support.example", mail.getDataString());
        click(main.findViewById(R.id.tv_friend));
        assertEquals(FriendActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.iv_message));
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.yinsi));
        // The privacy link passes type 1, while the settings agreement link below passes 0.
        assertEquals(1, nextStarted().getIntExtra("type", -1));
    }

    @Test
    public void settingsLogout() throws Exception {
        loggedIn();
        SettingActivity setting = launch(SettingActivity.class);
        click(setting.findViewById(R.id.xieyi));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, web.getIntExtra("type", -1));
        click(setting.findViewById(R.id.tv_logout));
        click(latestDialog().findViewById(R.id.tv_comfirm));
        assertEquals("", APPConfig.getUserName());
        Intent login = nextStarted();
        assertEquals(LoginAndRegisteredActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK on the login intent removes the screens left under it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
