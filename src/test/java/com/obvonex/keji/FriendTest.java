/*
 * Drives the friend-request and friends screens against the test server, checking both the rows
 * shown and the server's own state through api(). Requests come from logging in as each sender in
 * turn and then back as the receiver, while friendships are made directly with befriend before a
 * screen launches.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonex.keji.bean.ReplyViewFriendBean;
import com.obvonex.keji.net.req.AddFriendReq;
import com.obvonex.keji.ui.activity.friend.FriendActivity;
import com.obvonex.keji.ui.activity.friend.MessageActivity;
import com.obvonex.keji.ui.activity.location.ViewLocationActivity;
import com.obvonex.keji.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The friend-request screen and the friends screen. */
public class FriendTest extends AppTest {

    /**
     * getChildAt counts the rows currently laid out, not adapter positions, so a position only
     * means something once idleUntil has seen the expected child count.
     */
    private static View row(RecyclerView list, int position, int childId) {
        return list.getChildAt(position).findViewById(childId);
    }

    private static String rowText(RecyclerView list, int position, int childId) {
        return ((TextView) row(list, position, childId)).getText().toString();
    }

    /**
     * Reads the server rather than the screen, page 1 with a page size of 10, so it shows whether
     * a tap alone changed anything.
     */
    private int friendCount(String me) {
        return api().queryFriend(me, 1, 10).getData().getPageInfo().getList().size();
    }

    @Test
    public void requestsNewestFirstAcceptAfterConfirmRefuseThenEmpty() throws Exception {
        String me = loggedIn();
        String oldest = registered();
        String older = registered();
        String newer = registered();
        // Sent oldest first, so newer is the last request to arrive and is expected on top.
        for (String from : new String[]{oldest, older, newer}) {
            loginAs(from);
            assertTrue(api().addFriend(new AddFriendReq(me)).isSuccess());
        }
        loginAs(me);
        MessageActivity screen = launch(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals(newer, rowText(list, 0, R.id.tv_name));

        // Accept only opens a confirm dialog, and the count of 0 just below proves nothing reached
        // the server before confirming.
        click(row(list, 0, R.id.tv_comfirm));
        assertEquals(0, friendCount(me));
        click(latestDialog().findViewById(R.id.tv_comfirm));
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(older, rowText(list, 0, R.id.tv_name));
        // The server's first friend is the accepted sender, not the one now shown on top.
        assertEquals(newer, api().queryFriend(me, 1, 10).getData().getPageInfo().getList().get(0).getFriendUsername());

        // both refused before either answer comes back
        row(list, 0, R.id.tv_refuse).performClick();
        // Row 1 still exists here only because the first refusal has not yet removed row 0, and
        // the list must still end empty.
        row(list, 1, R.id.tv_refuse).performClick();
        idleUntil(() -> screen.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, friendCount(me));
    }

    @Test
    public void friendsCallViewAskAndDelete() throws Exception {
        String me = loggedIn();
        String friend = registered();
        befriend(me, friend);
        FriendActivity screen = launch(FriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals(friend, rowText(list, 0, R.id.tv_friend_name));

        click(row(list, 0, R.id.iv_call));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The friend's username is dialled as the number, so usernames are expected to be phone
        // numbers.
        assertEquals("tel:" + friend, dial.getDataString());

        click(row(list, 0, R.id.iv_path));
        Intent view = nextStarted();
        assertEquals(ViewLocationActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("listBean").contains(friend));

        click(row(list, 0, R.id.iv_location));
        assertEquals("好友还未允许您查看位置，已向好友发送申请", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> pushesTo(friend).contains("TITLT_FRIEND_LOCATION_REQUEST " + me));
        // Without permission no screen starts, and the request reaches the friend as a push
        // instead.
        assertEquals(null, nextStarted());
        // An agreeing entry for this friend in the shared agreement list is what lets the second
        // tap open the location screen.
        Constant.agreeList.add(new ReplyViewFriendBean(friend, true));
        click(row(list, 0, R.id.iv_location));
        assertEquals(ViewLocationActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(row(list, 0, R.id.tv_delete_friend));
        // Delete, like accept, waits for the dialog, so the friend is still on the server here.
        assertEquals(1, friendCount(me));
        click(latestDialog().findViewById(R.id.tv_comfirm));
        idleUntil(() -> screen.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(0, friendCount(me));
    }
}
