// Stand-in for UMeng share 6.x (com.umeng.socialize.utils.Log): the log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG;
}
