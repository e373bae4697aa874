/*
 * Looks up the views of a CourseAppendPart2Activity by id, stores them in the activity's fields,
 * and sends clicks from six of them to the activity's single onClick(View) handler. The
 * two-argument constructor does all the work, and the one-argument form only supplies the window's
 * decor view as the search root. Each clickable view is also kept in a private field here so that
 * unbind can remove its listener later. unbind may run once after binding: it nulls every field it
 * set, clears the listeners, and then lets the base binding release its own views.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CourseAppendPart2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private CourseAppendPart2Activity target;
    /**
     * Clickable views are kept here and not only in the activity, because tv_course_del and
     * tv_course_reload have no activity field and unbind still has to remove every listener.
     */
    private View rlStartTimeView;
    private View rlEndTimeView;
    private View tvAppendAttachView;
    private View ivAppendCourseView;
    private View tvCourseDelView;
    private View tvCourseReloadView;

    @UiThread
    public CourseAppendPart2Activity_ViewBinding(CourseAppendPart2Activity activity) {
        // Searches the whole window from the decor view, so the layout must already be set; every
        // lookup below is required and would otherwise throw.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        CourseAppendPart2Activity activity = this.target;
        if (activity == null) {
            // A second call lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the rest, so if anything below throws, a later call still
            // reports the bindings as cleared.
            this.target = null;
            activity.rv_attach = null;
            activity.tv_start_time = null;
            activity.tv_end_time = null;
            activity.tv_time = null;
            activity.rl_start_time = null;
            activity.rl_price = null;
            activity.rl_end_time = null;
            activity.et_title = null;
            activity.et_info = null;
            activity.et_price = null;
            activity.ll_append_attach = null;
            activity.tv_append_attach = null;
            activity.ll_attachment = null;
            activity.iv_append_course = null;
            activity.iv_course_type = null;
            activity.tv_course_title = null;
            activity.ll_course = null;
            activity.ll_course_item = null;
            // Listeners are removed before the references are dropped. Each anonymous listener
            // holds the activity, so leaving it attached would keep the activity reachable from
            // the view.
            this.rlStartTimeView.setOnClickListener(null);
            this.rlStartTimeView = null;
            this.rlEndTimeView.setOnClickListener(null);
            this.rlEndTimeView = null;
            this.tvAppendAttachView.setOnClickListener(null);
            this.tvAppendAttachView = null;
            this.ivAppendCourseView.setOnClickListener(null);
            this.ivAppendCourseView = null;
            this.tvCourseDelView.setOnClickListener(null);
            this.tvCourseDelView = null;
            this.tvCourseReloadView.setOnClickListener(null);
            this.tvCourseReloadView = null;
            // The base binding is released last, after this subclass's own fields.
            super.unbind();
        }
    }

    @UiThread
    public CourseAppendPart2Activity_ViewBinding(CourseAppendPart2Activity activity, View source) {
        // The base binding runs first and binds what the parent activity declares, before the
        // fields below.
        super(activity, source);
        this.target = activity;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view is not of the given class. A layout that does not match therefore
        // fails here at bind time, not later with a null.
        activity.rv_attach = Utils.findRequiredViewAsType(source, R.id.rv_attach, "field 'rv_attach'", RecyclerView.class);
        activity.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        activity.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // A view that is both a field and a click target is fetched once as a plain View and then
        // cast for the field. The same object is kept in rlStartTimeView for unbind, and the
        // description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time' and method 'onClick'");
        activity.rl_start_time = Utils.castView(view, R.id.rl_start_time, "field 'rl_start_time'", RelativeLayout.class);
        this.rlStartTimeView = view;
        // DebouncingOnClickListener uses one static enabled flag shared by all such listeners, so
        // after one click further clicks on any bound view are dropped until the re-enable posted
        // to the main thread runs. The activity tells the buttons apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.rl_price = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rl_price'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time' and method 'onClick'");
        activity.rl_end_time = Utils.castView(view, R.id.rl_end_time, "field 'rl_end_time'", RelativeLayout.class);
        this.rlEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        activity.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
        activity.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        activity.ll_append_attach = Utils.findRequiredViewAsType(source, R.id.ll_append_attach, "field 'll_append_attach'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_append_attach, "field 'tv_append_attach' and method 'onClick'");
        activity.tv_append_attach = Utils.castView(view, R.id.tv_append_attach, "field 'tv_append_attach'", TextView.class);
        this.tvAppendAttachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_append_course, "field 'iv_append_course' and method 'onClick'");
        activity.iv_append_course = Utils.castView(view, R.id.iv_append_course, "field 'iv_append_course'", ImageView.class);
        this.ivAppendCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.iv_course_type = Utils.findRequiredViewAsType(source, R.id.iv_course_type, "field 'iv_course_type'", ImageView.class);
        activity.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
        activity.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
        activity.ll_course_item = Utils.findRequiredViewAsType(source, R.id.ll_course_item, "field 'll_course_item'", LinearLayout.class);
        // tv_course_del and tv_course_reload exist only as click targets. They get a listener but
        // no activity field, so the activity can only recognise them through the id passed to
        // onClick.
        view = Utils.findRequiredView(source, R.id.tv_course_del, "method 'onClick'");
        this.tvCourseDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_reload, "method 'onClick'");
        this.tvCourseReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }
}
