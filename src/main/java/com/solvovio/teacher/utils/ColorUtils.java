package com.solvovio.teacher.utils;

import android.graphics.Color;

/**
 * Colours for the server's font_color flag: 1 is the accent colour, anything else is grey.
 */
public class ColorUtils {

    public static int getTextColor(int fontColor) {
        return fontColor == 1 ? Color.parseColor("#FF7833") : Color.parseColor("#999999");
    }

    public static int getBtnColor(int fontColor) {
        return fontColor == 1 ? Color.parseColor("#FF7833") : Color.parseColor("#CCCCCC");
    }
}
