// Stand-in for UMeng share 6.x (com.umeng.socialize.utils.DeviceConfig).
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
