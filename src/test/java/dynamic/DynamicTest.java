/*
 * Runs the dynamics lists against the server behind ServerRule on a fixed 360 by 640 dp screen:
 * one user's list in MyDynamicActivity, and the all and followed tabs of MainActivity. Activities
 * are started with the intents their own forward methods build, taken from a plain host activity.
 * Tests wait on server request counts and adapter contents through ServerRule.idleUntil. The shown
 * list, its adapter and its refresh layout are found by walking the view tree for the first
 * visible view of each type, which skips hidden tabs. The tests cover paging and refresh, the
 * banner, voice and video playback in rows, and EventBus events that edit or drop rows.
 */
package dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.dynamic.activity.DynamicPublishActivity;
import com.qualerel.dynamic.play.DynamicVideoView;
import com.qualerel.main.R;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.activity.MyDynamicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import adapter.DynamicAdapter;
import commonevent.FollowEvent;
import dynamicevent.DynamicCommentEvent;
import dynamicevent.DynamicDelEvent;
import dynamicevent.DynamicLikeEvent;
import dynamicevent.DynamicRefreshEvent;
import event.RemarksEvent;
import testsupport.ServerRule;

/** The dynamics lists (one user's in MyDynamicActivity, all / followed in MainActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DynamicTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private ActivityController<MyDynamicActivity> open(Intent intent) {
        // Waits only until the first list request reaches the server, not for its reply; callers
        // wait for rows themselves.
        ActivityController<MyDynamicActivity> controller = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup();
        ServerRule.idleUntil(() -> requests("Dynamic.getHomeDynamic") > 0);
        return controller;
    }

    /** 1001 looks at the dynamics of 1002 (301 voice, 303 video, 305 voice; newest first). */
    private ActivityController<MyDynamicActivity> of1002() {
        server.login("1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // forward starts the activity from the host, so the intent used below carries exactly the
        // extras forward sets.
        MyDynamicActivity.forward(host, "1002", "小红的动态");
        ActivityController<MyDynamicActivity> controller = open(shadowOf(host).getNextStartedActivity());
        ServerRule.idleUntil(() -> adapter(controller.get()).getItemCount() == 3);
        return controller;
    }

    private long requests(String service) {
        // Counts every logged call to the service, so a count of 2 means the first load plus one
        // more.
        return server.stub().requests().stream().filter(c -> c.service.equals(service)).count();
    }

    private static WrapRecyclerView list(View root) {
        return findShown(root, WrapRecyclerView.class);
    }

    private static DynamicAdapter adapter(Activity activity) {
        return (DynamicAdapter) list(activity.getWindow().getDecorView()).getWrapAdapter();
    }

    private static SmartRefreshLayout refresh(Activity activity) {
        return findShown(activity.getWindow().getDecorView(), SmartRefreshLayout.class);
    }

    /** Whether a refresh or load-more of the shown list still waits for its reply. */
    private static boolean busy(Activity activity) {
        // SmartRefreshLayout keeps these flags private, so they are read by reflection; a missing
        // field fails the test with an AssertionError.
        try {
            java.lang.reflect.Field refreshing = SmartRefreshLayout.class.getDeclaredField("mRefreshing");
            java.lang.reflect.Field loading = SmartRefreshLayout.class.getDeclaredField("mLoading");
            refreshing.setAccessible(true);
            loading.setAccessible(true);
            return refreshing.getBoolean(refresh(activity)) || loading.getBoolean(refresh(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The laid-out row of the dynamic with this id. */
    private static View row(Activity activity, String id) {
        // Runs queued main-looper work first, so recent adapter changes are bound and laid out
        // before holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(activity.getWindow().getDecorView());
        DynamicAdapter adapter = adapter(activity);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId().equals(id)) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // A row that is not laid out has no holder, so null is returned for it, just as
                // for an id not in the list.
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownEmptyListShowsEmptyViewAndPublishButton() {
        server.login("1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyDynamicActivity.forward(host);
        MyDynamicActivity activity = open(shadowOf(host).getNextStartedActivity()).get();
        com.qualerel.common.views.StatusLayout status = activity.findViewById(R.id.hl_status_hint);
        // Waits for the status layout's hint, which shows once the list comes back empty.
        ServerRule.idleUntil(status::isShow);
        assertEquals("我的动态", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals(0, adapter(activity).getItemCount());
        View publish = activity.findViewById(R.id.btn_to_publish);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        assertEquals(DynamicPublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherUsersListPagesUntilAnEmptyPageAndRefreshes() {
        MyDynamicActivity activity = of1002().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_to_publish).getVisibility());
        assertEquals("小红的动态", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals("305", adapter(activity).getItem(0).getId());
        // autoLoadMore returns true when a load-more starts; this one asks for page 2.
        assertTrue(refresh(activity).autoLoadMore());
        ServerRule.idleUntil(() -> requests("Dynamic.getHomeDynamic") == 2 && !busy(activity));
        // The last logged call is the load-more, and its p parameter names page 2.
        assertEquals("2", server.stub().requests().get(server.stub().requests().size() - 1).param("p"));
        assertEquals(3, adapter(activity).getItemCount());
        // Page 2 came back empty, so the row count stays at 3 and load-more is no longer offered.
        assertFalse(refresh(activity).autoLoadMore());
        // a refresh starts again at page 1, which replaces the rows and allows paging again
        assertTrue(refresh(activity).autoRefresh());
        // The refresh asks for page 1 again. Waiting for a third request and a settled layout
        // keeps the count check from racing the reply.
        ServerRule.idleUntil(() -> requests("Dynamic.getHomeDynamic") == 3 && !busy(activity));
        assertEquals(3, adapter(activity).getItemCount());
        assertTrue(refresh(activity).autoLoadMore());
    }

    @Test
    public void allAndFollowedListsInMainActivityWithBannerBoundOnce() {
        server.login("1001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.forward(host, false, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for a non-null adapter as well as three rows, since the list may not have an
        // adapter yet.
        ServerRule.idleUntil(() -> adapter(main) != null && adapter(main).getItemCount() == 3);
        assertEquals("305", adapter(main).getItem(0).getId());
        Banner<?, ?> banner = findShown(main.getWindow().getDecorView(), Banner.class);
        // The seeded dynamics data holds two slides.
        assertEquals(2, banner.getRealCount());
        // later responses carry other slides: the banner keeps the first ones
        server.stub().seed.getJSONObject("dynamics").getJSONArray("slides").remove(1);
        assertTrue(refresh(main).autoRefresh());
        ServerRule.idleUntil(() -> requests("Dynamic.getDynamicList") == 2 && !busy(main));
        // There are still two slides after the refresh, although the reply now carries one.
        assertEquals(2, banner.getRealCount());
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView, whose holder for the current item
        // is the visible slide.
        RecyclerView pager = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pager.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Tapping a slide opens WebViewActivity with the slide's link as the url extra.
        assertEquals("http://dynamic.test/event1", web.getStringExtra("url"));

        // the followed list: 1001 follows nobody, then 1002
        main.findViewById(R.id.btn_dynamic_attention).performClick();
        // The selected tab's label takes the global color, and the other label turns gray1.
        assertEquals(main.getColor(R.color.global), ((TextView) main.findViewById(R.id.btn_dynamic_attention)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.gray1), ((TextView) main.findViewById(R.id.btn_dynamic_all)).getCurrentTextColor());
        // findShown runs again because the followed tab shows its own banner; the wait ends once
        // that banner reports a real count of 1.
        ServerRule.idleUntil(() -> findShown(main.getWindow().getDecorView(), Banner.class).getRealCount() == 1);
        assertEquals(0, adapter(main).getItemCount());
        server.stub().follows.add("1001>1002");
        assertTrue(refresh(main).autoRefresh());
        ServerRule.idleUntil(() -> adapter(main).getItemCount() == 3);
        // After 1001 follows 1002, the refreshed followed list holds three rows, and the last one
        // is by 1002.
        assertEquals("1002", adapter(main).getItem(2).getUserinfo().getId());
    }

    /** The first view of the type that is shown (the lists of hidden tabs are not). */
    private static <T extends View> T findShown(View view, Class<T> type) {
        // The search is depth-first in child order, so the outermost, earliest match wins. isShown
        // is false whenever the view or any ancestor is not visible, which is how hidden tabs are
        // skipped.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void voiceTogglesSwitchesAndResetsAtTheEnd() {
        // Durations of 3000 and 8000 ms are registered for the two voice files, so MediaPlayer can
        // prepare them and finish on time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice/1002/a.m4a"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice/1002/b.m4a"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        MyDynamicActivity activity = of1002().get();
        AnimationDrawable b = voice(activity, "305");
        AnimationDrawable a = voice(activity, "301");
        // The first tap on 305 starts its animation. A tap on 301 then stops 305 and starts 301,
        // and repeated taps on 301 toggle it off and on.
        row(activity, "305").findViewById(R.id.dynamic_voice).performClick();
        assertTrue(b.isRunning());
        row(activity, "301").findViewById(R.id.dynamic_voice).performClick();
        assertFalse(b.isRunning());
        assertTrue(a.isRunning());
        row(activity, "301").findViewById(R.id.dynamic_voice).performClick();
        assertFalse(a.isRunning());
        row(activity, "301").findViewById(R.id.dynamic_voice).performClick();
        assertTrue(a.isRunning());
        // Four seconds outlasts the 3000 ms registered for a.m4a, so playback completes and the
        // icon stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(a.isRunning());
        // At the end, the animation is also reset to its first frame rather than left on the frame
        // it reached.
        assertTrue(a.getCurrent() == a.getFrame(0));
    }

    private static AnimationDrawable voice(Activity activity, String id) {
        // Each row's voice icon holds an AnimationDrawable; the row must be laid out, since row()
        // returns null otherwise.
        return (AnimationDrawable) ((ImageView) row(activity, id).findViewById(R.id.dynamic_voice_icon)).getDrawable();
    }

    @Test
    public void centreVideoPlaysPausesWithTheScreenAndComesBackFromFullScreen() {
        ActivityController<MyDynamicActivity> controller = of1002();
        MyDynamicActivity activity = controller.get();
        DynamicVideoView video = row(activity, "303").findViewById(R.id.video_item_player);
        // The video row laid out in the centre starts playing without a tap.
        assertTrue(video.isPlaying());
        controller.pause();
        // Pausing and resuming the activity pauses and resumes the video.
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());
        ViewGroup content = activity.findViewById(android.R.id.content);
        int layers = content.getChildCount();
        video.findViewById(R.id.video_full).performClick();
        // Full screen adds one layer over the content view. Back removes that layer instead of
        // finishing the activity, and playback goes on.
        assertEquals(layers + 1, content.getChildCount());
        activity.onBackPressed();
        assertEquals(layers, content.getChildCount());
        assertFalse(activity.isFinishing());
        assertTrue(video.isPlaying());
    }

    @Test
    public void eventsUpdateOrRemoveTheMatchingRows() {
        MyDynamicActivity activity = of1002().get();
        EventBus bus = EventBus.getDefault();
        bus.post(new DynamicCommentEvent("303", "9"));
        bus.post(new DynamicLikeEvent("303", "10", 1));
        // Comment and like events update only the row with the matching id, so 305 keeps its
        // seeded like count.
        assertEquals("9", text(row(activity, "303"), R.id.dynamic_comments));
        assertEquals("10", text(row(activity, "303"), R.id.dynamic_likes));
        assertEquals("2", text(row(activity, "305"), R.id.dynamic_likes));
        RemarksEvent remarks = new RemarksEvent();
        remarks.setTouid("1002");
        remarks.setRemarks("红红");
        bus.post(remarks);
        bus.post(new FollowEvent("1002", 1));
        // The remarks event renames the rows of user 1002, and the follow event marks them as
        // followed.
        assertEquals("红红", text(row(activity, "301"), R.id.dynamic_name));
        assertEquals("已关注", text(row(activity, "305"), R.id.dynamic_follow));
        // A follow event for another user leaves these rows unchanged.
        bus.post(new FollowEvent("1003", 0));
        assertEquals("已关注", text(row(activity, "305"), R.id.dynamic_follow));
        bus.post(new DynamicDelEvent("301"));
        // Queued main-looper work runs before the row count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter(activity).getItemCount());
        bus.post(new DynamicRefreshEvent());
        ServerRule.idleUntil(() -> adapter(activity).getItemCount() == 3);
        // A refresh event reloads from the server, which brings row 301 back and shows the
        // server's nickname instead of the remarks.
        assertEquals("小红", text(row(activity, "301"), R.id.dynamic_name));
    }
}
