package common.util.log;

import android.util.Log;

import java.util.Arrays;

import lib.logging.core.LogSwitch;

/**
 * Debug logging of a text or a list of values, silent while LogSwitch is off.
 */
public class LogUtil {

    public static void logValues(String tag, Object[] values) {
        if (LogSwitch.isEnabled()) Log.d(tag, Arrays.toString(values));
    }

    public static void logText(String tag, String text) {
        if (LogSwitch.isEnabled()) Log.d(tag, text);
    }
}
