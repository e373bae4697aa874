/*
 * Binds MainActivity2's container, tip banner, tip text and bottom navigation views after the base
 * class has bound its own fields. unbind clears these four fields before handing over to the base
 * unbind, and a second call throws.
 */
package com.solvovio.teacher.module;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class MainActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity2 target;

    @UiThread
    public MainActivity2_ViewBinding(MainActivity2 target) {
        // With no explicit source, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity2_ViewBinding(MainActivity2 target, View source) {
        // The base binding runs first, so inherited fields are set before this class looks up its
        // own views.
        super(target, source);
        this.target = target;
        target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", FrameLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source,R.id.ll_tips,"field 'll_tips'", LinearLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source,R.id.tv_tips,"field 'tv_tips'", TextView.class);
        target.bottom_navigation_view = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottom_navigation_view'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.content_view = null;
        target.ll_tips = null;
        target.tv_tips = null;
        target.bottom_navigation_view = null;
        super.unbind();
    }
}
