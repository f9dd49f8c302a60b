package com.qualerel.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualerel.common.CommonAppContext;

/**
 * Loads pictures into image views through Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void display(String url, ImageView imageView) {
        display(CommonAppContext.sInstance, url, imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * A banner or list picture, cropped to fill its view.
     */
    public static void displayBean(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
