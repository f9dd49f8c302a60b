package com.qualerel.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qualerel.common.R;

import toast.ViewProvider;

/**
 * The app's toast: white text on a dark rounded box, centred.
 */
public class ToastStyle implements ViewProvider<TextView> {

    @Override
    public TextView createView(Context context) {
        return (TextView) LayoutInflater.from(context).inflate(R.layout.view_toast, null, false);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
