/*
 * Checks how pushed messages turn into dialogs on MainActivity. Each push() call sends a title and
 * body, and the test reads the newest dialog's texts and clicks its buttons. A friend request
 * opens MessageActivity. A location request answers the asking friend with a reply push ending in
 * ,0 or ,1 and sets that friend row's isLocation to match. Reply pushes show agree or refuse
 * texts.
 */
package com.obvonex.keji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obvonex.keji.net.res.QueryFriendRes;
import com.obvonex.keji.ui.activity.friend.MessageActivity;
import com.obvonex.keji.utils.Constant;

import org.junit.Test;

/** Push messages reach MainActivity through the receiver and EventBus, and become dialogs. */
public class PushTest extends AppTest {

    @Test
    public void friendRequestPushOpensTheRequestsScreen() throws Exception {
        loggedIn();
        launch(MainActivity.class);
        push("TITLE_ADD_FRIEND", "13800000000");
        // Two requests stack two dialogs. Closing the first leaves the second showing, so a new
        // push does not replace an open dialog.
        Dialog first = latestDialog();
        push("TITLE_ADD_FRIEND", "13800000001");
        Dialog dialog = latestDialog();
        click(first.findViewById(R.id.iv_close_dialog));
        assertFalse(first.isShowing());
        assertTrue(dialog.isShowing());
        assertEquals("您有一条新的好友添加申请", text(dialog, R.id.dialog_prompt));
        click(dialog.findViewById(R.id.tv_ok));
        // OK starts the requests screen and dismisses its own dialog.
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationRequestIsAllowedOrRefused() throws Exception {
        String me = loggedIn();
        String friend = registered();
        befriend(me, friend);
        launch(MainActivity.class);
        push("TITLT_FRIEND_LOCATION_REQUEST", friend);
        Dialog dialog = latestDialog();
        // The dialog names the asker by the phone number given as the push body.
        assertEquals("您的好友" + friend + "请求查看您的位置", text(dialog, R.id.tv_add_friend_result));
        click(dialog.findViewById(R.id.tv_comfirm));
        // Allowing sends the asker a reply push whose body is this user's name followed by ,0. The
        // wait lasts until that push is recorded for the friend.
        idleUntil(() -> pushesTo(friend).contains("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST " + me + ",0"));
        assertTrue(friendRowOf(friend).isLocation());

        // friendRowOf left the session logged in as the friend, so the test logs back in as me
        // before the second request.
        loginAs(me);
        push("TITLT_FRIEND_LOCATION_REQUEST", friend);
        click(latestDialog().findViewById(R.id.tv_cancel));
        idleUntil(() -> pushesTo(friend).contains("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST " + me + ",1"));
        // Refusing sends ,1 and turns isLocation back off.
        assertFalse(friendRowOf(friend).isLocation());
    }

    /** The user's one friend row, read as that user. */
    private QueryFriendRes.PageInfoBean.ListBean friendRowOf(String user) throws InterruptedException {
        // Reads page 1 with ten rows and takes row 0. That row is the friend only while the user
        // has a single friend. The call also leaves the session logged in as this user.
        loginAs(user);
        return api().queryFriend(user, 1, 10).getData().getPageInfo().getList().get(0);
    }

    /** "name,0" agrees; "name,1", a name alone and an empty message do not; only agreements are kept. */
    @Test
    public void replyTexts() throws Exception {
        loggedIn();
        launch(MainActivity.class);
        // A friend reply puts the sender's name in front of the prompt. A location reply shows the
        // name in tv_name and the text in tv_prompt, the name being the part before the comma.
        String[][] friendReplies = {{"a,0", "a同意您的好友添加申请"}, {"b,1", "b拒绝您的好友添加申请"}, {"c", "c拒绝您的好友添加申请"}};
        for (String[] reply : friendReplies) {
            push("TITLE_ACCEPT_FRIEND_REQUEST", reply[0]);
            assertEquals(reply[1], text(latestDialog(), R.id.dialog_prompt));
        }
        String[][] locationReplies = {{"d,0", "同意了您的位置查看申请"}, {"e,1", "拒绝了您的位置查看申请"}, {"f", "拒绝了您的位置查看申请"}};
        for (String[] reply : locationReplies) {
            push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", reply[0]);
            assertEquals(reply[1], text(latestDialog(), R.id.tv_prompt));
            assertEquals(reply[0].substring(0, 1), text(latestDialog(), R.id.tv_name));
        }
        // Of the three location replies only d,0 agreed, so agreeList holds one entry named d.
        // Friend replies add nothing to it.
        assertEquals(1, Constant.agreeList.size());
        assertEquals("d", Constant.agreeList.get(0).getName());

        Dialog last = latestDialog();
        // Empty bodies open no dialog, so the newest dialog is still the one from f, and agreeList
        // stays at one entry.
        push("TITLE_ACCEPT_FRIEND_REQUEST", "");
        push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", "");
        assertSame(last, latestDialog());
        assertEquals(1, Constant.agreeList.size());
    }
}
