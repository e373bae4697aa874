/*
 * Picasso transformation that draws the source into a new ARGB_8888 bitmap of the same size as a
 * rounded rectangle filled by a clamped bitmap shader, which leaves the cut corners transparent.
 */
package com.solvovio.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of the source with the given radius in pixels.
 */
public class RoundedCornersTransform implements Transformation {

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The source is recycled because a different bitmap is returned in its place.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the cache key, so images rounded with different radii are cached
        // apart.
        return "RoundedCornersTransform(" + radius + ")";
    }
}
