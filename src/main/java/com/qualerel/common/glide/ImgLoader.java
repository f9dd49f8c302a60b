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

    public static void display(String url, ImageView imageView) {
        if (imageView != null) {
            display(imageView.getContext(), url, imageView);
        }
    }

    public static void display(Context context, int res, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(res).into(imageView);
    }

    /**
     * A banner or wall picture, cropped to fill its view.
     */
    public static void displayBean(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }
}
