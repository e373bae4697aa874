// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.ChartData): the list of data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets = new ArrayList<>();

    public ChartData(List<T> sets) {
        if (sets != null) dataSets.addAll(sets);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
