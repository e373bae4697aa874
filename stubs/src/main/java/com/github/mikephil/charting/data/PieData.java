// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieData).
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) {
        super(Collections.singletonList(set));
    }
}
