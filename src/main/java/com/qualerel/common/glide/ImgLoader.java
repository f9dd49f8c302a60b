package com.qualerel.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualerel.common.R;

/**
 * Loads images into ImageViews through Glide.
 */
public class ImgLoader {

    /**
     * Loads a URL, a resource id or a drawable.
     */
    public static void display(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void display(Object model, ImageView imageView) {
        display(imageView.getContext(), model, imageView);
    }

    /**
     * Loads the image of a bean (banner, dynamic) the same way.
     */
    public static void displayBean(Context context, Object model, ImageView imageView) {
        display(context, model, imageView);
    }

    /**
     * Loads an avatar; the default avatar shows while it loads or when it fails.
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar).into(imageView);
    }
}
