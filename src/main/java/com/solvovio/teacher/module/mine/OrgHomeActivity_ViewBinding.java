/*
 * Connects OrgHomeActivity's view fields to its layout and forwards taps on the back and edit
 * buttons to target.onClick. unbind clears the fields, detaches the listeners and may run once.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

/**
 * Holds its own view handles next to target, so that unbind can still reach the two buttons after
 * the activity's fields are cleared.
 */
public class OrgHomeActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by unbind; the null is how a second unbind is detected.
     */
    private OrgHomeActivity target;
    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View viewBack;
    private View viewEdit;

    @UiThread
    public OrgHomeActivity_ViewBinding(OrgHomeActivity target) {
        // Uses the whole window's decor view as the root, so every id is looked up across the full
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgHomeActivity_ViewBinding(final OrgHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.ll_modules = Utils.findRequiredViewAsType(source, R.id.ll_modules, "field 'll_modules'", LinearLayout.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.flbtn_avatar = Utils.findRequiredViewAsType(source, R.id.flbtn_avatar, "field 'flbtn_avatar'", FloatingActionButton.class);
        target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.tv_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);

        (viewBack = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener ignores a tap that comes right after another, so a quick
            // double tap runs onClick once.
            @Override
            public void doClick(View clicked) {
                // Both buttons call the same target.onClick, which has to tell them apart by the
                // clicked view.
                target.onClick(clicked);
            }
        });
        (viewEdit = Utils.findRequiredView(source, R.id.ibtn_edit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrgHomeActivity target = this.target;
        // A second call fails loudly instead of nulling fields on an activity that may already be
        // rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is marked as spent even if a later step
        // throws.
        this.target = null;

        target.rl_header = null;
        target.ll_modules = null;
        target.tv_toolbar_title = null;
        target.flbtn_avatar = null;
        target.rcy_comment = null;
        target.ll_comment = null;
        target.tv_comment_count = null;
        target.tv_comment_more = null;

        // The listener is removed before the handle is dropped, so the button no longer holds the
        // anonymous class and, through it, the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;

        // Runs last, after this class's own fields, so the base class's bindings are cleared too.
        super.unbind();
    }
}
