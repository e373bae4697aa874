/*
 * Connects MyInfoActivity's view fields to the views in its layout and releases them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor lets the base binding run first and then fills each field by id. unbind clears the
 * fields and hands off to the base class, and it may run only once.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Kept so unbind can reach the activity; it is null once unbound.
     */
    private MyInfoActivity target;

    @UiThread
    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // Starts the search from the whole window, so every id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView()
        );
    }

    @UiThread
    public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
        target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        target.rv_info = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rv_info'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_header = null;
        target.iv_bg = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_slogan = null;
        target.rv_tag = null;
        target.rv_info = null;

        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
