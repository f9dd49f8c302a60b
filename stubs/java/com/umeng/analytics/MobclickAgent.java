// Stand-in for the Umeng analytics agent (com.umeng.umsdk:common), whose classes fail the JVM's
// bytecode verifier (no stack map frames) and so cannot load under Robolectric.
package com.umeng.analytics;

import android.util.Log;

/**
 * Records usage events. This stand-in sends nothing anywhere; it only logs.
 */
public final class MobclickAgent {

    /** How page views are collected. */
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection " + mode);
    }

    /** A user signed in through {@code provider} with account id {@code puid}. */
    public static void onProfileSignIn(String provider, String puid) {
        Log.i("MobclickAgent", "sign in " + provider + " " + puid);
    }
}
