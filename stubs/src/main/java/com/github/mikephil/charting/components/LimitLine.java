// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.LimitLine).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private float textSize = 10f;
    private int lineColor = Color.RED;
    private int textColor = Color.BLACK;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /**
     * Unclamped here; MPAndroidChart keeps it within 0.2–12 and converts to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
