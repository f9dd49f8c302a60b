package com.qualerel.common.utils;

import android.content.Context;

import oaid.OaidProvider;

/**
 * Asks the device OAID service for the advertising id; the answer comes later, maybe empty.
 */
public class MyOaId {

    public interface Callback {
        void onOaId(String oaId);
    }

    public static void getOAID(Context context, Callback callback) {
        OaidProvider.request(context, callback::onOaId);
    }
}
