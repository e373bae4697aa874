// Stand-in for Tencent Bugly (com.tencent.bugly.Bugly): no crash reporting service.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
