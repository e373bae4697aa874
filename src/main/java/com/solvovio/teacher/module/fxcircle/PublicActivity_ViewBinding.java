/*
 * Butterknife binding for PublicActivity. It finds the content field, tile grid and tip view in
 * the given root, which defaults to the window's decor view, and stores them on the activity.
 * unbind nulls them and throws if called twice. No click handler is bound here, since the publish
 * action is wired in code.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class PublicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublicActivity target;

    @UiThread
    public PublicActivity_ViewBinding(PublicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicActivity_ViewBinding(PublicActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the layout lacks the id, so the activity's layout must define all
        // three views.
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rv_public = Utils.findRequiredViewAsType(source, R.id.rv_public, "field 'rv_public'", RecyclerView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        PublicActivity target = this.target;
        // Guards against a double unbind before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.rv_public = null;
        target.tv_tip = null;

        super.unbind();
    }
}
