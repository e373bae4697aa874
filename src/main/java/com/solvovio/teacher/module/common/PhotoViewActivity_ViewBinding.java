/*
 * Looks up PhotoViewActivity's pager and info text in a view tree and stores them on the activity.
 * unbind clears both fields and the stored target, so a second unbind throws.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.view.ViewPagerFixed;

/**
 * Fills PhotoViewActivity's pager and page indicator from its content view.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        // With no explicit root, the lookup searches the window's decor view, which is the whole
        // screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws when the id is absent or the view has another
        // type, so a layout change fails here at bind time.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ViewPagerFixed.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.tvInfo = null;
    }
}
