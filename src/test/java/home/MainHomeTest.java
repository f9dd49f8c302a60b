/*
 * Drives MainActivity's home tabs under Robolectric against the StubServer held by ServerRule,
 * logged in as user 1001. The helpers use reflection to reach MainActivity's homeViewHolder and
 * the TabbedViewHolder's holders array. They lay out each tab's list at a fixed size so
 * RecyclerView binds rows, then read the adapter and StatusLayout from that tab's content view.
 * Each test clicks, refreshes or loads more, then polls with ServerRule.idleUntil until the rows
 * or the stub's request log reach the expected state. The static flags on FeatureFlags and
 * UserManager are set in setUp because they outlive each activity.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.main.R;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.activity.TaskCenterActivity;
import com.qualerel.one.bean.ChatLiveBean;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import app.dynamic.feed.BaseViewHolder;
import app.dynamic.feed.TabbedViewHolder;
import base.BaseListAdapter;
import core.FeatureFlags;
import event.MatchSuccessEvent;
import stubserver.StubServer;
import testsupport.ServerRule;
import user.UserManager;

/** The home screen as the app opens it (logged in as seed user 1001, page size 1), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    /**
     * server.stub() exposes the seeded users and the request log that the assertions read.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        server.login("1001");
        // These fields are static and shared by every test in the process. So each test sets them
        // before building an activity, even though individual tests later change showSameCity or
        // the matching flags.
        FeatureFlags.showSameCity = true;
        UserManager.syncMatchStatus = true;
        UserManager.isVideoMatching = false;
        UserManager.isVoiceMatching = false;
    }

    @After
    public void tearDown() {
        // Restored even when a test fails midway, because the static flag would otherwise leak
        // into later tests.
        FeatureFlags.showSameCity = true;
    }

    /**
     * Builds the home screen and waits until tab 0's adapter holds at least one row, so every test
     * starts from a loaded first page.
     */
    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.idleUntil(() -> count(activity, 0) > 0);
        return activity;
    }

    private static TabbedViewHolder homeHolder(MainActivity activity) {
        try {
            // The field is private, hence setAccessible. A reflection failure is rethrown as
            // AssertionError, so a renamed field fails the test with its cause.
            Field home = MainActivity.class.getDeclaredField("homeViewHolder");
            home.setAccessible(true);
            return (TabbedViewHolder) home.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null for a tab that has not been shown yet, because holders are created on first
     * visit. count() relies on that null.
     */
    private static BaseViewHolder holder(MainActivity activity, int tab) {
        try {
            Field f = TabbedViewHolder.class.getDeclaredField("holders");
            f.setAccessible(true);
            return ((BaseViewHolder[]) f.get(homeHolder(activity)))[tab];
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static WrapRecyclerView list(MainActivity activity, int tab) {
        // Measured and laid out on every call, because RecyclerView under Robolectric creates view
        // holders only after layout. Without this, findViewHolderForAdapterPosition returns null,
        // and rows appended since the last call would not be bound.
        WrapRecyclerView list = holder(activity, tab).getContentView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static BaseListAdapter<ChatLiveBean> adapter(MainActivity activity, int tab) {
        // Positions in this adapter are data positions. The list's own positions are one higher
        // because of the banner header (see row).
        return (BaseListAdapter<ChatLiveBean>) list(activity, tab).getWrapAdapter();
    }

    private static int count(MainActivity activity, int tab) {
        // Zero while the tab's holder does not exist yet, so idleUntil can poll a tab before its
        // first visit without a NullPointerException.
        return holder(activity, tab) == null ? 0 : adapter(activity, tab).getCount();
    }

    private static List<String> ids(MainActivity activity, int tab) {
        return adapter(activity, tab).getData().stream().map(ChatLiveBean::getId).collect(Collectors.toList());
    }

    /** The row of the adapter's item; the banner heads the list. */
    private static View row(MainActivity activity, int tab, int position) {
        // Adds one to skip the banner at list position 0, so data item 0 is list position 1.
        return list(activity, tab).findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private int requests(String service) {
        // Service names are compared case-insensitively.
        return (int) server.stub().requests().stream().filter(c -> c.service.equalsIgnoreCase(service)).count();
    }

    private StubServer.Call last(String service) {
        List<StubServer.Call> calls = server.stub().requests().stream().filter(c -> c.service.equalsIgnoreCase(service)).collect(Collectors.toList());
        // The latest call to the service. There must be at least one, or get(-1) throws.
        return calls.get(calls.size() - 1);
    }

    private static void refresh(MainActivity activity, int tab, boolean more) {
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = holder(activity, tab).getContentView().findViewById(R.id.rl_status_refresh);
        // SmartRefreshLayout's autoLoadMore and autoRefresh return false when they decline to
        // start, for example while another refresh or load is still running or load-more is off.
        // Asserting true makes such a refusal fail at once instead of a later wait timing out.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
    }

    private static Intent started() {
        // Pops the next intent from the application's started-activity queue. A bare call
        // therefore discards a pending intent, and later calls see only newer starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsAreBuiltOnFirstVisitAndReusedWithTheFilterOnTheFirstOnly() {
        MainActivity activity = home();
        LinearLayout tabs = activity.findViewById(R.id.tab_bar);
        assertEquals("邂逅", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("同城", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertNull(holder(activity, 1));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Turning to tab 1 builds its holder and hides the filter button; only tab 0 shows it.
        pager.setCurrentItem(1);
        BaseViewHolder rookie = holder(activity, 1);
        assertNotNull(rookie);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_filter).getVisibility());
        pager.setCurrentItem(0);
        // Leaving tab 1 and returning must reuse the same holder instance rather than build a new
        // one.
        pager.setCurrentItem(1);
        assertSame(rookie, holder(activity, 1));
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_filter).getVisibility());
        // The owner's loadData loads the shown tab, which sets the filter button again.
        activity.findViewById(R.id.btn_filter).setVisibility(View.GONE);
        homeHolder(activity).loadData();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_filter).getVisibility());

        FeatureFlags.showSameCity = false;
        // A second activity built after clearing the flag has only two tab_bar children.
        MainActivity two = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((LinearLayout) two.findViewById(R.id.tab_bar)).getChildCount());
    }

    @Test
    public void meetTabPagesAppendsAndRefreshReplaces() {
        MainActivity activity = home();
        // List position 0 is the banner view itself. Its real count reaches 2 once the banner data
        // has arrived.
        Banner<?, ?> banner = (Banner<?, ?>) list(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        ServerRule.idleUntil(() -> banner.getRealCount() == 2);
        // With page size 1, the first page holds a single user.
        assertEquals(List.of("1002"), ids(activity, 0));
        assertEquals("小红", ((TextView) row(activity, 0, 0).findViewById(R.id.name)).getText().toString());
        // Load-more fetches page 2 and appends it, giving two rows.
        refresh(activity, 0, true);
        ServerRule.idleUntil(() -> count(activity, 0) == 2);
        assertEquals(List.of("1002", "1003"), ids(activity, 0));
        refresh(activity, 0, true);
        // Page 3 comes back empty, so the row count stays at 2. The test waits on the request log
        // instead of the rows.
        ServerRule.idleUntil(() -> "3".equals(last("Home.getNearby").param("p")));
        // A pull to refresh is taken once the empty page 3 has come back; that page kept the rows.
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = holder(activity, 0).getContentView().findViewById(R.id.rl_status_refresh);
        // autoRefresh returns false while the page-3 load-more is still finishing, so idleUntil
        // retries it until it is accepted.
        ServerRule.idleUntil(layout::autoRefresh);
        assertEquals(2, count(activity, 0));
        // Refresh replaces the rows instead of appending: the list drops from 2 back to the single
        // row of page 1.
        ServerRule.idleUntil(() -> count(activity, 0) == 1);
        assertEquals("1", last("Home.getNearby").param("p"));
    }

    @Test
    public void filterSendsTheTickedValuesOnceAndAnEmptyPageShowsTheEmptyView() {
        MainActivity activity = home();
        activity.findViewById(R.id.btn_filter).performClick();
        // The dialog is shown only after the looper runs, hence the wait before reading its views.
        ServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout criteria = dialog.findViewById(R.id.filter_list);
        ((CheckBox) ((LinearLayout) criteria.getChildAt(1)).getChildAt(1)).setChecked(true);
        ((CheckBox) ((LinearLayout) criteria.getChildAt(3)).getChildAt(0)).setChecked(true);
        ((CheckBox) ((LinearLayout) criteria.getChildAt(3)).getChildAt(1)).setChecked(true);
        // The ticked boxes are the second box of criteria row 1 and both boxes of row 3. The
        // request then carries the one area value and the two age ranges joined by a comma,
        // "18-25,26-35".
        dialog.findViewById(R.id.filter_confirm).performClick();
        ServerRule.idleUntil(() -> ids(activity, 0).equals(List.of("1003")));
        assertEquals("上海", last("Home.getNearby").param("area"));
        assertEquals("18-25,26-35", last("Home.getNearby").param("age"));

        // A plain refresh drops the filter: the next request has no age parameter, and the
        // unfiltered first page shows 1002 again.
        refresh(activity, 0, false);
        ServerRule.idleUntil(() -> ids(activity, 0).equals(List.of("1002")));
        assertNull(last("Home.getNearby").param("age"));

        // With both other seed users removed, the nearby query returns nothing, so the tab shows
        // StatusLayout's empty hint.
        server.stub().users.remove("1002");
        server.stub().users.remove("1003");
        refresh(activity, 0, false);
        ServerRule.idleUntil(() -> count(activity, 0) == 0);
        StatusLayout status = holder(activity, 0).getContentView().findViewById(R.id.hl_status_hint);
        assertTrue(status.isShow());
        assertEquals("暂无数据", status.getHint().toString());
    }

    @Test
    public void rookieTabListsTheNewestUsersFirst() {
        MainActivity activity = home();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Tab 1 loads on its first visit. It lists 1003 before 1002, the reverse of tab 0's order.
        ServerRule.idleUntil(() -> count(activity, 1) == 1);
        assertEquals(List.of("1003"), ids(activity, 1));
        refresh(activity, 1, true);
        ServerRule.idleUntil(() -> count(activity, 1) == 2);
        assertEquals(List.of("1003", "1002"), ids(activity, 1));
    }

    @Test
    public void heartBeckonsThenChatsAndRowOpensChatForMenElseTheUserHome() {
        MainActivity activity = home();
        // The heart on the first row sends Im.GoBeckoning for 1002. It then sets the item's
        // beckoning flag, and the rebound button shows the new label.
        row(activity, 0, 0).findViewById(R.id.customButtonsView).performClick();
        ServerRule.idleUntil(() -> adapter(activity, 0).getItem(0).isBeckoning());
        assertEquals("1002", last("Im.GoBeckoning").param("touid"));
        assertEquals("已心动", ((TextView) row(activity, 0, 0).findViewById(R.id.customButtonsView)).getText().toString());
        // Drains the queue so that the next started() returns only the intent from the second tap.
        started();
        row(activity, 0, 0).findViewById(R.id.customButtonsView).performClick();
        assertEquals("com.qualerel.im.activity.ChatRoomActivity", started().getComponent().getClassName());
        // A second tap on a beckoned row opens the chat directly. The request count staying at 1
        // shows no second beckon was sent.
        assertEquals(1, requests("Im.GoBeckoning"));

        // Tapping the row of 1002 opens the user home with toUid. The second row, 1003 from page
        // 2, opens the chat instead.
        row(activity, 0, 0).performClick();
        Intent userHome = started();
        assertEquals("com.qualerel.main.activity.UserHomeActivityText", userHome.getComponent().getClassName());
        assertEquals("1002", userHome.getStringExtra("toUid"));
        refresh(activity, 0, true);
        ServerRule.idleUntil(() -> count(activity, 0) == 2);
        row(activity, 0, 1).performClick();
        assertEquals("com.qualerel.im.activity.ChatRoomActivity", started().getComponent().getClassName());
    }

    @Test
    public void sameCityAsksForLocationThenListsTheUsersOfTheCity() {
        MainActivity activity = home();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Tab 2 first shows the location prompt and sends no nearby request. The single
        // Home.getNearby counted is tab 0's.
        View prompt = holder(activity, 2).getContentView().findViewById(R.id.location_view);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(1, requests("Home.getNearby"));

        // A network fix at these coordinates is set as the last known location, so it can be read
        // without a running provider.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(120.15);
        here.setLatitude(30.27);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        holder(activity, 2).getContentView().findViewById(R.id.open_location_permissions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开启定位", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the dialog leads to the permission request. Idling the looper lets that
        // request reach the shadow activity.
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Robolectric does not answer permission requests by itself. The test grants the
        // permissions, then calls onRequestPermissionsResult with the activity's own request code
        // and two results of 0, which is PERMISSION_GRANTED.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(request, location, new int[]{0, 0});
        SpCity.set("杭州");
        // Waits for both the tab's rows and exactly one User.SetLocation call; after that the
        // prompt is hidden and the longitude has been sent.
        ServerRule.idleUntil(() -> count(activity, 2) > 0 && requests("User.SetLocation") == 1);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("120.15", last("User.SetLocation").param("lng"));
        assertEquals("1", last("Home.getNearby").param("juli"));
    }

    /** The Geocoder answers nothing here, so the test names the city the user is in. */
    private static final class SpCity {
        static void set(String city) {
            com.qualerel.common.utils.SpUtil.getInstance().setStringValue("city", city);
        }
    }

    @Test
    public void headerFollowsMatchStatusAndOpensItsEntries() {
        // The seed user's video_matching is set to 1 before the screen loads, so the video header
        // text switches once the status sync answers. setSax(1) here and setSax(2) below give the
        // two header variants checked in this test.
        JSONObject me = server.stub().users.get("1001");
        me.put("video_matching", 1);
        UserManager.getInstance().setSax(1);
        MainActivity activity = home();
        TextView video = activity.findViewById(R.id.in_speed_matching);
        ServerRule.idleUntil(() -> "速配中".equals(video.getText().toString()));
        assertEquals("听见缘分", ((TextView) activity.findViewById(R.id.listen_to_fate)).getText().toString());
        ServerRule.idleUntil(() -> UserManager.getInstance().getHomeBanner().size() == 2);
        UserManager.isVoiceMatching = true;
        // The label changes right after the post with no idling, so the EventBus subscriber
        // updates the header synchronously from isVoiceMatching.
        EventBus.getDefault().post(new MatchSuccessEvent());
        assertEquals("速配中", ((TextView) activity.findViewById(R.id.listen_to_fate)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.destiny_dating).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.inviting_with_courtesy).getVisibility());
        // Clears queued intents so that the voice entry's intent comes next; its mode extra is 2.
        started();
        activity.findViewById(R.id.voice_speed_dating).performClick();
        Intent match = started();
        assertEquals(2, match.getIntExtra("mode", 0));
        // The animation repeats forever: frames wait for the test, so setup() can return.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        com.qualerel.one.activity.MatchAnchorActivity anchor = Robolectric.buildActivity(com.qualerel.one.activity.MatchAnchorActivity.class, match).setup().get();
        // Frames are paused, so the animation is attached to the view but never advances.
        assertNotNull(anchor.findViewById(R.id.mate_animation_1).getAnimation());
        activity.findViewById(R.id.leading_up_points).performClick();
        assertEquals(TaskCenterActivity.class.getName(), started().getComponent().getClassName());

        UserManager.getInstance().setSax(2);
        com.qualerel.common.bean.UserBean bean = new com.qualerel.common.bean.UserBean();
        bean.setIs_invite(1);
        UserManager.getInstance().setUserBean(bean);
        // A new activity built with the other setSax value and is_invite 1 hides destiny_dating
        // and shows inviting_with_courtesy instead.
        MainActivity woman = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, woman.findViewById(R.id.destiny_dating).getVisibility());
        assertEquals(View.VISIBLE, woman.findViewById(R.id.inviting_with_courtesy).getVisibility());
    }

    @Test
    public void taskCenterRoutesUnfinishedTasksByTheirPath() throws Exception {
        // The task center loads two groups. The outer list is laid out 6000 px tall so that both
        // nested task lists bind their rows.
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> groups.getAdapter().getItemCount() == 2);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 6000);
        // The nested list of group 1. Its item 0 is already finished, so clicking it starts
        // nothing and started() returns null.
        RecyclerView daily = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_recycler);
        TextView index = daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.receive);
        assertEquals("已完成", index.getText().toString());
        started();
        index.performClick();
        assertNull(started());
        // Each target opens over a new MainActivity; started() gives the latest first.
        daily.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.receive).performClick();
        Intent dynamics = started();
        assertEquals(MainActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals(MainActivity.TAB_DYNAMIC, dynamics.getIntExtra("tab", 0));
        // After the dynamic-tab intent comes a second MainActivity intent with tab 0.
        assertEquals(0, started().getIntExtra("tab", -1));
        daily.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.receive).performClick();
        // Item 3 starts an activity with mode 2, the same extra the voice match entry uses.
        assertEquals(2, started().getIntExtra("mode", 0));
        // "关注一人" opens the home screen twice; as singleTask it stays one screen.
        daily.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.receive).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, MainActivity.class), 0).launchMode);
        // The nested list of group 0. Item 2 opens the publish screen and item 1 opens the data
        // screen.
        RecyclerView rookie = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_recycler);
        rookie.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.receive).performClick();
        assertEquals("com.qualerel.dynamic.activity.DynamicPublishActivity", started().getComponent().getClassName());
        // Seed user 1001 is authenticated (isauth 1), so the auth task opens the user's data.
        rookie.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.receive).performClick();
        assertEquals("com.qualerel.main.activity.MainDataActivity", started().getComponent().getClassName());
    }
}
