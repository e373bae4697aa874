/*
 * Static entry point named prepare that takes an Activity and does no work on it.
 */
package com.solvovio.teacher.utils;

import android.app.Activity;

public class ActivityUtils {

    public static void prepare(Activity activity){
    }

}
