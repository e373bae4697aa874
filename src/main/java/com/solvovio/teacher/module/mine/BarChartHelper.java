/*
 * Wraps an MPAndroidChart BarChart so callers can fill it with one bar series or several grouped
 * series, set axis ranges, and add limit lines and a description. The constructor caches the
 * chart's two Y axes and its X axis, and every method works through these shared references. Both
 * data setters first reapply the fixed defaults in initChart, so range changes made before them
 * can be overwritten. Range, limit-line and description setters redraw at once through invalidate,
 * while the data setters only hand the data to the chart.
 */
package com.solvovio.teacher.module.mine;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图的配置与数据组装
 */
public class BarChartHelper {

    /**
     * The chart whose axes are cached below, and which every method changes.
     */
    private BarChart mChart;            //图表
    private YAxis mAxisLeft;            //左侧Y坐标（即为整个图表的Y坐标）
    private YAxis mAxisRight;           //右侧Y坐标
    private XAxis mXAxis;               //X坐标

    /**
     * The axis objects are fetched once here and belong to the chart, so changes made through
     * these fields act on the live chart.
     */
    public BarChartHelper(BarChart barChart) {
        mChart = barChart;
        mAxisLeft = mChart.getAxisLeft();
        mAxisRight = mChart.getAxisRight();
        mXAxis = mChart.getXAxis();
    }

    /**
     * 初始化chart的默认配置(都是操作mChart)
     */
    private void initChart() {
        // Runs at the start of each data setter, so these defaults are reapplied on every data
        // load, and the axis minimums of 0 at the end replace any minimum set earlier through
        // setAxisRange.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false); //设置是否绘制图表背景
        mChart.setDrawBarShadow(false);//设置是否绘制柱形图的阴影
        //设置是否能高亮指定条目中的堆叠条目的所有值,这里不需要
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDrawBorders(false);

        //设置表格动画时长 (单独设置x轴或y轴)
        mChart.animateY(1000, Easing.EasingOption.Linear);
        // Both animations last one second with linear easing, so bars grow in height and extend
        // along x together.
        mChart.animateX(1000, Easing.EasingOption.Linear);

        // the bottom settings
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);//设置显示格式（用线还是图表）
        l.setTextSize(11f);
        //显示位置 左下方
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        //x轴标签显示在图表下方
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //标签值之间的最小间隔
        mXAxis.setGranularity(1f);

        //设置y坐标从0开始
        mAxisLeft.setAxisMinimum(0);
        // The right axis is given the same base of 0 so the two sides stay aligned.
        mAxisRight.setAxisMinimum(0);
    }

    /**
     * 设置表格整体数据显示范围，左右两侧都设置（所以统一一起设置）
     *
     * @param max   坐标上的最大值（两侧都设置同样的值，下同）
     * @param min   坐标上的最小值
     * @param count 显示多少个数字
     */
    public void setAxisRange(float max, float min, int count) {
        // A reversed range is ignored without any message and the old range stays, while max ==
        // min is accepted. For example, (100, 0, 6) shows 0 to 100 on both sides, with about six
        // labels.
        if (max < min) {
            return;
        }
        mAxisLeft.setAxisMaximum(max);//设置表格最大值
        mAxisLeft.setAxisMinimum(min);//设置表格最小值
        // Passing false to setLabelCount lets the library choose where the labels go, so the count
        // is only approximate.
        mAxisLeft.setLabelCount(count, false); //设置要坐标要显示的数量

        mAxisRight.setAxisMaximum(max);
        mAxisRight.setAxisMinimum(min);
        mAxisRight.setLabelCount(count, false);

        mChart.invalidate();
    }


    /**
     * 设置表格的显示数据
     *
     * @param xList              x轴数值
     * @param yList              y轴数值
     * @param lineName           图表的名称
     * @param barChartColorArray 图表的颜色
     */
    public void setBarData(List<Float> xList, List<Float> yList, String lineName, int barChartColorArray) {
        initChart();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        // Pairs the lists by index and takes its length from xList, so yList needs at least as
        // many elements. For example, x [1,2,3] and y [5,8,2] give bars of height 5, 8 and 2 at x
        // = 1, 2 and 3.
        for (int i = 0; i < xList.size(); i++) {
            entries.add(new BarEntry(xList.get(i), yList.get(i)));
        }
        // create a dataset and give it a type
        BarDataSet set1;
        set1 = new BarDataSet(entries, lineName);
        set1.setColor(barChartColorArray);
        set1.setValueTextSize(9f);
        //设置形状
        set1.setFormLineWidth(3f);
        set1.setFormSize(15.f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // set data
        mXAxis.setLabelCount(xList.size() - 1, false);
        mChart.setData(data);
    }


    /**
     * 设置多组柱子的数据
     *
     * @param xList   x轴的数据
     * @param yList   每组柱子的不同数值
     * @param name    每组柱子的名称
     * @param colorId 每组柱子的颜色
     */
    public void setMultiBarData(final List<Float> xList, List<List<Float>> yList, List<String> name, List<Integer> colorId) {
        initChart();
        BarData mBarData = new BarData();
        BarDataSet set1;
        // Each inner list of yList becomes one series, with its name and colour taken at the same
        // index. name and colorId must be at least as long as yList, and each xList must be at
        // least as long as its inner list.
        for (int b = 0; b < yList.size(); b++) {

            // 设置柱子的值
            ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
            for (int i = 0; i < yList.get(b).size(); i++) {
                yValues.add(new BarEntry(xList.get(i), yList.get(b).get(i)));
            }
            set1 = new BarDataSet(yValues, name.get(b));
            set1.setColor(colorId.get(b));
            // The value labels use the series colour, so each number matches its bar.
            set1.setValueTextColor(colorId.get(b));
            //设置值的大小
            set1.setValueTextSize(10f);

            //使用左侧的Y坐标
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            mBarData.addDataSet(set1);
        }

        float groupSpace = 0.12f;//组之间的距离,
        // 单个柱子的宽度单位, (1 - groupSpace) 平分给每组柱子, 同时作为柱子之间的距离
        double barWidth = 0.88 / yList.size() / 10.0;

        mXAxis.setLabelCount(xList.size() - 1, false); //显示的数量,超出最大值，会重复显示数据
        mBarData.setBarWidth((float) (barWidth * 9));//设置柱子宽度
        // groupBars places the groups from x = 0, each one unit wide, so bars sit by group index
        // and not at the xList values.
        mBarData.groupBars(0, groupSpace, (float) barWidth);
        mChart.setData(mBarData);
    }


    /**
     * 设置X轴显示的数量
     *
     * @param max   最大值
     * @param min   最小值
     * @param count 显示的数量(超出最大值，会重复显示数据)
     */
    public void setXAxisRange(float max, float min, int count) {
        // Unlike setAxisRange, there is no check that max ≥ min here, and the values go straight
        // to the X axis.
        mXAxis.setAxisMaximum(max);
        mXAxis.setAxisMinimum(min);
        mXAxis.setLabelCount(count, false);
        mChart.invalidate();
    }

    /**
     * 增加一条高限制线
     *
     * @param high 高限制值
     * @param name 限制线的名称
     * @param Col  限制线颜色需要的值
     */
    public void addHighLimitLine(float high, String name, int Col) {
        // A null name falls back to a default label. An empty string is kept as it is.
        if (name == null) {
            name = "高限制线";
        }
        LimitLine ll = new LimitLine(high, name);
        ll.setLineWidth(4f);
        ll.setTextSize(10f);
        ll.setLineColor(Col);
        ll.setTextColor(Col);
        // Each call adds another line to the left axis, and lines already there are kept.
        mAxisLeft.addLimitLine(ll);

        mChart.invalidate();
    }

    /**
     * 增加一条低限制线
     *
     * @param low  低限制值
     * @param name 限制线的名称
     */
    public void addLowLimitLine(int low, String name) {
        if (name == null) {
            name = "低限制线";
        }
        // Here the line and text colours are left at the LimitLine defaults, and low is an int, so
        // only whole-number thresholds can be set.
        LimitLine ll = new LimitLine(low, name);
        ll.setLineWidth(4f);
        ll.setTextSize(10f);
        mAxisLeft.addLimitLine(ll);

        mChart.invalidate();
    }


    /**
     * 设置表格的描述
     *
     * @param text 描述的内容
     */
    public void setDescription(String text) {
        //表格描述
        Description des = new Description();
        // A new Description object replaces the chart's current one each time, instead of editing
        // it.
        des.setText(text);
        mChart.setDescription(des);
        mChart.invalidate();
    }

}
