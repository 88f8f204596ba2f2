package com.torvetec.common.utlil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * Loads url, showing placeholder while it loads and when it fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Loads url as a still bitmap, cropped to fill the view.
     */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    /**
     * Loads url as a still bitmap, scaled by the view's own scale type (for views that shape the
     * image themselves, such as a RoundedImageView).
     */
    public static void loadImageAsBitmap2(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(imageView);
    }
}
