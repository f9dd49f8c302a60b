/*
 * Opens UserHomeActivityText under Robolectric, logged in as one user and showing either another
 * user's profile or their own, and checks what the page shows and does against the server behind
 * ServerRule. open sets the login, starts the page with a toUid extra, and idles until the page's
 * private user field is filled from the reply. Every helper reads from page, so open must come
 * first. Private fields are read by reflection, list rows are clicked after forcing a layout, and
 * menu entries are picked from the latest dialog. Server-side effects are checked through
 * server.stub(), whose follows and blacks sets hold pairs written as viewer>target.
 */
package com.qualerel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.CommonAppContext;
import com.qualerel.common.activity.ImagePreviewActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.R;
import com.qualerel.one.activity.CallActivity;
import com.qualerel.one.order.ChatService;
import com.qualerel.one.order.OrderType;
import com.qualerel.one.order.VoiceOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.adapter.GuideAdapter;
import event.RemarksEvent;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTextTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private UserHomeActivityText page;

    private UserHomeActivityText open(String me, String toUid) {
        server.login(me);
        Intent intent = new Intent(CommonAppContext.sInstance, UserHomeActivityText.class);
        // With no toUid, the extra is absent and nothing is awaited, since the page closes itself.
        if (toUid != null) intent.putExtra("toUid", toUid);
        ActivityController<UserHomeActivityText> c = Robolectric.buildActivity(UserHomeActivityText.class, intent).setup();
        page = c.get();
        if (toUid != null) ServerRule.idleUntil(() -> user() != null);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private UserBean user() {
        return field(page, "user");
    }

    private <V extends View> V view(int id) {
        // The return type is inferred at the call site, so a wrong type surfaces as a
        // ClassCastException there.
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The latest toast's text; the app's toast style shows it in a view of its own. */
    private Intent next() {
        // Each call removes the intent it returns from Robolectric's queue, so successive calls
        // yield successive started activities, or null once none is left.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Clicks entry i of the open menu dialog. */
    private void menu(int i) {
        // Entry i is the i-th child of ll_menu; in the more menu, 0 is the blacklist entry and 1
        // the remarks entry.
        Dialog d = ShadowDialog.getLatestDialog();
        ((LinearLayout) d.findViewById(R.id.ll_menu)).getChildAt(i).performClick();
    }

    private void clickRow(int recycler, int i) {
        RecyclerView rv = view(recycler);
        // A RecyclerView has no child views until it is measured and laid out. The 1000 by 300 box
        // binds the first rows, and child i matches adapter position i only while the list is
        // unscrolled.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 300);
        rv.getChildAt(i).performClick();
    }

    @Test
    public void withoutToUidThePageCloses() {
        assertTrue(open("1001", null).isFinishing());
    }

    @Test
    public void profileOfAnotherUser() {
        open("1001", "1002");
        assertEquals("小红", text(R.id.name));
        assertEquals("ID:1002", text(R.id.id_val));
        assertEquals("杭州", text(R.id.city));
        // With no remarks set yet, the remarks row is hidden.
        assertEquals(View.GONE, view(R.id.remarks_val).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.authentication_icon).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.latest_news_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.alumb_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.botton_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_option_more).getVisibility());
        // sex 2: no city in the grid; empty weight and income left out.
        assertEquals(5, ((RecyclerView) view(R.id.personal_recycler)).getAdapter().getItemCount());
        // Wall mode: avatar then the two photos.
        GuideAdapter wall = field(page, "bgAdapter");
        assertEquals(3, wall.getItemCount());
    }

    @Test
    public void ownProfileHidesBarsAndEmptyRows() {
        open("1001", "1001");
        assertEquals(View.GONE, view(R.id.botton_view).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_option_more).getVisibility());
        assertEquals(View.GONE, view(R.id.latest_news_view).getVisibility());
        assertEquals(View.GONE, view(R.id.alumb_view).getVisibility());
        // sex 1: age and city.
        assertEquals(2, ((RecyclerView) view(R.id.personal_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void wallPickSelectsAndAlbumTapPreviews() {
        open("1001", "1002");
        clickRow(R.id.bg_recycler, 1);
        // Tapping wall row 1 stores 1 in GuideAdapter's private selection field.
        assertEquals(1, (int) field(field(page, "bgAdapter"), "selection"));
        clickRow(R.id.alumb_recycler, 1);
        // Photos that the server does not serve show the placeholder.
        assertNotNull(((ImageView) ((RecyclerView) view(R.id.alumb_recycler)).getChildAt(1)).getDrawable());
        Intent preview = next();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the album's URL list, with the tapped index as its start position.
        assertEquals("photo/1002/b.jpg", preview.getStringArrayListExtra("urls").get(1));
        assertEquals(1, preview.getIntExtra("position", -1));
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerModeShowsAvatarThenPhotos() {
        // The land qualifier puts the page in banner mode: bannerUrls holds the avatar first, then
        // the two photos, and no wall player is created.
        open("1001", "1002");
        List<String> urls = field(page, "bannerUrls");
        assertEquals(3, urls.size());
        assertEquals("photo/1002/a.jpg", urls.get(1));
        assertEquals(null, field(page, "wallPlayer"));
        assertEquals("在线", text(R.id.last_online_time));
    }

    @Test
    public void followToggleFollowsTheServer() {
        open("1001", "1002");
        view(R.id.atten).performClick();
        // The first tap follows; the server then records the pair as follower>followed.
        ServerRule.idleUntil(() -> user().isFollowing());
        assertTrue(server.stub().follows.contains("1001>1002"));
        // Making the follow mutual before the second tap checks that unfollowing still works in
        // that case, and that the top drawable returns to ic_user_home_atten0.
        server.stub().follows.add("1002>1001");
        view(R.id.atten).performClick();
        ServerRule.idleUntil(() -> !user().isFollowing());
        assertEquals(R.mipmap.ic_user_home_atten0, shadowOf(((TextView) view(R.id.atten)).getCompoundDrawablesRelative()[1]).getCreatedFromResId());
    }

    /**
     * Collects remarks events while this instance is registered, which happens only inside
     * remarksThroughTheMoreMenu.
     */
    private final List<RemarksEvent> events = new ArrayList<>();

    @Subscribe
    public void onRemarks(RemarksEvent e) {
        events.add(e);
    }

    @Test
    public void remarksThroughTheMoreMenu() {
        open("1001", "1002");
        EventBus.getDefault().register(this);
        view(R.id.btn_option_more).performClick();
        menu(1);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText("十一个字的备注名太长了");
        // Eleven characters exceed the ten allowed, so the page shows a toast and leaves the
        // dialog open.
        d.findViewById(R.id.tv_confirm).performClick();
        ServerRule.idleUntil(() -> "备注名最多10个字".equals(ServerRule.latestToast()));
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_input)).setText("红红");
        d.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes first; the remarks row appears once the page applies the change.
        ServerRule.idleUntil(() -> !d.isShowing());
        ServerRule.idleUntil(() -> View.VISIBLE == view(R.id.remarks_val).getVisibility());
        EventBus.getDefault().unregister(this);
        assertEquals("备注成功", ServerRule.latestToast());
        // The page announces the new remarks on the default EventBus.
        assertEquals("红红", events.get(0).getRemarks());
        assertTrue(text(R.id.remarks_val).contains("红红"));
        // The remarks view itself opens the editor too.
        view(R.id.remarks_val).performClick();
        // A new dialog opens, not the one dismissed above.
        assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blacklistThroughTheMoreMenu() {
        open("1001", "1002");
        view(R.id.btn_option_more).performClick();
        assertEquals("拉黑", ((TextView) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu)).getChildAt(0)).getText().toString());
        menu(0);
        // Choosing the first entry blacklists the viewed user, both on the page and on the server.
        ServerRule.idleUntil(() -> user().isBlacking());
        assertTrue(server.stub().blacks.contains("1001>1002"));
    }

    @Test
    public void copyIdSayHelloAndMoreDynamics() {
        open("1001", "1002");
        view(R.id.id_val).performClick();
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare id is copied, without the ID: prefix shown on screen.
        assertEquals("1002", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ServerRule.latestToast());
        view(R.id.say_hello).performClick();
        Intent chat = next();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("fromUserHome", false));
        view(R.id.more).performClick();
        Intent more = next();
        assertEquals("com.qualerel.main.activity.MyDynamicActivity", more.getComponent().getClassName());
        assertEquals("1002", more.getStringExtra("uid"));
        // The name extra is built from the viewed user's nickname.
        assertEquals("小红的动态", more.getStringExtra("name"));
    }

    @Test
    public void videoAndVoiceGoWhereTheOrderSays() {
        open("1001", "1002");
        view(R.id.video).performClick();
        // The click's outcome arrives asynchronously, so the test waits until an activity start is
        // queued; peek leaves it queued for next().
        ServerRule.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // Viewer 1001 is not yet a VIP, so the video tap leads to VipActivity.
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        // Marking 1001 as VIP in the server's user table lets the voice tap start a call.
        server.stub().users.get("1001").put("isvip", 1);
        view(R.id.voice).performClick();
        ServerRule.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent call = next();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(2, ((VoiceOrder) call.getSerializableExtra("order")).getCall_type());
        assertEquals("小红", ((UserBean) call.getParcelableExtra("user")).getUserNiceName());
        // A text order opens the chat with the user.
        new ChatService("1002", "小红", "", 2).orderChat(OrderType.TEXT, null, page);
        assertEquals(ChatRoomActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void scrollSwitchesTheTitleBar() {
        open("1001", "1002");
        // Scrolling from y 0 to 20 shows the nickname in the title bar and switches the back icon;
        // going from 20 back to 5 clears the name and swaps the icon away again.
        page.onScrollChange(view(R.id.NestedScrollView), 0, 20, 0, 0);
        assertEquals("小红", text(R.id.user_home_name));
        assertEquals(R.mipmap.ic_user_home_back1, shadowOf(((android.widget.ImageView) view(R.id.btn_back)).getDrawable()).getCreatedFromResId());
        page.onScrollChange(view(R.id.NestedScrollView), 0, 5, 0, 20);
        assertEquals("", text(R.id.user_home_name));
        assertFalse(shadowOf(((android.widget.ImageView) view(R.id.btn_back)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_user_home_back1);
        assertNotNull(view(R.id.common_title).getBackground());
    }
}
