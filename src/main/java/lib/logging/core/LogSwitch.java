package lib.logging.core;

/**
 * The one switch for the app's small loggers; App turns it off at start-up.
 */
public class LogSwitch {

    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
