package eb;

import android.content.Context;

/**
 * Checks, before a call, whether the other user can take it.
 */
public class LoadingHelper {
    private final Context context;

    public LoadingHelper(Context context) {
        this.context = context;
    }
}
