package lib.log.util;

import android.util.Log;

import lib.logging.core.LogSwitch;

/**
 * Debug logging, silent while LogSwitch is off.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (LogSwitch.isEnabled()) Log.d(tag, msg);
    }
}
