package com.solvovio.teacher.utils;

import android.app.Activity;

/**
 * Sizes derived from the screen.
 */
public class ScreenUtils {

    /**
     * Height of a 16:9 video that fills the screen width.
     */
    public static int getVideoHeight(Activity activity) {
        return UiUtils.getScreenWidth(activity) * 9 / 16;
    }
}
