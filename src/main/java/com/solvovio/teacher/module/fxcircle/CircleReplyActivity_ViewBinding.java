/*
 * Connects CircleReplyActivity's rv_circle field to the view with id rv_circle, failing if that
 * view is missing. On unbind it clears the field and then lets the base binding clear its own.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleReplyActivity target;

    @UiThread
    public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
        // Uses the window's decor view as the root in which rv_circle is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleReplyActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_circle = null;
        super.unbind();
    }
}
