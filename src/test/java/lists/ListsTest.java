/*
 * Checks four message list screens under Robolectric against StubServer through ServerRule:
 * invitations, tempting-me, video records and interactions. start() keeps the newest activity in a
 * field, and the list, refresh and status helpers look up their views in it. row() lays the list
 * out before asking for a view holder. Several tests grow the stub's seed arrays before login to
 * force full pages, then drive load-more and refresh through SmartRefreshLayout and count the
 * rows.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.R;
import com.qualerel.main.activity.InteractiveMessagesActivity;
import com.qualerel.main.activity.MyInvitationActivity;
import com.qualerel.main.activity.TemptingMeActivity;
import com.qualerel.main.activity.VideoRecordingActivity;
import com.qualerel.one.activity.CallActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.ImManager;
import imcallback.ImInitListener;
import imsdk.ImSdk;
import testsupport.ServerRule;

/** The four lists of the message pages, each against the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Replaced by each start(), so after a second start() in one test the helpers read the new
     * screen.
     */
    private Activity activity;

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        activity = a;
        return a;
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_status_list);
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    private SmartRefreshLayout refresh() {
        return activity.findViewById(R.id.rl_status_refresh);
    }

    private StatusLayout status() {
        return activity.findViewById(R.id.hl_status_hint);
    }

    private View row(int position) {
        // measure(0, 0) passes UNSPECIFIED specs with size 0. The layout at 1080 x 1920 then lets
        // RecyclerView create holders, which it does not do before layout.
        list().measure(0, 0);
        list().layout(0, 0, 1080, 1920);
        // Null for a position past the data or outside the 1920 px laid out; the tests ask only
        // for the first rows.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toast style puts it in a view). */
    private void addRows(String array, int n, String uid, String touid, String timeKey) {
        // Appends n rows to the named seed array, each with uid, touid and a time under timeKey.
        // %02d pads the minute, so i = 5 gives "2023-01-01 00:05". The tests call it before
        // starting the screen, so the first request already includes the rows.
        JSONArray rows = server.stub().seed.getJSONArray(array);
        for (int i = 0; i < n; i++) {
            JSONObject row = new JSONObject();
            row.put("uid", uid);
            row.put("touid", touid);
            row.put(timeKey, String.format("2023-01-01 00:%02d", i));
            rows.add(row);
        }
    }

    @Test
    public void invitationsShowTheInvitedUsers() {
        server.login("1001");
        start(MyInvitationActivity.class, new Intent());
        ServerRule.idleUntil(() -> rows() == 2);
        assertEquals("我的邀请", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        View first = row(0);
        assertEquals("阿杰", text(first, R.id.name));
        assertEquals("ID:1003", text(first, R.id.id_number));
        assertEquals("2024-05-03 18:30", text(first, R.id.createtime));
        // Index 2 of getCompoundDrawablesRelative is the end drawable: absent on the first row,
        // present on the second.
        assertNull(((DrawableTextView) first.findViewById(R.id.name)).getCompoundDrawablesRelative()[2]);
        assertNotNull(((DrawableTextView) row(1).findViewById(R.id.name)).getCompoundDrawablesRelative()[2]);
        assertFalse(status().isShow());
        // With fewer rows than a page, load-more is turned off, so autoLoadMore declines and
        // returns false.
        assertFalse("fewer than 20: no load-more", refresh().autoLoadMore());
    }

    @Test
    public void invitationsPageTwoAppendsAndRefreshReplaces() {
        // The two seeded invitations plus 23 added make 25. Page 1 returns 20, a full page, so
        // load-more stays on. Page 2 returns the other 5, so load-more turns off. Refresh reloads
        // page 1 only, giving 20 rows again.
        addRows("invitations", 23, "1001", "1002", "addtime");
        server.login("1001");
        start(MyInvitationActivity.class, new Intent());
        ServerRule.idleUntil(() -> rows() == 20);
        assertTrue("a full page turns load-more on", refresh().autoLoadMore());
        ServerRule.idleUntil(() -> rows() == 25);
        // The last logged request is the load-more, asking for page 2.
        assertEquals("2", server.stub().requests().get(server.stub().requests().size() - 1).param("p"));
        assertFalse(refresh().autoLoadMore());
        assertTrue(refresh().autoRefresh());
        ServerRule.idleUntil(() -> rows() == 20);
    }

    @Test
    public void invitationsEmptyAndRefused() {
        // User 1003 has no invitations, so the status layout shows its empty hint.
        server.login("1003");
        start(MyInvitationActivity.class, new Intent());
        ServerRule.idleUntil(() -> status().isShow());
        assertEquals("暂无数据", status().getHint().toString());

        // The server refuses the bad token. The test waits for that toast, and the status layout
        // stays shown with no rows.
        user.UserManager.getInstance().setLoginInfo("1001", "bad-token", false);
        start(MyInvitationActivity.class, new Intent());
        ServerRule.idleUntil(() -> "您的登陆状态失效，请重新登陆！".equals(ServerRule.latestToast()));
        assertTrue(status().isShow());
    }

    @Test
    public void temptingMeOpensChatAndUserHome() {
        server.login("1001");
        start(TemptingMeActivity.class, new Intent());
        ServerRule.idleUntil(() -> rows() == 1);
        assertEquals("心动我的", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        View row = row(0);
        assertEquals("小红", text(row, R.id.name));
        assertEquals("2024-05-04 09:12", text(row, R.id.createtime));
        row.findViewById(R.id.customButtonsView).performClick();
        // The heart opens ChatRoomActivity with the row's user as a parcelable extra. Tapping the
        // row itself opens the user home with toUid.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.<UserBean>getParcelableExtra("user").getId());
        row.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.main.activity.UserHomeActivityText", home.getComponent().getClassName());
        assertEquals("1002", home.getStringExtra("toUid"));
    }

    @Test
    public void videoRecordsChatMarksReadAndSayHelloCalls() {
        // Only this test starts the IM SDK and logs in to IM, because tapping a row here marks
        // that peer's messages read through ImManager.
        ImSdk.getInstance().init(RuntimeEnvironment.getApplication(), "1400000001", new ImInitListener() {
            public void onInitSuccess() { }
            public void onInitFailure(String msg) { throw new AssertionError(msg); }
        });
        ImManager.getInstance().init();
        server.login("1001");
        ImManager.getInstance().loginImClient("1001");
        // One unread message from 1002, so the row click has something to clear; the count reads 0
        // afterwards.
        V2TIMManager.getInstance().deliverC2CMessage("1002", V2TIMManager.getMessageManager().createTextMessage("hi"));
        start(VideoRecordingActivity.class, new Intent());
        ServerRule.idleUntil(() -> rows() == 2);
        View row = row(0);
        assertEquals("小红", text(row, R.id.name));
        assertEquals("02:13", text(row, R.id.length));
        assertEquals("2024-05-05 21:40", text(row, R.id.addtime));

        row.performClick();
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        long[] unread = {-1};
        ImManager.getInstance().getUnReadMsgCount("1002", c -> unread[0] = c);
        assertEquals(0, unread[0]);

        // Once camera and audio are granted, say_hello goes past the permission request. The call
        // screen starts only after the server answers, hence the polling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        row.findViewById(R.id.say_hello).performClick();
        Intent[] started = {null};
        // getNextStartedActivity pops the intent, so the predicate stores it in the array instead
        // of asking twice.
        ServerRule.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent call = started[0];
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        TextView shown = Robolectric.buildActivity(CallActivity.class, call).setup().get().findViewById(R.id.text);
        assertEquals("视频通话", shown.getText().toString());

        // 阿杰 (1003) is in do-not-disturb mode: the server refuses and no call opens.
        row(1).findViewById(R.id.say_hello).performClick();
        ServerRule.idleUntil(() -> "对方开启了勿扰模式，请稍后再试".equals(ServerRule.latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoRecordsAskForTheCameraFirst() {
        server.login("1001");
        start(VideoRecordingActivity.class, new Intent());
        ServerRule.idleUntil(() -> rows() == 2);
        // Without granted permissions the click only requests them. Idling lets the request run,
        // and no Live.Checkstatus call is logged.
        row(0).findViewById(R.id.say_hello).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, server.stub().requests().stream().filter(c -> c.service.equals("Live.Checkstatus")).count());
    }

    @Test
    public void interactionsShowLikeCountInTitle() {
        server.login("1001");
        start(InteractiveMessagesActivity.class, new Intent().putExtra("type", 1));
        ServerRule.idleUntil(() -> rows() == 1);
        // Type 1 lists likes; the title embeds the count of the single seeded row.
        assertEquals("共收到1个赞", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("赞了你的动态", text(row(0), R.id.content));
        assertEquals("小红", text(row(0), R.id.name));
        assertFalse("fewer than 10: no load-more", refresh().autoLoadMore());
    }

    @Test
    public void interactionsPageByPageAndEmpty() {
        JSONArray rows = server.stub().seed.getJSONArray("interactions");
        // The minutes run 10 to 21, so every time has two digits without padding. Twelve added
        // rows plus one seeded make 13: page 1 shows 10, then load-more adds the last 3 and turns
        // itself off.
        for (int i = 0; i < 12; i++) {
            rows.add(JSONObject.parseObject("{\"uid\":\"1001\",\"fromuid\":\"1003\",\"type\":2,\"content\":\"c" + i + "\",\"addtime\":\"2023-01-01 00:" + (10 + i) + "\"}"));
        }
        server.login("1001");
        start(InteractiveMessagesActivity.class, new Intent().putExtra("type", 2));
        ServerRule.idleUntil(() -> rows() == 10);
        assertTrue(refresh().autoLoadMore());
        ServerRule.idleUntil(() -> rows() == 13);
        assertFalse(refresh().autoLoadMore());

        // Logged in as 1002, the same screen finds no type 2 rows and shows the status layout.
        user.UserManager.getInstance().setLoginInfo("1002", "token-1002", false);
        start(InteractiveMessagesActivity.class, new Intent().putExtra("type", 2));
        ServerRule.idleUntil(() -> status().isShow());
    }
}
