/*
 * Wraps one private SharedPreferences file of the application context behind a lazily created
 * single instance, with string and boolean getters and setters. Writes go through apply, so they
 * take effect in memory at once and reach disk in the background.
 */
package com.qualerel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerel.common.CommonAppContext;

/**
 * The app's key-value store on SharedPreferences.
 */
public class SpUtil {
    private static final String NAME = "SharedPreferences";
    private static SpUtil sInstance;
    private final SharedPreferences mSharedPreferences;

    private SpUtil() {
        // CommonAppContext.sInstance must be set before the first getInstance call.
        mSharedPreferences = CommonAppContext.sInstance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key reads as an empty string here, but as null in getMultiStringValue, so only
        // there can callers tell a missing key from an empty value.
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The values of the keys in the given order; a missing one is null.
     */
    public String[] getMultiStringValue(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = mSharedPreferences.getString(keys[i], null);
        }
        return values;
    }

    public void setBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return mSharedPreferences.getBoolean(key, false);
    }
}
