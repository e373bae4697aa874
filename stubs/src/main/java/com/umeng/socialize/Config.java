// Stand-in for UMeng share 6.x (com.umeng.socialize.Config): settings fields only.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static String REDIRECT_URL;
    public static boolean IsToastTip;
    public static boolean dialogSwitch;
    public static Dialog wxdialog;
}
