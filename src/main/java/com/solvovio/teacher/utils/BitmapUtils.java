package com.solvovio.teacher.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Video thumbnails and the blurred, darkened header background.
 */
public class BitmapUtils {

    /**
     * First frame of a local video or a video URL; null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        if (path == null || path.isEmpty()) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Blurs the bitmap (shrunk to 1/8 and scaled back to the screen width) and darkens it so
     * white text stays readable on top.
     */
    public static Bitmap processBitmap(Activity activity, Bitmap source) {
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int outW = UiUtils.getScreenWidth(activity);
        int outH = Math.max(1, outW * source.getHeight() / Math.max(1, source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(small, outW, outH, true);
        if (!result.isMutable()) result = result.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(Color.argb(90, 0, 0, 0));
        return result;
    }
}
