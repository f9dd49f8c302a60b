/*
 * Starts StubServer, puts its URL in the app.server system property, then builds LauncherActivity
 * from a launcher-style MAIN intent under Robolectric. It lets the main looper run for a while so
 * replies can land, then prints three things: the visible texts of the launcher window, the texts
 * of any dialog still showing, and the class of the next activity the launcher started. The server
 * is stopped in a finally block, so a launch that throws still releases it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrazo.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: runs the server stand-in on 127.0.0.1, points the app at it, starts the launcher
 * as the launcher icon does (the app's own AppContext is the Application) and prints what shows.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        StubServer server = StubServer.start();
        // Set before the activity is built, because the launcher's startup runs inside setup() and
        // must already see the stub's URL.
        System.setProperty("app.server", server.url());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
            // 50 rounds of 100 ms looper time each, about 5 s in all. The 20 ms real sleeps let
            // work on other threads post its results back to the main looper between rounds.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            System.out.println("screen: " + launcher.getClass().getSimpleName() + " " + texts(launcher.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            // getNextStartedActivity returns null when nothing has been started, which prints
            // "nothing yet".
            Intent next = shadowOf(launcher).getNextStartedActivity();
            System.out.println("moved on to: " + (next == null ? "nothing yet" : next.getComponent().getClassName()));
        } finally {
            server.stop();
        }
    }

    /**
     * Collects the non-empty texts of visible TextViews, depth first. A view that is not VISIBLE
     * cuts off its whole subtree, so nothing under a GONE or INVISIBLE group is listed. Buttons
     * are included because they extend TextView.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
