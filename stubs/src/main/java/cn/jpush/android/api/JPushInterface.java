// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): no push service; keeps a registration id and the alias (before init an alias call times out: 6002).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    private static boolean started;

    public static void init(Context context) {
        started = true;
        getRegistrationID(context);
    }

    public static void initCrashHandler(Context context) {
    }

    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        return registrationId;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        if (started) alias = newAlias;
        if (callback != null) callback.gotResult(started ? 0 : 6002, newAlias, null);
    }
}
