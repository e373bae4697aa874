/*
 * Writes info and error lines under the caller's tag and debug lines under the fixed tag "Logs".
 * Each call reads LogSwitch at that moment, so switching it takes effect from the next call.
 */
package core.util.log;

import android.util.Log;

import lib.logging.core.LogSwitch;

/**
 * Logging by level, silent while LogSwitch is off.
 */
public class Logs {

    private static final String TAG = "Logs";

    public static void info(String tag, String msg) {
        if (LogSwitch.isEnabled()) Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (LogSwitch.isEnabled()) Log.e(tag, msg);
    }

    public static void debug(String msg) {
        if (LogSwitch.isEnabled()) Log.d(TAG, msg);
    }
}
