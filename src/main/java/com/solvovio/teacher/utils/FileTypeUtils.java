package com.solvovio.teacher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.solvovio.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import rx.functions.Action1;

/**
 * File kinds of course material, by extension: 1 audio, 2 video, 3 pdf, 4 image, 0 unknown.
 */
public class FileTypeUtils {

    /**
     * Local path of a picked Uri. A content Uri without a file path is copied into the cache
     * directory under its display name. Null when it cannot be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) name = cursor.getString(display);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) name = uri.getLastPathSegment();
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + new File(name == null ? "file" : name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getIconRes(int type) {
        switch (type) {
            case 1:
                return R.mipmap.icon_course_music;
            case 2:
                return R.mipmap.icon_course_play;
            case 3:
                return R.mipmap.icon_course_pdf;
            case 4:
                return R.mipmap.icon_course_img;
            default:
                return 0;
        }
    }

    /**
     * Length of an audio or video file or URL in milliseconds; 0 when it cannot be read.
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reports the kind of the file at path or URL, e.g. "a/b.PDF?x=1" gives 3.
     */
    public static void checkType(String url, Action1<Integer> result) {
        result.call(typeOf(url));
    }

    public static void checkFileType(String url, Action1<Integer> result) {
        checkType(url, result);
    }

    private static int typeOf(String url) {
        if (url == null) return 0;
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "mp3": case "wav": case "aac": case "m4a": case "amr": case "ogg": case "flac":
                return 1;
            case "mp4": case "mov": case "avi": case "3gp": case "mkv": case "flv": case "wmv": case "m4v":
                return 2;
            case "pdf":
                return 3;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 4;
            default:
                return 0;
        }
    }
}
