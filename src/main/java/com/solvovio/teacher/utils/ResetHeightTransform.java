/*
 * Picasso transformation that returns each bitmap unchanged but records its size, so
 * getScaledHeight can give the height that keeps the aspect ratio at a 168dp width.
 */
package com.solvovio.teacher.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ResetHeightTransform implements Transformation {

    Activity activity;
    private int imageHeight;
    private int imageWidth;

    public ResetHeightTransform(Activity activity) {
        this.activity = activity;
    }

    public int getScaledHeight() {
        // Returns 0 until transform has run; for a 400x300 image, if 168dp is 504px, the result is
        // 300*504/400 = 378.
        return imageWidth == 0 ? 0 : (imageHeight * UiUtils.dpToPx(activity, 168.0F)) / imageWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int targetHeight = source.getHeight();
        int targetWidth = source.getWidth();

        imageHeight = targetHeight;
        imageWidth = targetWidth;

        return source;
    }

    @Override
    public String key() {
        // This fixed string is the cache key for every instance.
        return "ResetHeightTransform";
    }

}
