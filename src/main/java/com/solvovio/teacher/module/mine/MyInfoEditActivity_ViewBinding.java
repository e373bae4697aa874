/*
 * Connects MyInfoEditActivity's view fields to its layout and attaches click handling to the
 * avatar, category and slogan rows. Each of these listeners forwards the clicked view to
 * target.onClick, which switches on the view id. The three clickable views are kept in fields so
 * unbind can remove their listeners later. unbind clears the view fields, detaches the listeners,
 * lets the base class release its own bindings, and throws if it is called twice.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MyInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MyInfoEditActivity target;
    /**
     * Kept only so unbind can detach the listener set on ll_avatar.
     */
    private View viewAvatar;
    private View viewCategory;
    private View viewSlogan;

    @UiThread
    public MyInfoEditActivity_ViewBinding(MyInfoEditActivity target) {
        this(target, target.getWindow().getDecorView()
        );
    }

    @UiThread
    public MyInfoEditActivity_ViewBinding(final MyInfoEditActivity target, View source) {
        super(target, source);
        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        (viewAvatar = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // Every click is passed to the same onClick, which checks the view id and the artist
            // guard itself.
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        (viewCategory = Utils.findRequiredView(source, R.id.ll_category, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        (viewSlogan = Utils.findRequiredView(source, R.id.ll_slogan, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoEditActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.tv_category = null;
        target.tv_name = null;
        target.tv_slogan = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold on
        // to the listeners or the activity they captured.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewCategory.setOnClickListener(null);
        viewCategory = null;
        viewSlogan.setOnClickListener(null);
        viewSlogan = null;

        super.unbind();
    }
}
