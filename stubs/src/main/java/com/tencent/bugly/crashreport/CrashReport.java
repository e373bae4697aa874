// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport).
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void setUserId(String userId) {
    }
}
