/*
 * Shows a month calendar in a swipeable pager and, under it, the lessons of the chosen day,
 * filtered by one of three lesson-type tabs. Paging changes pageOffset by one month, and
 * loadCalendar fetches that month and redraws the five reused page containers, choosing the
 * container by page index modulo five. Binding each day cell updates the shared selection state:
 * selectedDay, selectedDayLayout, todayItem and clickedDay. Clicking a cell copies its lessons
 * into filteredLessons, which backs lessonAdapter. The flags skipAutoSelect and pendingReselect
 * steer which cell gets clicked automatically after a reload, such as after a lesson is deleted
 * from the long-press menu.
 */
package com.solvovio.teacher.module.schedule;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.socks.library.KLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ScheduleBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.DateUtils;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.view.PopConfirm;
import com.solvovio.teacher.view.PopMenuAlert;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.solvovio.teacher.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.vp_date)
    WrapContentHeightViewPager vp_date;

    @BindView(R.id.rv_schedule_class)
    RecyclerView rv_schedule_class;

    @BindView(R.id.ll_load)
    LinearLayout ll_load;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tab_type)
    TabLayout tab_type;


    /**
     * The five page containers shared with DateAdapter. Pager page i always draws into index i %
     * 5, so loadCalendar and instantiateItem must use the same rule.
     */
    ArrayList<LinearLayout> pageLayouts = new ArrayList<>();

    /**
     * Month offset from the current month, passed to DateUtils.getMonthByOffset. It only changes
     * by +1 or -1 in onPageSelected.
     */
    private int pageOffset = 0;
    /**
     * Pager index of the page on screen. 50 is the middle of DateAdapter's 100 pages (5 layouts ×
     * 20), which leaves 50 pages of room in each direction.
     */
    private int currentPosition = 50;//假设从当前月为准，向前推50页，向后推50页

    /**
     * Backing list of lessonAdapter. It is always cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the same list.
     */
    List<ScheduleBean.LessonBean> filteredLessons = new ArrayList<>();//筛选后的本日课程

    DateAdapter dateAdapter;
    LessonAdapter lessonAdapter;

    /**
     * One-shot flag: when set, the next bound cell for today skips its automatic click and clears
     * the flag.
     */
    boolean skipAutoSelect = false;
    /**
     * Set after a lesson is deleted, so that the reload re-clicks clickedDay once and refreshes
     * its lesson list.
     */
    boolean pendingReselect = false;
    /**
     * Day last picked through selectDayCell. Clicks that page to another month set it to null, so
     * pendingReselect has nothing to match.
     */
    ScheduleBean.ItemBean clickedDay;

    /**
     * Back, previous-month and next-month buttons, wired up by ScheduleActivity_ViewBinding.
     */
    @OnClick({R.id.ibtn_back, R.id.ll_preview, R.id.ll_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            // The preview button steps one page backward through previousPage.
            case R.id.ll_preview:
                previousPage();
                break;
            case R.id.ll_next:
                nextPage();
                break;
        }
    }

    /**
     * Lessons of the last clicked day cell, assigned in the cell click handler. The tab listener
     * re-filters from this list.
     */
    List<ScheduleBean.LessonBean> allLessons;

    /**
     * The response handler started by loadCalendar uses pageLayouts and dateAdapter, both of which
     * are created further down in this method.
     */
    private void initViews() {
        loadCalendar(pageOffset, currentPosition);
        tab_type.addTab(tab_type.newTab().setText("直播课"));
        tab_type.addTab(tab_type.newTab().setText("线上私教"));
        tab_type.addTab(tab_type.newTab().setText("线下私教"));
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their text. The three labels map to lesson type 1, 2 and 3
                // in that order.
                if (allLessons == null || lessonAdapter == null) {
                    return;
                }
                switch (tab.getText().toString()) {
                    case "直播课":
                        filteredLessons.clear();
                        for (ScheduleBean.LessonBean allLesson : allLessons) {
                            if (allLesson.type == 1) {
                                filteredLessons.add(allLesson);
                            }
                        }
                        // Needed because filteredLessons was changed in place and the adapter is
                        // not told otherwise.
                        lessonAdapter.notifyDataSetChanged();
                        break;
                    case "线上私教":
                        filteredLessons.clear();
                        for (ScheduleBean.LessonBean allLesson : allLessons) {
                            if (allLesson.type == 2) {
                                filteredLessons.add(allLesson);
                            }
                        }
                        lessonAdapter.notifyDataSetChanged();
                        break;
                    case "线下私教":
                        filteredLessons.clear();
                        for (ScheduleBean.LessonBean allLesson : allLessons) {
                            if (allLesson.type == 3) {
                                filteredLessons.add(allLesson);
                            }
                        }
                        lessonAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Five vertical page containers. loadCalendar fills each one with rows of week cells.
        for (int i = 0; i < 5; i++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(lp);
            pageLayouts.add(linearLayout);
        }
        dateAdapter = new DateAdapter(activity, pageLayouts);
        vp_date.setAdapter(dateAdapter);
        // The jump to page 50 happens before the listener is added. That way, this first jump
        // never reaches onPageSelected and never shifts pageOffset.
        vp_date.setCurrentItem(currentPosition);
        vp_date.addOnPageChangeListener(pageChangeListener);

        rv_schedule_class.setLayoutManager(new LinearLayoutManager(activity));
        // Adds 10 dp spacing between lesson rows, in the grey background colour.
        rv_schedule_class.addItemDecoration(new SheetItemDecoration(activity, dpToPx(10), dpToPx(10), false, R.color.grey_bg));
    }


    /**
     * Steps one page back. scrollingForward is set to false before setCurrentItem, so
     * onPageSelected lowers pageOffset. For example, from page 50 and offset 0 this gives page 49
     * and offset -1.
     */
    public void previousPage() {
        currentPosition--;
        scrollingForward = false;
        KLog.d("当前的currPosition: " + currentPosition);
        vp_date.setCurrentItem(currentPosition);
    }

    /**
     * Steps one page forward. From page 50 and offset 0, onPageSelected(51) raises pageOffset to 1
     * and loads into pageLayouts[51 % 5 = 1].
     */
    public void nextPage() {
        currentPosition++;
        KLog.d("当前的currPosition: " + currentPosition);
        scrollingForward = true;
        vp_date.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        setTitle("日历课表");
        initViews();
        // Starts the loading animation inside ll_load, which loadCalendar shows and hides around
        // each request.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.anim_loading)).getDrawable();
        animationDrawable.start();
    }

    /**
     * @param currentPosition 当前页数
     */
    private void loadCalendar(final int scheduleDateOffset, final int currentPosition) {
        // Stays visible until the month's response has been drawn.
        ll_load.setVisibility(View.VISIBLE);
        // The month value sent to the API as a string and also formatted for the header.
        final int scheduleDate = DateUtils.getMonthByOffset(scheduleDateOffset);
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).getCourseScheduleTime("" + scheduleDate)).subscribe(scheduleBean -> {
            tv_date.setText(DateUtils.formatMonth((long) scheduleDate));

            KLog.d("loadMonthCalendar 传递的position" + currentPosition + " size(): " + pageLayouts.size() + "  取余： " + currentPosition % pageLayouts.size());

            // Picks the container that the pager shows for this index. For example, page 49 uses
            // 49 % 5 = 4.
            LinearLayout pageLayout = pageLayouts.get(currentPosition % pageLayouts.size());
            // Clears the cells of whichever month last used this reused container.
            pageLayout.removeAllViews();

            // Each calendar entry is one week. It becomes a horizontal row, and each of its days
            // becomes one inflated cell.
            for (int i = 0; i < scheduleBean.calendar.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(lp);
                List<ScheduleBean.ItemBean> week = scheduleBean.calendar.get(i);
                for (int j = 0; j < week.size(); j++) {
                    ScheduleBean.ItemBean day = week.get(j);
                    LinearLayout weekLy = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_schedule_date, null);
                    // Weight 1 with wrap width splits the row evenly between the day cells.
                    weekLy.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    // May change selectedDay, selectedDayLayout, todayItem and lessonAdapter,
                    // depending on the day's status.
                    bindDayCell(weekLy, day);
                    // Points selectedDayLayout at the newly inflated cell for the selected
                    // day_time, so later clicks reset the highlight on a view that is actually
                    // shown.
                    if (selectedDayLayout != null && selectedDay.day_time.equals(day.day_time)) {
                        selectedDayLayout = weekLy;
                    }
                    linearLayout.addView(weekLy);
                }
                pageLayout.addView(linearLayout);
            }
            // Tells the pager that the page contents changed.
            dateAdapter.notifyDataSetChanged();
            ll_load.setVisibility(View.GONE);
        }, ResultSubscriber.errorAction);
    }

    /**
     * Cell view currently drawn as selected. selectDayCell resets it before highlighting a new
     * cell.
     */
    LinearLayout selectedDayLayout;
    /**
     * Day bound through the status-0 branch of bindDayCell.
     */
    ScheduleBean.ItemBean todayItem;
    ScheduleBean.ItemBean selectedDay;

    /**
     * Moves the highlight from selectedDayLayout to the clicked cell. It needs selectedDayLayout,
     * selectedDay and todayItem to be set already, which the status-0 branch of bindDayCell does.
     */
    private void selectDayCell(LinearLayout date, ScheduleBean.ItemBean day) {
        clickedDay = day;
        if (todayItem.day_status == selectedDay.day_status) {
            ((TextView) selectedDayLayout.findViewById(R.id.tv_day)).setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            ((TextView) selectedDayLayout.findViewById(R.id.tv_day)).setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        selectedDayLayout.findViewById(R.id.rl_day).setBackgroundResource(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectedDayLayout.findViewById(R.id.rl_day).setElevation(0);
        }
        // The old cell gets its dot back only if its day has one, and the dot turns green again.
        selectedDayLayout.findViewById(R.id.view_point).setVisibility(selectedDay.isPoint() ? View.VISIBLE : View.GONE);
        selectedDayLayout.findViewById(R.id.view_point).setBackgroundResource(R.drawable.shape_schedule_point_green);


        ((TextView) date.findViewById(R.id.tv_day)).setTextColor(ContextCompat.getColor(activity, R.color.white));
        date.findViewById(R.id.rl_day).setBackgroundResource(R.drawable.shape_schedule_date);
        date.findViewById(R.id.view_point).setBackgroundResource(R.drawable.shape_schedule_point_white);
        // Records the new selection for the next call to this method and for loadCalendar.
        selectedDayLayout = date;
        selectedDay = day;
    }

    /**
     * 当前页面是否是向前滑动
     */
    private boolean scrollingForward = true;
    /**
     * Last scroll value seen by onPageScrolled. It starts at -1.
     */
    private int lastPageIndex = -1;
    /**
     * 页面选中监听
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // The third argument, which ViewPager passes as the scroll offset in pixels, is compared
        // with the previous one to find the drag direction. Going forward from page i the offset
        // grows from 0. Going backward it falls from the page width.
        @Override
        public void onPageScrolled(int i, float v, int nextPageIndex) {
            // The fraction v is non-zero only while a page is partly scrolled. The button methods
            // set scrollingForward themselves.
            if (v != 0) {//手动滑动切换页面，通过手指滑动判断向前滑动还是向后滑动
                if (lastPageIndex >= nextPageIndex) {
                    scrollingForward = false;
                } else if (lastPageIndex < nextPageIndex) {
                    scrollingForward = true;
                }
            }
            lastPageIndex = nextPageIndex;
        }

        @Override
        public void onPageSelected(int i) {
            // Keeps currentPosition in step with swipes, so reloads and button steps start from
            // the page on screen.
            currentPosition = i;
            KLog.d("onPageSelected 当前选中页数：" + i);
            // Each page change moves one month. The direction comes from scrollingForward, so a
            // swipe and a button press both end up here.
            if (scrollingForward)
                pageOffset += 1;
            else
                pageOffset -= 1;
            loadCalendar(pageOffset, i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Fills one day cell, applies the style for its status, attaches its click handler and may
     * click it automatically after a reload or for today.
     */
    private void bindDayCell(LinearLayout weekLy, final ScheduleBean.ItemBean day) {
        TextView tvDay = (TextView) weekLy.findViewById(R.id.tv_day);
        View viewPoint = weekLy.findViewById(R.id.view_point);
        RelativeLayout rlDay = (RelativeLayout) weekLy.findViewById(R.id.rl_day);

        tvDay.setText(day.day_text);
        viewPoint.setVisibility(day.isPoint() ? View.VISIBLE : View.GONE);
        viewPoint.setBackgroundResource(R.drawable.shape_schedule_point_green);//默认为绿色点

        // Status 0 may become the initial selection. Status 2 is highlighted only when it matches
        // selectedDay. Status 1 and 3 are drawn grey, and clicking them pages backward or forward.
        switch (day.day_status) {
            case 0:
                // Taken on first load, when nothing is selected yet, or when the day text matches
                // the selection. This is also where lessonAdapter gets created.
                if (selectedDay == null || TextUtils.equals(selectedDay.day_text, day.day_text)) {
                    selectedDayLayout = weekLy;
                    selectedDay = day;
                    todayItem = day;
                    tvDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    rlDay.setBackgroundResource(R.drawable.shape_schedule_date);
                    viewPoint.setBackgroundResource(R.drawable.shape_schedule_point_white);//选中时点为白色

                    // The adapter wraps filteredLessons itself, so later clear-and-refill steps
                    // show up after notifyDataSetChanged.
                    lessonAdapter = new LessonAdapter(filteredLessons);
                    lessonAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                            // Long-pressing a lesson opens a menu that closes either this one time
                            // slot or all of them.
                            PopMenuAlert menuAlert = new PopMenuAlert(activity, null);
                            menuAlert.addMenu("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Asks the server for the notice text for closing this single
                                    // slot of the lesson at the pressed position.
                                    new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).closeScheduleTimeTip("once", "" + filteredLessons.get(position).schedule_id))
                                            .subscribe(result -> {
                                                // Joins the tip entries into HTML font tags, each in
                                                // its own colour, for the confirm popup.
                                                String msg = "";
                                                for (int i = 0; i < result.tip_info.size(); i++) {
                                                    msg += "<font color='" + result.tip_info.get(i).color + "'>" + result.tip_info.get(i).text + "</font>";
                                                }
                                                // Confirming deletes the slot. Cancelling does
                                                // nothing.
                                                new PopConfirm(activity, msg, view1 -> {
                                                    new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).delOnceScheduleTime("" + filteredLessons.get(position).schedule_id))
                                                            .subscribe(result1 -> {
                                                                // Makes the reload re-click clickedDay and stops
                                                                // today's cell from taking the selection.
                                                                pendingReselect = true;
                                                                skipAutoSelect = true;
                                                                // The lesson is removed locally as well, and the
                                                                // adapter is refreshed below.
                                                                filteredLessons.remove(position);
                                                                // Redraws the current month so the cells' dots and
                                                                // lesson lists match the server again.
                                                                loadCalendar(pageOffset, currentPosition);
                                                                adapter.notifyDataSetChanged();
                                                            });
                                                }, null).showAtLocation(ScheduleActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                            });
                                }
                            });
                            // Same flow as the single close, but it uses "all" and
                            // delAllScheduleTime.
                            menuAlert.addMenu("全部关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).closeScheduleTimeTip("all", "" + filteredLessons.get(position).schedule_id))
                                            .subscribe(result -> {
                                                String msg = "";
                                                for (int i = 0; i < result.tip_info.size(); i++) {
                                                    msg += "<font color='" + result.tip_info.get(i).color + "'>" + result.tip_info.get(i).text + "</font>";
                                                }
                                                new PopConfirm(activity, msg, view1 -> {
                                                    new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).delAllScheduleTime("" + filteredLessons.get(position).schedule_id))
                                                            .subscribe(result1 -> {
                                                                pendingReselect = true;
                                                                skipAutoSelect = true;
                                                                filteredLessons.remove(position);
                                                                loadCalendar(pageOffset, currentPosition);
                                                                adapter.notifyDataSetChanged();
                                                            });
                                                }, null).showAtLocation(ScheduleActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                            });
                                }
                            });
                            menuAlert.showAtLocation(ScheduleActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                            // Returning true consumes the long press.
                            return true;
                        }
                    });
                    // Attaches the adapter to the list. An empty filteredLessons shows the "no
                    // lessons" empty view.
                    lessonAdapter.bindToRecyclerView(rv_schedule_class);
                    lessonAdapter.setEmptyView(EmptyViewUtils.createEmptyView(activity, R.mipmap.empty_data, "暂无课程"));
                    // Opens the course detail for the tapped lesson's course_id.
                    lessonAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = CourseDetailActivity.createIntent(activity, "" + filteredLessons.get(position).course_id);
                        startActivity(intent);
                    });
                } else {
                    tvDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                break;
            // Status 1 is drawn grey. Clicking it pages backward.
            case 1:
                tvDay.setTextColor(ContextCompat.getColor(activity, R.color.grey_5));
                break;
            case 2:
                // A status-2 day is highlighted when it matches the kept selection, for example
                // after paging to the month of a clicked grey day.
                if (selectedDay != null && selectedDay.day_time.equals(day.day_time)) {
                    tvDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    rlDay.setBackgroundResource(R.drawable.shape_schedule_date);
                    viewPoint.setBackgroundResource(R.drawable.shape_schedule_point_white);
                    selectedDayLayout = weekLy;
                } else {
                    tvDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                break;
            // Status 3 is drawn grey. Clicking it pages forward.
            case 3:
                tvDay.setTextColor(ContextCompat.getColor(activity, R.color.grey_5));
                break;
        }

        // Every click first loads this day's type-1 lessons into the list and only then handles
        // selection or paging.
        weekLy.setOnClickListener(view -> {
            filteredLessons.clear();
            // The for header also stores day.lessons in allLessons, so later tab changes filter
            // this day.
            for (ScheduleBean.LessonBean lesson : allLessons = day.lessons) {
                if (lesson.type == 1) {
                    filteredLessons.add(lesson);
                }
            }
            lessonAdapter.notifyDataSetChanged();
            // Selecting a tab that is already selected does not call onTabSelected. That is why
            // the type-1 filter is applied directly above.
            tab_type.getTabAt(0).select();

            // The click on a forward-grey day pages forward. selectedDay is set to that day, so
            // when the next month is bound its status-2 cell with the same day_time gets
            // highlighted.
            if (day.day_status == 3) {
                clickedDay = null;
                skipAutoSelect = true;
                nextPage();
                selectedDay = day;
                selectedDayLayout.findViewById(R.id.rl_day).setBackgroundResource(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selectedDayLayout.findViewById(R.id.rl_day).setElevation(0);
                }
                ((TextView) selectedDayLayout.findViewById(R.id.tv_day)).setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else if (day.day_status == 1) {
                clickedDay = null;
                skipAutoSelect = true;
                previousPage();
                selectedDay = day;
                selectedDayLayout.findViewById(R.id.rl_day).setBackgroundResource(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selectedDayLayout.findViewById(R.id.rl_day).setElevation(0);
                }
                ((TextView) selectedDayLayout.findViewById(R.id.tv_day)).setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                // A day of the shown month just moves the highlight.
                selectDayCell(weekLy, day);
            }
        });


        // After a deletion reload, clicks the cell that matches clickedDay once so its lesson list
        // is rebuilt from fresh data.
        if (pendingReselect && clickedDay != null && TextUtils.equals(clickedDay.day_time, day.day_time)) {
            pendingReselect = false;
            // A day with no lessons left loses its dot and becomes the selected day directly.
            if (day.lessons.isEmpty()) {
                selectedDay = day;
                weekLy.findViewById(R.id.view_point).setVisibility(View.GONE);
            }

            weekLy.performClick();
        }
        // Today's cell is clicked automatically so its lessons show, unless a one-shot skip is
        // pending. In that case the skip is used up here instead.
        if (TextUtils.equals(DateUtils.format(new Date(), "yyyy-MM-dd"), day.day_time)) {
            if (!skipAutoSelect) {
                if (day.day_status != 1 && day.day_status != 3) {
                    weekLy.performClick();
                }
            } else {
                skipAutoSelect = false;
            }
        }
    }

    /**
     * Lesson list adapter. Each row shows the time, title, start time and sign-up text of one
     * lesson.
     */
    public static class LessonAdapter extends BaseQuickAdapter<ScheduleBean.LessonBean, BaseViewHolder> {

        LessonAdapter(@Nullable List<ScheduleBean.LessonBean> data) {
            super(R.layout.item_schedule, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleBean.LessonBean item) {
            helper.setText(R.id.tv_time, item.time_text)
                    .setText(R.id.tv_class_name, item.title)
                    .setText(R.id.tv_time_start, item.start_time_text)
                    .setText(R.id.tv_time, item.time_text)
                    .setText(R.id.tv_sign_num, item.entered_text);
        }
    }
}
