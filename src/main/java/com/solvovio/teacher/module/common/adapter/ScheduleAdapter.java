/*
 * Renders each schedule as a title row and, when sections are shown, one tappable text line per
 * section below it. The line whose flat position equals the selected index is highlighted. Taps on
 * a section go to the listener, which decides what to open. The selection changes only through
 * selectSection, which rebinds every row.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Courses;

import java.util.List;

/**
 * Timetable: one row per schedule with its sections below it. Sections are counted across all
 * schedules in order, so selectSection takes the same flat index the player uses.
 */
public class ScheduleAdapter extends BaseQuickAdapter<Courses.Schedule, BaseViewHolder> {

    public interface SectionListener {
        void onSection(Courses.ScheduleSection section);
    }

    private final boolean showSections;
    /**
     * -1 matches no flat index, so nothing is highlighted until selectSection is called.
     */
    private int selected = -1;
    private SectionListener sectionListener;

    public ScheduleAdapter(@Nullable List<Courses.Schedule> data, boolean showSections) {
        super(R.layout.item_part_schedule, data);
        this.showSections = showSections;
    }

    public void setSectionListener(SectionListener listener) {
        sectionListener = listener;
    }

    public void selectSection(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses.Schedule item) {
        helper.setText(R.id.tv_title, item.title);
        LinearLayout sections = helper.getView(R.id.ll_sections);
        // A recycled row may still hold another schedule's lines, so they are cleared even when
        // this row shows none.
        sections.removeAllViews();
        if (!showSections || item.schedule_sections == null) return;
        int index = 0;
        // Finds this row's first flat index by summing the section counts of earlier schedules,
        // matched by identity. For example, with 2 and 3 sections before it, its first section is
        // index 5.
        for (Courses.Schedule schedule : mData) {
            if (schedule == item) break;
            if (schedule.schedule_sections != null) index += schedule.schedule_sections.size();
        }
        for (Courses.ScheduleSection section : item.schedule_sections) {
            TextView tv = new TextView(mContext);
            tv.setPadding(0, 12, 0, 12);
            tv.setText(section.type_text == null ? section.title : section.title + "  " + section.type_text);
            tv.setTextColor(ContextCompat.getColor(mContext, index == selected ? R.color.colorAccent : R.color.text_color_normal));
            tv.setOnClickListener(v -> {
                if (sectionListener != null) sectionListener.onSection(section);
            });
            sections.addView(tv);
            index++;
        }
    }
}
