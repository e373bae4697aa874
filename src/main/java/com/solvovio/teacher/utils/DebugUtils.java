package com.solvovio.teacher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solvovio.teacher.BuildInfo;

/**
 * 调试开关: release 构建关闭, 可调试安装包打开
 */
public class DebugUtils {

    private static boolean debug = BuildInfo.DEBUG;

    public static void init(Context context) {
        debug = BuildInfo.DEBUG || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
