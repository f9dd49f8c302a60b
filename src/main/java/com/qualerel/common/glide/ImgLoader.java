package com.qualerel.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualerel.common.R;

/**
 * Loads images (URLs or local paths) into image views through Glide, showing a plain placeholder
 * while loading and when the image cannot be loaded.
 */
public class ImgLoader {
    private static final RequestOptions PLACEHOLDER = new RequestOptions()
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder);

    public static void display(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(PLACEHOLDER).into(imageView);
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
        Glide.with(context).load(res).apply(PLACEHOLDER).into(imageView);
    }

    /**
     * A banner or wall picture, cropped to fill its view.
     */
    public static void displayBean(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(PLACEHOLDER).centerCrop().into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }
}
