// Stand-in for UMeng share 6.x (com.umeng.socialize.PlatformConfig).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
