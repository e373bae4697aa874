/*
 * Lists the sections of one course and lets the teacher add a section, open one for editing,
 * delete one with a long press, or finish the course with the right title button. The course
 * category, id and wholePart flag come from the intent and are passed unchanged to
 * CourseAppendPart2Activity, along with displayPrice from the server. onResume reloads the list
 * every time the screen comes back, so sections added or edited on the second screen show up here.
 * The schedules list is the same object the adapter holds, so it is cleared and refilled in place.
 * A delete asks for confirmation and then reloads the list the same way.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseScheduleBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.solvovio.teacher.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程小节列表，可添加、编辑和删除小节
 */
public class CourseAppendPart1Activity extends BaseActivity {
    @BindView(R.id.btn_append_part)
    Button btn_append_part;
    @BindView(R.id.btn_append_part2)
    Button btn_append_part2;

    @BindView(R.id.rv_part)
    RecyclerView rv_part;

    String courseCategory;
    int courseId;
    /**
     * Defaults to 1 when the extra is missing. It is only forwarded from here; the second screen
     * shows its price field when this equals 2.
     */
    int wholePart;
    /**
     * The adapter receives this same list object in initViews. It must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    List<CourseScheduleBean.CourseSchedules> schedules = new ArrayList<>();
    ScheduleAdapter adapter;
    /**
     * Filled from each schedule-list response and forwarded to the second screen. It stays 0 if a
     * button is tapped before the first response arrives.
     */
    int displayPrice;
    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static Intent createIntent(FragmentActivity activity, String courseCategory, int courseId, int wholePart) {
        return new Intent(activity, CourseAppendPart1Activity.class).putExtra("course_category", courseCategory)
                .putExtra("course_id", courseId)
                .putExtra("whole_part", wholePart);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_append_part1);
        setTitle(R.string.course_13);
        setRightTextOnly(getString(R.string.finish));
        rightText.setTextColor(ContextCompat.getColor(activity, R.color.green_3));

        courseCategory = getIntent().getStringExtra("course_category");
        // A missing course id becomes 0.
        courseId = getIntent().getIntExtra("course_id", 0);
        wholePart = getIntent().getIntExtra("whole_part", 1);

        // Creates the adapter. onResume runs after onCreate, so the adapter exists before the
        // first reload calls notifyDataSetChanged on it.
        initViews();
    }

    /**
     * Both buttons pass scheduleId 0, which the second screen treats as creating a new section.
     */
    @OnClick({R.id.btn_append_part, R.id.btn_append_part2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_append_part:
            case R.id.btn_append_part2:
                startActivity(CourseAppendPart2Activity.createIntent(activity, courseCategory, displayPrice, courseId, 0, wholePart));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from the second screen, so the list always
        // reflects the server.
        loadSchedules();
    }

    /**
     * Fetches this course's schedule list. It refreshes displayPrice, replaces the contents of
     * schedules, and switches which add button is shown.
     */
    private void loadSchedules() {
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).getScheduleList(courseId)).subscribe(data -> {
            displayPrice = data.display_price;
            schedules.clear();
            schedules.addAll(data.course_schedules);
            // Exactly one of the two add buttons is visible: the first when there are no sections,
            // the second otherwise.
            btn_append_part.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
            btn_append_part2.setVisibility(schedules.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        });
    }

    private void initViews() {
        if (!schedules.isEmpty()) {
            btn_append_part.setVisibility(View.GONE);
            btn_append_part2.setVisibility(View.VISIBLE);
        }
        adapter = new ScheduleAdapter(schedules);
        // Passes the tapped section's schedule_id, so the second screen loads and updates that
        // section instead of creating one.
        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            // 修改小节内容
            startActivity(CourseAppendPart2Activity.createIntent(activity, courseCategory, displayPrice, courseId, schedules.get(position).schedule_id,
                    wholePart));
        });
        adapter.setOnItemLongClickListener((baseAdapter, v, position) -> {
            deleteSchedule(schedules.get(position).schedule_id);
            // Returning true marks the long press as handled.
            return true;
        });

        rv_part.setLayoutManager(new LinearLayoutManager(activity));
        // The 13 dp spacing is converted to pixels for the decoration.
        rv_part.addItemDecoration(new SheetItemDecoration(activity, UiUtils.dpToPx(activity, 13.0F), 0));
        rv_part.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));
        rv_part.setAdapter(adapter);

        // Ignores rapid repeat taps and refuses to finish while no section exists. Otherwise it
        // calls clickFinish and closes the screen from the response callback.
        btnRight.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            if (schedules.isEmpty()) {
                showToast("请先完善课程信息");
                return;
            }
            new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                    .clickFinish(courseId)).subscribe(data -> {
                finish();
            });
        });
    }

    /**
     * Shows a confirmation dialog. Only the confirm button sends delSchedule and then reloads the
     * list. It returns true right away, before the user has answered.
     */
    private boolean deleteSchedule(int schedule_id) {
        // 确认删除
        UiUtils.showTwoButtonDialog(activity, "", "是否删除此课程？", "取消", "确定", v ->
                new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).delSchedule(schedule_id))
                        .subscribe(data -> {
                            loadSchedules();
                        }));
        return true;
    }
    /**
     * Binds one schedule per row from the shared schedules list.
     */
    class ScheduleAdapter extends BaseQuickAdapter<CourseScheduleBean.CourseSchedules, BaseViewHolder> {

        public ScheduleAdapter(@Nullable List<CourseScheduleBean.CourseSchedules> data) {
            super(R.layout.item_append_course_part1, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseScheduleBean.CourseSchedules item) {
            // The row title is no_text, then title, then two spaces, then start_time_text. For
            // example, "1", "Intro" and "10:00" give "1Intro  10:00".
            helper.setText(R.id.tv_title, item.no_text + item.title + "  " + item.start_time_text)
                    .setText(R.id.tv_price, item.online_price_text);
        }
    }
}
