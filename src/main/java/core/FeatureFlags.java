package core;

/**
 * Build-time switches for parts of the app that a channel may leave out.
 */
public class FeatureFlags {
    /** Shows the gift parts, such as the background-wall entry of the album. */
    public static boolean SHOW_GIFT = false;
    /** Adds the same-city tab to the home screen. */
    public static boolean showSameCity = true;
    /** Answers the sign-in list from the newer endpoint. */
    public static boolean useNewSignIn = true;
}
