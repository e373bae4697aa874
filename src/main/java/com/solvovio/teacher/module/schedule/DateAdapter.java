/*
 * Pager adapter that shows many pages while holding only the layouts it is given. Page p is always
 * layouts[p % size], moved into the container on demand. Nothing is removed in destroyItem.
 */
package com.solvovio.teacher.module.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class DateAdapter extends PagerAdapter {


    Context context;
    ArrayList<LinearLayout> layouts;

    public DateAdapter(Context context, ArrayList<LinearLayout> layouts) {
        this.context = context;
        this.layouts = layouts;
    }

    @Override
    public int getCount() {
        // With five layouts this gives 100 pages. ScheduleActivity starts at page 50.
        return layouts.size() * 20;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout linearLayout = layouts.get(position % layouts.size());//页面按取余复用列表中的布局，添加前先从原父布局移除
        // A view can have only one parent. A reused layout must therefore leave its old parent
        // before addView.
        ViewGroup parent = (ViewGroup) linearLayout.getParent();
        if (parent != null) {
            parent.removeView(linearLayout);
        }

        container.addView(linearLayout);
        return linearLayout;
    }

    /**
     * Does nothing, so pages stay attached until instantiateItem moves their layout for a new
     * position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
