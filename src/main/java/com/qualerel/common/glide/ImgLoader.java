package com.qualerel.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images (URLs or local paths) into image views through Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads a resource id, a drawable or any other model Glide takes.
     */
    public static void display(Context context, Object model, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * The image of a list bean (banner, dynamic), by URL.
     */
    public static void displayBean(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }
}
