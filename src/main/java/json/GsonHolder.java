package json;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares.
 */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
