/*
 * Image helpers: resource ids are set directly on the view, while URLs load through Glide bound to
 * the given context.
 */
package com.torvelix.droid.utils.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoader {

    public static void load(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide ties the request to the context's lifecycle, so it stops when that activity ends.
        Glide.with(context).load(url).into(imageView);
    }
}
