/*
 * Exercises ImManager through the IM SDK's V2TIMManager. It covers login with a sig from UserSig,
 * sending and receiving one-to-one text, history paging, unread counts, pinning and removal. Each
 * helper wraps a callback API in a local list or array and reads it straight after the call, which
 * works only because these callbacks run before the call returns. setUp marks the app as not on
 * first use and runs AppContext.initSdk, so the SDK and ImManager are ready before any login.
 */
package im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.im.bean.ImMessageBean;
import com.qualerel.im.bean.ImUserBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chat.SendMessageCallback;
import stubserver.UserSig;
import user.UserManager;

/** Each test logs in as its own user, since the IM stand-in keeps its store for the whole run. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    /**
     * A singleton whose state carries across tests; only the fields declared here are fresh per
     * test.
     */
    private final ImManager im = ImManager.getInstance();
    private final List<Long> unread = new ArrayList<>();

    @Before
    public void setUp() {
        // As on a launch after consent: AppContext starts the IM SDK and ImManager.
        UserManager.setAppIsFirstUse(false);
        com.calrazo.AppContext.instance.initSdk();
    }

    /** Logs in to IM as uid with the sig the server minted for it, as a login stores it. */
    private void login(String uid) {
        // The sig is written to SpUtil first, so it is in place when loginImClient runs.
        SpUtil.getInstance().setStringValue("txImUserSign", UserSig.of(uid));
        im.loginImClient(uid);
    }

    private void peerSays(String peer, String text) {
        // Injects a message received from peer. The tests then see it as incoming text that adds
        // to the unread counts.
        V2TIMManager.getInstance().deliverC2CMessage(peer, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    private List<ImMessageBean> history(String peer, ImMessageBean anchor) {
        List<ImMessageBean> out = new ArrayList<>();
        // A null anchor starts from the newest end. Passing a message returns the history before
        // it, so anchoring on the second of two messages yields one.
        im.getChatMessageList(peer, anchor == null ? null : anchor.getTimRawMessage(), new CommonCallback<List<ImMessageBean>>() {
            public void callback(List<ImMessageBean> list) { out.addAll(list); }
        });
        return out;
    }

    private long unreadOf(String peer) {
        // -1 means the callback never ran, so a callback that did not fire fails the equality
        // check.
        long[] n = {-1};
        im.getUnReadMsgCount(peer, c -> n[0] = c);
        return n[0];
    }

    private List<ImUserBean> users() {
        List<ImUserBean> out = new ArrayList<>();
        im.getImUserList(null, new chat.ImUserListCallback() {
            public void onSuccess(List<ImUserBean> list) { out.addAll(list); }
            public void onFailure(int code, String msg) { }
        });
        return out;
    }

    private final List<ImMessageBean> sent = new ArrayList<>();
    private final SendMessageCallback sendCb = new SendMessageCallback() {
        public void onSendSuccess(ImMessageBean message) { sent.add(message); }
        public void onSendFailure(int code, String msg) { throw new AssertionError(msg); }
    };

    @Test
    public void chatWithPeer() {
        login("100");
        assertTrue(UserManager.getInstance().isLoginIM());
        // sendCb throws on failure, so a failed send fails the test instead of only leaving sent
        // empty.
        im.sendMessage(1, "200", im.createTextMessage("200", "你好"), 0, sendCb);
        assertEquals(1, sent.size());
        peerSays("200", "在吗");

        List<ImMessageBean> list = history("200", null);
        assertEquals(2, list.size());
        assertEquals("你好", im.getMessageText(list.get(0)));
        // getIncomeMessageText is empty for the user's own message and gives the text for the
        // peer's.
        assertEquals("", im.getIncomeMessageText(list.get(0)));
        assertEquals("在吗", im.getIncomeMessageText(list.get(1)));
        assertEquals(1, history("200", list.get(1)).size());
        // Only the peer's message counts as unread. The conversation row shows it as both the last
        // message and the unread count.
        assertEquals(1, unreadOf("200"));
        assertEquals("200", im.getConversationUids());
        ImUserBean row = users().get(0);
        assertEquals("在吗", row.getLastMessage());
        assertEquals(1, row.getUnReadCount());
    }

    @Test
    public void unreadCountsFollowReads() {
        login("101");
        // The listener gets the running total after every change: 0 on registration, then 1, 2 and
        // 3 for the three incoming messages.
        im.getAllUnReadMsgCount(unread::add);
        peerSays("201", "a");
        peerSays("201", "b");
        peerSays("202", "c");
        assertEquals(Arrays.asList(0L, 1L, 2L, 3L), unread);
        // Marking 201 read removes its two messages from the total and leaves 202's one.
        // messageClearing then brings the total to 0.
        im.markAllMessagesAsRead("201", true);
        assertEquals(0, unreadOf("201"));
        assertEquals(1, unreadOf("202"));
        assertEquals(Long.valueOf(1), unread.get(unread.size() - 1));
        im.messageClearing();
        assertEquals(Long.valueOf(0), unread.get(unread.size() - 1));
    }

    @Test
    public void pinnedConversationGoesFirst() {
        login("102");
        peerSays("301", "old");
        peerSays("302", "new");
        // Without pins the newest conversation comes first. Pinning 301 moves it ahead of the
        // newer 302.
        assertEquals("302", users().get(0).getId());
        im.pinConversation("301", true, null);
        boolean[] pinned = {false};
        im.isPinned("301", p -> pinned[0] = p);
        assertTrue(pinned[0]);
        assertEquals("301", users().get(0).getId());
        boolean[] failed = {false};
        // 399 has no conversation, so the pin is reported through onError.
        im.pinConversation("399", true, new V2TIMCallback() {
            public void onSuccess() { }
            public void onError(int code, String desc) { failed[0] = true; }
        });
        assertTrue(failed[0]);
    }

    @Test
    public void removals() {
        login("103");
        peerSays("401", "x");
        peerSays("401", "y");
        peerSays("402", "z");
        // Removing the oldest message of 401 leaves y first. removeAllMessage empties the history
        // but keeps the conversation, so two uids remain until removeConversation.
        im.removeMessage("401", history("401", null).get(0));
        assertEquals("y", im.getMessageText(history("401", null).get(0)));
        im.removeAllMessage("401");
        assertTrue(history("401", null).isEmpty());
        assertEquals(2, im.getConversationUids().split(",").length);
        im.removeConversation("401");
        assertEquals("402", im.getConversationUids());
        im.removeAllConversation();
        assertEquals("", im.getConversationUids());
    }

    @Test
    public void notLoggedInSendsNothing() {
        login("104");
        // After logout both sends are dropped. Logging in again shows nothing was sent or stored
        // for 500.
        im.logoutImClient();
        assertFalse(UserManager.getInstance().isLoginIM());
        im.sendMessage(1, "500", im.createTextMessage("500", "hi"), 0, sendCb);
        im.sendCustomMessage("500", "{}");
        login("104");
        assertTrue(sent.isEmpty());
        assertTrue(history("500", null).isEmpty());
    }
}
