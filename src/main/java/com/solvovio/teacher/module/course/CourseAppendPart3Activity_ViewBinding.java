/*
 * Binds CourseAppendPart3Activity's annotated fields to views in its window and sends the append,
 * delete and reload clicks to the activity's onClick(View), which chooses what to do by view id.
 * Clickable views are also kept here so that unbind can remove their listeners before dropping
 * them. unbind is allowed once and hands off to the base binding at the end.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CourseAppendPart3Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null once unbound, so a second unbind throws.
     */
    private CourseAppendPart3Activity target;
    private View tvAppendView;
    private View tvDelView;
    private View tvReloadView;

    @UiThread
    public CourseAppendPart3Activity_ViewBinding(CourseAppendPart3Activity activity) {
        // Uses the decor view as the root, so the layout must already be in the window; every
        // lookup below is required.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        CourseAppendPart3Activity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.et_title = null;
            activity.et_info = null;
            activity.tv_append = null;
            activity.tv_file_name = null;
            activity.iv_file_type = null;
            activity.ll_upload_info = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // the activity through the anonymous listeners.
            this.tvAppendView.setOnClickListener(null);
            this.tvAppendView = null;
            this.tvDelView.setOnClickListener(null);
            this.tvDelView = null;
            this.tvReloadView.setOnClickListener(null);
            this.tvReloadView = null;
            super.unbind();
        }
    }

    @UiThread
    public CourseAppendPart3Activity_ViewBinding(CourseAppendPart3Activity activity, View source) {
        // Base bindings are made first.
        super(activity, source);
        this.target = activity;
        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view is of another type, so the layout and the fields must match.
        activity.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        activity.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
        // tv_append is fetched once as a View, cast for the field and kept for unbind. Its
        // debouncing listener shares one static enabled flag with all the others, so two quick
        // taps call onClick once.
        View view = Utils.findRequiredView(source, R.id.tv_append, "field 'tv_append' and method 'onClick'");
        activity.tv_append = Utils.castView(view, R.id.tv_append, "field 'tv_append'", TextView.class);
        this.tvAppendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
        activity.iv_file_type = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'iv_file_type'", ImageView.class);
        activity.ll_upload_info = Utils.findRequiredViewAsType(source, R.id.ll_upload_info, "field 'll_upload_info'", LinearLayout.class);
        // tv_del and tv_reload are click targets only, with no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
        this.tvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onClick'");
        this.tvReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }
}
