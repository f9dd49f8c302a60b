// Stand-in for the toast framework's style interface (Toaster-style IToastStyle).
package toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Makes the view a toast shows, and says where it goes. The view is a TextView, or holds one with
 * the id android.R.id.message, which gets the toast text.
 */
public interface ViewProvider<V extends View> {

    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0;
    }

    default float getVerticalMargin() {
        return 0;
    }
}
