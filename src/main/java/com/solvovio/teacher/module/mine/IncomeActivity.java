/*
 * Builds the income screen. On create it requests the profit summary once, writes the three totals
 * into text views, and stores the daily and per-course lists in fields. Only then does it build a
 * three-page ViewPager. The inner adapter reads those stored lists whenever a page is created: a
 * bar chart of daily assets on page 0, a percentage pie of course ratios on page 1, and three
 * count-versus-total pies on page 2. Because every page depends on the response, the pager gets
 * its adapter only inside the success callback.
 */
package com.solvovio.teacher.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.MyFrofitBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ScaleRotatePageTransformer;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.tv_assets)
    TextView  tv_assets;
    @BindView(R.id.tv_today_assets)
    TextView  tv_today_assets;
    @BindView(R.id.tv_sell_course_num)
    TextView  tv_sell_course_num;
    @BindView(R.id.btn_withdraw)
    Button    btn_withdraw;
    /**
     * Created in setupViewPager, so it stays null until the profit response arrives.
     */
    IncomePagerAdapter adapter;
    /**
     * Placeholder list shared by reference with the adapter; only its size matters, and its three
     * objects give positions 0 to 2, the cases instantiateItem draws.
     */
    List<Object>                   pageItems = new ArrayList<>();
    /**
     * Stored from the response before the pager is built; setupBarChart turns each entry into one
     * bar.
     */
    List<MyFrofitBean.Days>        daysStatistics;
    /**
     * instantiateItem reads indices 0, 1 and 2 for every page, so the response needs at least
     * three entries or page creation throws IndexOutOfBoundsException.
     */
    List<MyFrofitBean.Sell> sellStatistics;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        initViews();
        // The pager is not set up here; loadIncomeData's callback builds it once the data exists.
        loadIncomeData();
    }

    private void initViews () {


    }

    /**
     * The adapter is attached while the list is empty, then three items are added and
     * notifyDataSetChanged reports the count going from 0 to 3.
     */
    private void setupViewPager () {
        vp_banner.setPageMargin(dpToPx(3f));
        // With three pages and a limit of three on each side, every page stays instantiated once
        // created.
        vp_banner.setOffscreenPageLimit(3);
        vp_banner.setPageTransformer(true, new ScaleRotatePageTransformer());

        adapter = new IncomePagerAdapter(pageItems);
        vp_banner.setAdapter(adapter);


        pageItems.add(new Object());
        pageItems.add(new Object());
        pageItems.add(new Object());
        adapter.notifyDataSetChanged();
    }

    private void loadIncomeData () {
        vp_banner.setFocusable(false);
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getMyProfit())
                .subscribe(bean -> {


                    tv_assets.setText(bean.data.assets);
                    tv_today_assets.setText(bean.data.today_assets);
                    tv_sell_course_num.setText(bean.data.sell_course_num);
                    // Both lists must be stored before setupViewPager runs, because
                    // instantiateItem and setupBarChart read these fields while building pages;
                    // without them page creation would hit null.
                    daysStatistics = bean.data.days_statistics;
                    sellStatistics = bean.data.sell_statistics;

                    // The click listener is attached only after data loads, so before that a tap
                    // on the button does nothing.
                    btn_withdraw.setOnClickListener(v -> showToast("即将开通"));
                    setupViewPager();

                }, ResultSubscriber.errorAction);

    }

    /**
     * Non-static so pages can read daysStatistics and sellStatistics from the activity; each
     * page's inflated View is also its own key object.
     */
    public class IncomePagerAdapter extends PagerAdapter {

        List<Object> items;

        IncomePagerAdapter (@Nullable List<Object> items) {
            this.items = items;
        }

        @Override
        public boolean isViewFromObject (View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison finds the
            // page.
            return view == object;
        }


        /**
         * Shared styling for every pie: no entry labels, no rotation, and values drawn as
         * percentages of the slice sum. centerColor is a colour resource id, resolved here and
         * used as the value text colour. Entries and colours pair by index.
         */
        private void setupPieChart (PieChart pieChart, List<PieEntry> entries, List<Integer> colors, int centerColor) {
            //饼状图中间
            pieChart.setHoleRadius(60f);
            //中间透明圆比率
            pieChart.setTransparentCircleRadius(0f);
            pieChart.setHoleRadius(0f);
            pieChart.setDrawCenterText(true);
            pieChart.setDrawHoleEnabled(true);
            //不显示条目标签
            pieChart.setDrawEntryLabels(false);
            //环形图禁止旋转
            pieChart.setRotationEnabled(false);
            //数值以百分比显示
            pieChart.setUsePercentValues(true);

            PieDataSet pieDataSet = new PieDataSet(entries, null);
            pieDataSet.setColors(colors);
            pieDataSet.setValueTextSize(12f);
            pieDataSet.setValueTextColor(ContextCompat.getColor(activity, centerColor));

            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);

            Description description = new Description();
            description.setText("");
            pieChart.setDescription(description);
        }



        /**
         * Builds parallel x and y lists, one point per daysStatistics entry, both parsed from
         * strings; a non-numeric day or assets value throws NumberFormatException, and an empty
         * list yields empty series.
         */
        private void setupBarChart (BarChart barChart) {

            BarChartHelper helper = new BarChartHelper(barChart);


            List<Float> x = new ArrayList<>();
            List<Float> y = new ArrayList<>();
            for (int i = 0; i < daysStatistics.size(); i++) {
                MyFrofitBean.Days days = daysStatistics.get(i);
                x.add(Float.parseFloat(days.day));
                y.add(Float.parseFloat(days.assets));
            }

            // The colour resource is resolved to an ARGB int before it is passed to the helper.
            helper.setBarData(x, y, "", ContextCompat.getColor(activity, R.color.black_30_transparent));
            String des ="";
            helper.setDescription(des);
        }

        @Override
        public Object instantiateItem (ViewGroup container, int position) {

            // Every page inflates the same layout holding all three sections; the switch makes
            // only the section for this position visible and sets the matching title.
            View view = View.inflate(activity, R.layout.item_income, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            LinearLayout ll_day_income = (LinearLayout) view.findViewById(R.id.ll_day_income);
            LinearLayout ll_income_detail = (LinearLayout) view.findViewById(R.id.ll_income_detail);

            LinearLayout ll_course_sell = (LinearLayout) view.findViewById(R.id.ll_course_sell);


            // Fetched for every position, including page 0, which does not use them.
            MyFrofitBean.Sell sell0 = sellStatistics.get(0);
            MyFrofitBean.Sell sell1 = sellStatistics.get(1);
            MyFrofitBean.Sell sell2 = sellStatistics.get(2);

            switch (position) {
                case 0:
                    ll_day_income.setVisibility(View.VISIBLE);
                    BarChart barChart = (BarChart) view.findViewById(R.id.barChart);
                    setupBarChart(barChart);

                    tv_title.setText("日收益统计");
                    break;
                case 1:
                    ll_income_detail.setVisibility(View.VISIBLE);

                    PieChart pie_income_detail = (PieChart) view.findViewById(R.id.pie_income_detail);
                    TextView tv_sell0 = (TextView) view.findViewById(R.id.tv_sell0);
                    TextView tv_sell1 = (TextView) view.findViewById(R.id.tv_sell1);
                    TextView tv_sell2 = (TextView) view.findViewById(R.id.tv_sell2);
                    TextView tv_sell0_name = (TextView) view.findViewById(R.id.tv_sell0_name);
                    TextView tv_sell1_name = (TextView) view.findViewById(R.id.tv_sell1_name);
                    TextView tv_sell2_name = (TextView) view.findViewById(R.id.tv_sell2_name);
                    tv_sell0.setText("\uffe5" + sell0.assets);
                    tv_sell1.setText("\uffe5" + sell1.assets);
                    tv_sell2.setText("\uffe5" + sell2.assets);

                    tv_sell0_name.setText(sell0.course_type_text);
                    tv_sell1_name.setText(sell1.course_type_text);
                    tv_sell2_name.setText(sell2.course_type_text);



                    List<PieEntry> entries_income_detail = new ArrayList<>();
                    // Ratios arrive as strings; with percent values on, the chart shows each as a
                    // share of their sum, so 0.5, 0.3 and 0.2 display as 50%, 30% and 20%.
                    entries_income_detail.add(new PieEntry(Float.parseFloat(sell0.ratio), "1"));
                    entries_income_detail.add(new PieEntry(Float.parseFloat(sell1.ratio), "1"));
                    entries_income_detail.add(new PieEntry(Float.parseFloat(sell2.ratio), "1"));

                    // Colour order follows entry order: the first sell entry is blue, the second
                    // yellow and the third red, the same as the small pies on page 2.
                    List<Integer> colors = new ArrayList<>();
                    colors.add(ContextCompat.getColor(activity, R.color.pie_blue));
                    colors.add(ContextCompat.getColor(activity, R.color.pie_yellow));
                    colors.add(ContextCompat.getColor(activity, R.color.pie_red));

                    setupPieChart(pie_income_detail, entries_income_detail, colors, R.color.white);

                    tv_title.setText("课程收益统计");
                    break;
                case 2:


                    ll_course_sell.setVisibility(View.VISIBLE);

                    PieChart pie_cell_1 = (PieChart) view.findViewById(R.id.pie_cell_1);
                    PieChart pie_cell_2 = (PieChart) view.findViewById(R.id.pie_cell_2);
                    PieChart pie_cell_3 = (PieChart) view.findViewById(R.id.pie_cell_3);

                    TextView tv_sell_num0_name = (TextView) view.findViewById(R.id.tv_sell_num0_name);
                    TextView tv_sell_num1_name = (TextView) view.findViewById(R.id.tv_sell_num1_name);
                    TextView tv_sell_num2_name = (TextView) view.findViewById(R.id.tv_sell_num2_name);

                    TextView tv_sell_num0 = (TextView) view.findViewById(R.id.tv_sell_num0);
                    TextView tv_sell_num1 = (TextView) view.findViewById(R.id.tv_sell_num1);
                    TextView tv_sell_num2 = (TextView) view.findViewById(R.id.tv_sell_num2);

                    tv_sell_num0_name.setText(sell0.course_type_text);
                    tv_sell_num1_name.setText(sell1.course_type_text);
                    tv_sell_num2_name.setText(sell2.course_type_text);

                    tv_sell_num0.setText(sell0.sell_course_num + "节");
                    tv_sell_num1.setText(sell1.sell_course_num + "节");
                    tv_sell_num2.setText(sell2.sell_course_num + "节");

                    // Each small pie pairs one course count with the rest of the total, so a slice
                    // shows count / total. For example, 2 of 10 shows as 20%.
                    int courseSum = sell0.sell_course_num + sell1.sell_course_num + sell2.sell_course_num;
                    // The second slice is the remainder, so each small pie's slices add up to
                    // courseSum; the lighter colour fills the remainder and is also passed as the
                    // value text colour.
                    List<PieEntry> entries0 = new ArrayList<>();
                    entries0.add(new PieEntry(sell0.sell_course_num, "1"));
                    entries0.add(new PieEntry(courseSum - sell0.sell_course_num, "1"));
                    List<Integer> colors0 = new ArrayList<>();

                    colors0.add(ContextCompat.getColor(activity, R.color.pie_blue));
                    colors0.add(ContextCompat.getColor(activity, R.color.pie_blue_1));

                    setupPieChart(pie_cell_1, entries0, colors0, R.color.pie_blue_1);

                    List<PieEntry> entries1 = new ArrayList<>();
                    entries1.add(new PieEntry(sell1.sell_course_num, "1"));
                    entries1.add(new PieEntry(courseSum - sell1.sell_course_num, "1"));

                    List<Integer> colors1 = new ArrayList<>();
                    colors1.add(ContextCompat.getColor(activity, R.color.pie_yellow));
                    colors1.add(ContextCompat.getColor(activity, R.color.pie_yellow_1));

                    setupPieChart(pie_cell_2, entries1, colors1, R.color.pie_yellow_1);


                    List<PieEntry> entries2 = new ArrayList<>();
                    entries2.add(new PieEntry(sell2.sell_course_num, "1"));
                    entries2.add(new PieEntry(courseSum - sell2.sell_course_num, "1"));

                    List<Integer> colors2 = new ArrayList<>();
                    colors2.add(ContextCompat.getColor(activity, R.color.pie_red));
                    colors2.add(ContextCompat.getColor(activity, R.color.pie_red_1));

                    setupPieChart(pie_cell_3, entries2, colors2, R.color.pie_red_1);


                    tv_title.setText("课程售出统计");
                    break;

            }


            // The view must be added to the container before it is returned; the returned view
            // then becomes the key that isViewFromObject and destroyItem use.
            container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            return view;

        }

        private void setupEmptyPieChart (PieChart pieChart) {

        }

        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }

        @Override
        public int getCount () {
            // Size of the shared placeholder list: 0 when the adapter is created and 3 after
            // setupViewPager adds its items.
            return items.size();
        }

        @Override
        public int getItemPosition (Object object) {
            // Every page is reported as gone, so notifyDataSetChanged destroys and rebuilds each
            // page instead of reusing it.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
