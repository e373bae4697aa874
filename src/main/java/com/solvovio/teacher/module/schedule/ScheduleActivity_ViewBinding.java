/*
 * Attaches ScheduleActivity's views and click handlers by resource id and detaches them again. The
 * constructor finds the five views into the activity's fields and sends back, previous and next
 * clicks to its onClick. unbind clears those fields and listeners, then lets the base class do the
 * same.
 */
package com.solvovio.teacher.module.schedule;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.WrapContentHeightViewPager;

public class ScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private ScheduleActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ibtnBackView;
    private View llPreviewView;
    private View llNextView;

    /**
     * Searches the whole window, starting from its decor view.
     */
    @UiThread public ScheduleActivity_ViewBinding(ScheduleActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Throws IllegalStateException when called a second time.
     */
    @Override public void unbind() {
        ScheduleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vp_date = null;
        target.rv_schedule_class = null;
        target.ll_load = null;
        target.tv_date = null;
        target.tab_type = null;

        // Removing the listeners drops their references to the activity.
        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;
        llPreviewView.setOnClickListener(null);
        llPreviewView = null;
        llNextView.setOnClickListener(null);
        llNextView = null;

        // The base binding clears its own views last.
        super.unbind();
    }

    @UiThread public ScheduleActivity_ViewBinding(final ScheduleActivity target,
                                                  View source) {
        super(target, source);

        this.target = target;

        // Each required view must exist under source with the given type. Otherwise the binding
        // fails, naming the field in the message.
        target.vp_date = Utils.findRequiredViewAsType(source, R.id.vp_date, "field 'vp_date'", WrapContentHeightViewPager.class);
        target.rv_schedule_class = Utils.findRequiredViewAsType(source, R.id.rv_schedule_class, "field 'rv_schedule_class'", RecyclerView.class);
        target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        ibtnBackView = view;
        // ButterKnife's debouncing listener drops a click that follows another one too quickly, so
        // one tap cannot page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_preview, "method 'onClick'");
        llPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_next, "method 'onClick'");
        llNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
