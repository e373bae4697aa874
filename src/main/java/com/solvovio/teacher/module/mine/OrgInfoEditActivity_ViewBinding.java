/*
 * Binds the info edit screen's list. unbind clears it and throws if it is called twice.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class OrgInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Nulled by unbind, which is what makes a second call throw.
     */
    private OrgInfoEditActivity target;

    @UiThread
    public OrgInfoEditActivity_ViewBinding(OrgInfoEditActivity target) {
        // The decor view is the root, so the id is looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgInfoEditActivity_ViewBinding(OrgInfoEditActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrgInfoEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so the binding counts as spent from this point on.
        this.target = null;
        target.recyclerView = null;
        // The base class clears its own bindings after this one.
        super.unbind();
    }
}
