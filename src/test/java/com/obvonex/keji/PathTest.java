/*
 * Tests the screens that draw a friend's last position, a friend's path and my own path on the
 * map. friendsOfWalker sets up a friend with two location records, optionally allowed to show the
 * live position, and opens my friends list on that friend. open then starts the friend's screen
 * from the intent the chosen icon produced. assertPath checks the drawn track, and pickYesterday
 * drives the date picker to a day with no records.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.obvonex.keji.net.req.AddLocaitonReq;
import com.obvonex.keji.net.req.ReplyFriendLocationReq;
import com.obvonex.keji.ui.activity.friend.FriendActivity;
import com.obvonex.keji.ui.activity.location.MyPathActivity;
import com.obvonex.keji.ui.activity.location.ViewLocationActivity;
import com.obvonex.keji.ui.customerview.mypicker.DateUtil;
import com.obvonex.keji.ui.viewmodel.MovingPathViewModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A friend's position and path, my path, and the date picker. */
public class PathTest extends AppTest {

    /** Two records for the logged-in user, the second one newer. */
    private static void walk() throws InterruptedException {
        // Records go to whoever is logged in, and the 5 ms pause keeps the second record strictly
        // later than the first.
        assertTrue(api().addLocation(new AddLocaitonReq("39.90", "116.39", "起点")).isSuccess());
        Thread.sleep(5);
        assertTrue(api().addLocation(new AddLocaitonReq("39.91", "116.40", "终点")).isSuccess());
    }

    private static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    /** The path drawn: a line from the older to the newer record, a start marker on top of it and an end marker. */
    private static void assertPath(BaiduMap map) {
        // Order matters: the line is added first, then the start and end markers.
        List<Overlay> overlays = map.getOverlays();
        assertEquals(3, overlays.size());
        Polyline line = (Polyline) overlays.get(0);
        assertEquals(39.90, line.getPoints().get(0).latitude, 1e-9);
        assertEquals(39.91, line.getPoints().get(1).latitude, 1e-9);
        assertEquals(39.90, ((Marker) overlays.get(1)).getPosition().latitude, 1e-9);
        assertEquals(R.drawable.ic_start_point, ((Marker) overlays.get(1)).getIcon().resourceId);
        assertEquals(39.91, ((Marker) overlays.get(2)).getPosition().latitude, 1e-9);
        // The map centres between the two records: (39.90 + 39.91) / 2 = 39.905.
        assertEquals(39.905, map.getMapStatus().target.latitude, 1e-9);
    }

    /** Picks yesterday in the date picker that clicking ll_select_data opens; returns it. */
    private static Calendar pickYesterday(Activity activity) {
        click(activity.findViewById(R.id.ll_select_data));
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        Calendar day = Calendar.getInstance();
        // One day back, across month or year boundaries as Calendar rolls them.
        day.add(Calendar.DATE, -1);
        // Calendar months start at 0, which is also what updateDate takes.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return day;
    }

    /**
     * Set by friendsOfWalker and read back in assertions about pushes.
     */
    private String me;
    private String friend;

    /** A friend who walked, and maybe lets me see the live position; my friends list, showing that friend. */
    private RecyclerView friendsOfWalker(boolean location) throws InterruptedException {
        me = loggedIn();
        friend = registered();
        befriend(me, friend);
        // The friend walks under their own login so the records belong to the friend.
        loginAs(friend);
        walk();
        if (location) {
            // A reply of "0" from the friend allows me to see the position, as in the push test
            // below.
            assertTrue(api().dealFriendLocationRequest(new ReplyFriendLocationReq(me, "0")).isSuccess());
        }
        // Back as me before the list loads, so it lists my friends.
        loginAs(me);

        FriendActivity friends = launch(FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getChildCount() == 1);
        return list;
    }

    /** Opens the friend's screen from the friend's row by icon. */
    private static ViewLocationActivity open(RecyclerView list, int icon) {
        click(list.getChildAt(0).findViewById(icon));
        // The started intent is replayed into a real launch so the screen receives the row's
        // extras.
        return launch(ViewLocationActivity.class, nextStarted());
    }

    private ViewLocationActivity openFriend(boolean location, int icon) throws InterruptedException {
        return open(friendsOfWalker(location), icon);
    }

    @Test
    public void friendsLastPositionThenPathThenAnEmptyDay() throws Exception {
        ViewLocationActivity screen = openFriend(true, R.id.iv_location);
        // Opened by the position icon, the date selector is hidden and only one marker shows, on
        // the newer record.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_select_data).getVisibility());
        BaiduMap map = map(screen);
        idleUntil(() -> map.getMapStatus() != null);
        assertEquals(39.91, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
        assertEquals(1, map.getOverlays().size());

        ((RadioButton) screen.findViewById(R.id.rb_path)).setChecked(true);
        idleUntil(() -> map.getOverlays().size() == 3);
        assertPath(map);

        Calendar day = pickYesterday(screen);
        // Calendar months start at 0, hence the + 1, and the label is month and day with two
        // digits each.
        String shown = String.format(Locale.ENGLISH, "%02d月%02d日", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(shown, ((TextView) screen.findViewById(R.id.tv_start_data)).getText().toString());
        // Yesterday has no records, so the screen shows its no-data prompt.
        idleUntil(() -> "好友在当前时间段没有位置信息。".equals(textOrNull(R.id.dialog_prompt)));
    }

    /** A friend who shows the path only: the screen opens on the path and never asks for the last position. */
    @Test
    public void pathOnlyFriendShowsThePathAlone() throws Exception {
        ViewLocationActivity screen = openFriend(false, R.id.iv_path);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_select_data).getVisibility());
        BaiduMap map = map(screen);
        idleUntil(() -> map.getOverlays().size() == 3);
        // The pause and the empty idle let any late answer land before the path is checked again.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertPath(map);
        MovingPathViewModel viewModel = ReflectionHelpers.getField(screen, "viewModel");
        assertNull(viewModel.findFriendLocationLiveData.getValue());

        // the 位置 tab has no position to show: the track stays, and no request is sent from here
        ((RadioButton) screen.findViewById(R.id.rb_location)).setChecked(true);
        idleUntilToast("好友还未允许您查看位置");
        assertPath(map);
        assertFalse(pushesTo(friend).contains("TITLT_FRIEND_LOCATION_REQUEST " + me));
    }

    /** The friend allows by push while my friends list is open: 位置 on the same row shows the last position. */
    @Test
    public void friendAllowedByPushShowsTheLastPosition() throws Exception {
        RecyclerView list = friendsOfWalker(false);
        launch(MainActivity.class);
        // Tapping the position icon without permission sends the request push, as in FriendTest.
        click(list.getChildAt(0).findViewById(R.id.iv_location));
        idleUntil(() -> pushesTo(friend).contains("TITLT_FRIEND_LOCATION_REQUEST " + me));
        loginAs(friend);
        assertTrue(api().dealFriendLocationRequest(new ReplyFriendLocationReq(me, "0")).isSuccess());
        loginAs(me);
        // The push payload is the friend's name and the reply "0", joined by a comma.
        push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", friend + ",0");
        assertEquals("同意了您的位置查看申请", text(latestDialog(), R.id.tv_prompt));

        // The same row, now allowed, opens the screen on the last position.
        ViewLocationActivity screen = open(list, R.id.iv_location);
        BaiduMap map = map(screen);
        ((RadioButton) screen.findViewById(R.id.rb_location)).setChecked(true);
        idleUntil(() -> map.getOverlays().size() == 1);
        Thread.sleep(300);
        idleUntil(() -> true);
        // Still one overlay after the pause, so nothing else is drawn later.
        assertEquals(1, map.getOverlays().size());
        assertEquals(39.91, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
        // The map centres on the single last position, 39.91.
        assertEquals(39.91, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void myPathOfTodayThenAnEmptyDay() throws Exception {
        loggedIn();
        walk();
        MyPathActivity screen = launch(MyPathActivity.class);
        TextView selected = screen.findViewById(R.id.tv_select_data);
        // The selected day starts as today, in DateUtil's format.
        assertEquals(DateUtil.getToday(), selected.getText().toString());
        BaiduMap map = map(screen);
        idleUntil(() -> map.getOverlays().size() == 3);
        assertPath(map);

        Calendar day = pickYesterday(screen);
        // This screen labels the day as year-month-day, unlike the friend screen's month and day
        // label.
        String shown = String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(shown, selected.getText().toString());
        // The prompt names the chosen day inside its text.
        idleUntil(() -> ("您选择的日期" + shown + "未查询到轨迹信息，请保持软件后台运行。退出软件或未授权位置权限不会记录您的位置信息")
                .equals(textOrNull(R.id.dialog_prompt)));
    }

    /**
     * Returns null when the latest dialog lacks this view, such as a dialog of another kind, so
     * the poll keeps waiting instead of failing.
     */
    private static String textOrNull(int id) {
        return latestDialog().findViewById(id) == null ? null : text(latestDialog(), id);
    }
}
