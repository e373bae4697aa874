/*
 * Picasso transformation that masks the source with a bubble bitmap: the bubble is stretched to
 * the source's size, and the source shows only where the bubble is opaque.
 */
package com.solvovio.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

/**
 * Clips the image to the shape of a chat bubble bitmap, stretched to the image's size.
 */
public class BubbleTransform implements Transformation {

    private final Bitmap bubble;

    public BubbleTransform(Bitmap bubble) {
        this.bubble = bubble;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A null source rectangle draws the whole bubble, scaled to w by h.
        canvas.drawBitmap(bubble, null, new Rect(0, 0, w, h), paint);
        // SRC_IN keeps a source pixel only where the bubble already has alpha, and gives it the
        // bubble's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key rests on the bubble's hash code, so different bubble bitmaps get separate cache
        // entries.
        return "BubbleTransform(" + bubble.hashCode() + ")";
    }
}
