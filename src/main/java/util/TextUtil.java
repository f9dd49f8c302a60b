package util;

public class TextUtil {

    /**
     * True for null or "", like android.text.TextUtils.isEmpty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
