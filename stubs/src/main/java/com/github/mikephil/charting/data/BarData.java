// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.BarData).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private float groupFromX;
    private float groupSpace;
    private float barSpace;

    public BarData() {
        super(null);
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Only stores the values; MPAndroidChart also moves each bar's x position into groups.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }
}
