/*
 * Picasso transformation that paints the source into a new bitmap of the same size, clipped to a
 * rounded rectangle, then strokes a border along that shape. The source is recycled and the new
 * bitmap is returned.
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
 * Rounded-corner image with a border of the given width and colour drawn over its edge.
 */
public class BorderTransform implements Transformation {

    private final int borderWidth;
    private final int borderColor;
    private final int radius;

    public BorderTransform(int borderWidth, int borderColor, int radius) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP maps the source pixels one to one into the rectangle, so the areas outside the
        // rounded corners stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(borderColor);
        border.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the border is inset by half its width to stay inside
        // the bitmap. For example, a width of 4 gives an inset of 2, and the stroke then covers
        // pixels 0 to 4.
        float half = borderWidth / 2f;
        canvas.drawRoundRect(new RectF(half, half, w - half, h - half), radius, radius, border);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // All three settings are part of the key, so images with a different border are cached
        // separately.
        return "BorderTransform(" + borderWidth + "," + borderColor + "," + radius + ")";
    }
}
