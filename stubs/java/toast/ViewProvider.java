// Stand-in for the toast framework's style interface (Toaster-style IToastStyle).
package toast;

import android.content.Context;
import android.view.View;

/**
 * Makes the view a toast shows, and says where it goes. SdkInitializer sets the toast text on the
 * view, so the style given to it makes a TextView.
 */
public interface ViewProvider<V extends View> {

    V createView(Context context);

    int getGravity();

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
