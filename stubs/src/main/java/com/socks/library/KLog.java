// Stand-in for KLog 1.x (com.socks.library.KLog): a switchable wrapper over android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void d(Object msg) {
        // Logs the bare text under the tag KLog, while the library also prefixes the calling
        // class, method and line.
        if (showLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... objects) {
        if (showLog) Log.d(tag, join(objects));
    }

    public static void e(Object msg) {
        if (!showLog) return;
        if (msg instanceof Throwable) Log.e(TAG, "", (Throwable) msg);
        else Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        if (showLog) Log.e(tag, join(objects));
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) sb.append(sb.length() == 0 ? "" : " ").append(o);
        return sb.toString();
    }
}
