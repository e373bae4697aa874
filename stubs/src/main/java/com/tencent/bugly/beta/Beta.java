// Stand-in for Tencent Bugly upgrade (com.tencent.bugly.beta.Beta): there is never an upgrade.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long initDelay;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
