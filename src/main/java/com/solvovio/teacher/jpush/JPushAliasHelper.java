/*
 * Registers the JPush alias as "u" plus the given id, so "42" becomes "u42", and handles the
 * result in a callback.
 */
package com.solvovio.teacher.jpush;

import android.os.Handler;

import com.socks.library.KLog;

import cn.jpush.android.api.JPushInterface;

import com.solvovio.teacher.App;

public class JPushAliasHelper {
    public static void setAlias(String alias) {
        // Only 0 and 6002 are acted on; 6002 schedules the same call again after 60000 ms,
        // repeating for as long as that result recurs.
        JPushInterface.setAlias(App.getInstance(), "u" + alias, (i, s, set) -> {
            // result 6002: retry after 60 seconds
            if (i == 6002) {
                new Handler().postDelayed(() -> {
                    setAlias(alias);
                }, 60000);
                KLog.d("SplashActivity", "set alias (" + ("u" + alias) + ") delayed 60s");
            } else if (i == 0) {
                KLog.d("SplashActivity", "set alias (" + ("u" + alias) + ") success");
            }
        });
    }

}
