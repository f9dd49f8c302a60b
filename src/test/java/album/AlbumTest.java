/*
 * Drives the album list and the one-photo publish screen under Robolectric against the server held
 * by ServerRule, logging a user in at the start of each test. The helpers open the album through
 * MyPhotoActivity.forward, read the rows after a forced layout, deliver a gallery pick by calling
 * the picture selector's result listener directly, and filter the recorded requests by service
 * name. The tests check titles, status badges, paging, the detail screen, batch and single uploads
 * with their generated keys, a failed upload, and the back-press flow with its give-up menu.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.qualerel.common.CommonAppContext;
import com.qualerel.main.R;
import com.qualerel.main.activity.MyPhotoActivity;
import com.qualerel.main.activity.MyPhotoPubActivity;
import com.qualerel.main.activity.PhotoDetailActivity;
import com.qualerel.main.bean.PhotoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MyPhotoAdapter;
import stubserver.StubServer;
import testsupport.ServerRule;

/** The album screens against the server stand-in; gallery picks are delivered as the user's. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Supplies the server, its record of received requests (server.stub().requests()) and login,
     * which gives the app a session for a user.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Holds the files the picks point at; JUnit deletes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Takes the next intent the activity started off Robolectric's queue, so a second call returns
     * the start after it, or null.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Opens the album the way the app does: forward() builds the intent on a throwaway host
     * activity, that intent launches MyPhotoActivity, and the method waits until the first page
     * has put items in the adapter. The tests pass "" for uid and name to get the own album.
     */
    private MyPhotoActivity album(String uid, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyPhotoActivity.forward(host, uid, name);
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class, started(host)).setup().get();
        ServerRule.idleUntil(() -> adapter(activity).getItemCount() > 0);
        return activity;
    }

    /**
     * getWrapAdapter gives the MyPhotoAdapter behind the list, whose getItem and getItemCount hold
     * only photos; the add footer is not counted there.
     */
    private static MyPhotoAdapter adapter(MyPhotoActivity activity) {
        return (MyPhotoAdapter) ((com.qualerel.common.views.WrapRecyclerView) activity.findViewById(R.id.rv_list)).getWrapAdapter();
    }

    /** The rows as laid out: the status badge of each photo ("" when hidden), then the footer count. */
    private static List<String> badges(MyPhotoActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // RecyclerView creates no children until it is measured and laid out; 1080 by 4000 is tall
        // enough for every row of a page, footer included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView status = list.getChildAt(i).findViewById(R.id.status);
            // A row without a status view is taken as the add footer and written "add"; a hidden
            // badge is written "", so an approved photo shows as an empty string.
            badges.add(status == null ? "add" : status.getVisibility() == View.VISIBLE ? status.getText().toString() : "");
        }
        return badges;
    }

    /** Opens the gallery by the tap, then picks the given files in it. */
    private static void pick(Activity activity, View tap, File... files) throws Exception {
        // Moves the static lastClickTime of DoubleUtils far into the past so its repeat-click
        // guard lets this tap through when a test taps several times.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -100000L);
        tap.performClick();
        // The tap must open the selector's supporter activity; consuming its intent here keeps
        // later started() calls on the screen's own starts.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started(activity).getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = LocalMedia.create();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            picked.add(media);
        }
        // Skips the gallery screens: the result listener the tapped screen set in the selector
        // config gets the media list as if the user confirmed it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /**
     * A small real file, so the upload has bytes to read; name is only the file name.
     */
    private File image(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Requests received so far whose service matches exactly, in arrival order; case counts, as
     * photo.batchPhoto and Photo.MyPhoto differ.
     */
    private List<StubServer.Call> calls(String service) {
        List<StubServer.Call> calls = new ArrayList<>();
        for (StubServer.Call call : server.stub().requests()) {
            if (call.service.equals(service)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /**
     * Own album: title, no right button, four photos a page newest first, badges only for review
     * and rejected, paging to the last photo, load-more past the end, and a tap opening the detail
     * screen.
     */
    @Test
    public void myAlbumShowsOwnPhotosWithBadgesPagesAndOpensOne() {
        server.login("1001");
        MyPhotoActivity activity = album("", "");
        assertEquals("我的相册", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
        // Newest first, four a page: 5 (approved), 4 (review), 3 (approved), 2 (rejected), then the add footer.
        assertEquals(List.of("", "审核中", "", "未通过", "add"), badges(activity));

        // The second page holds only photo 1, so the adapter goes from 4 to 5 items and item 4 is
        // that photo.
        activity.onLoadMore(activity.findViewById(R.id.swipeRefresh));
        ServerRule.idleUntil(() -> adapter(activity).getItemCount() == 5);
        assertEquals("1", adapter(activity).getItem(4).getId());
        // Past the end nothing is added and the page is asked again next time.
        activity.onLoadMore(activity.findViewById(R.id.swipeRefresh));
        activity.onLoadMore(activity.findViewById(R.id.swipeRefresh));
        // Calls so far are p=1, p=2, an empty p=3, and p=3 again: the empty page did not move the
        // page number on, so the fourth call asks for 3 once more.
        ServerRule.idleUntil(() -> calls("Photo.MyPhoto").size() == 4);
        assertEquals("3", calls("Photo.MyPhoto").get(3).param("p"));
        assertEquals(5, adapter(activity).getItemCount());

        ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        // Row 1 is photo 4, the one under review; its bean goes in the intent under "photo".
        Intent detail = started(activity);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", ((PhotoBean) detail.getSerializableExtra("photo")).getId());
    }

    /**
     * Another user's album: the title is built from the name, two rows with no badges and no add
     * footer, loaded by Photo.GetHomePhoto with that user as liveuid.
     */
    @Test
    public void anotherUsersAlbumShowsApprovedPhotosWithoutBadgesOrFooter() {
        server.login("1001");
        MyPhotoActivity activity = album("1002", "小红");
        assertEquals("小红的相册", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals(List.of("", ""), badges(activity));
        assertEquals("1002", calls("Photo.GetHomePhoto").get(0).param("liveuid"));

        // The own uid opens the own album.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Forwarding with the logged-in uid 1001 sets toUid to "", so the own album opens.
        MyPhotoActivity.forward(host, "1001", "小明");
        assertEquals("", started(host).getStringExtra("toUid"));
    }

    /**
     * Picking two files from the footer shows a progress dialog, uploads both, sends their keys
     * joined by ";" in one photo.batchPhoto call, then reloads the first page, where the new
     * photos lead with status 0.
     */
    @Test
    public void uploadToAlbumJoinsKeysAndReloadsWithPhotosUnderReview() throws Exception {
        server.login("1001");
        MyPhotoActivity activity = album("", "");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Lays out the rows so that child 4, the add footer, exists to be tapped.
        badges(activity);
        pick(activity, list.getChildAt(4), image("a.jpg"), image("b.jpg"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waits for three things at once: the dialog closed, the reload as the second
        // Photo.MyPhoto call, and photo 10 at the top.
        ServerRule.idleUntil(() -> !dialog.isShowing() && calls("Photo.MyPhoto").size() == 2
                && adapter(activity).getItem(0).getId().equals("10"));

        // Each key starts with dynamic/, the uid and "_", and the two keys differ; the top item's
        // thumb ends with the second key, so the second file is the newest photo.
        String[] keys = calls("photo.batchPhoto").get(0).param("thumb").split(";");
        assertEquals(2, keys.length);
        assertTrue(keys[0].startsWith("dynamic/1001_") && !keys[0].equals(keys[1]));
        assertEquals(0, adapter(activity).getItem(0).getStatus());
        assertEquals(0, adapter(activity).getItem(1).getStatus());
        assertTrue(adapter(activity).getItem(0).getThumb().endsWith(keys[1]));

        // A file that is gone fails the upload; nothing is sent to the album.
        pick(activity, list.getChildAt(4), new File(folder.getRoot(), "gone.jpg"));
        ServerRule.idleUntil(() -> "上传失败".equals(ServerRule.latestToast()));
        // Still one batch call, from the first upload; the failed upload sent none.
        assertEquals(1, calls("photo.batchPhoto").size());
    }

    /**
     * Publish screen: an upload tap with nothing chosen only toasts; a pick shows the preview; the
     * upload toasts success, brings back the add image and sends Photo.SetPhoto with a photo/ key;
     * the album then shows that photo first, under review.
     */
    @Test
    public void publishOnePhoto() throws Exception {
        server.login("1001");
        MyPhotoPubActivity activity = Robolectric.buildActivity(MyPhotoPubActivity.class).setup().get();
        activity.findViewById(R.id.btn_upload).performClick();
        // The expected toast is read from the string resource, so the check follows the app's
        // wording.
        assertEquals(activity.getString(R.string.album_upload_emptys), ServerRule.latestToast());

        pick(activity, activity.findViewById(R.id.img_upload), image("c.jpg"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_upload_image).getVisibility());
        activity.findViewById(R.id.btn_upload).performClick();
        ServerRule.idleUntil(() -> "上传成功，等待审核".equals(ServerRule.latestToast()));
        // The progress dialog of the upload is closed by the time the success toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_upload_add).getVisibility());
        StubServer.Call set = calls("Photo.SetPhoto").get(0);
        assertTrue(set.param("thumb").startsWith("photo/1001_"));
        // The new photo is the newest of the album, under review.
        MyPhotoActivity album = album("", "");
        // The thumb in the album ends with the key sent to Photo.SetPhoto.
        assertTrue(adapter(album).getItem(0).getThumb().endsWith(set.param("thumb")));
        assertEquals(0, adapter(album).getItem(0).getStatus());

        // Back with nothing chosen leaves at once.
        activity.onBackPressed();
        // The upload cleared the chosen image, which is why this back finishes without asking.
        assertTrue(activity.isFinishing());
    }

    /**
     * With an image chosen, back keeps the screen open and shows a menu whose first item gives up
     * the upload and finishes the screen.
     */
    @Test
    public void backWithAnImageAsksToGiveUp() throws Exception {
        server.login("1001");
        MyPhotoPubActivity activity = Robolectric.buildActivity(MyPhotoPubActivity.class).setup().get();
        pick(activity, activity.findViewById(R.id.img_upload), image("d.jpg"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu items are the children of ll_menu in order; item 0 is the give-up entry.
        LinearLayout items = menu.findViewById(R.id.ll_menu);
        assertEquals("放弃上传", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
