/*
 * Binds the recharge screen's balance, VIP line, amount grid and submit button, and routes submit
 * taps to onClick. unbind reverses this and throws if it is called twice.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

/**
 * Binds the views of RechargeActivity by id and routes taps on the submit button to its onClick
 * method.
 */
public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RechargeActivity target;
    /**
     * The submit button is kept here so that unbind can remove its click listener.
     */
    private View submitView;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        super(target, source);
        this.target = target;
        // If the view is missing or has the wrong type, this fails with a message that names the
        // field.
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The view is looked up once and serves both as the field and as the target of the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView = view;
        // The debouncing listener drops taps that come in quick succession, on top of the
        // isFastClick check in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second call to unbind hits the check above and throws.
        this.target = null;
        target.tv_money = null;
        target.tv_vip = null;
        target.recyclerView = null;
        target.btn_submit = null;
        // Removing the listener stops the button from still holding the activity through the
        // listener.
        submitView.setOnClickListener(null);
        submitView = null;
        super.unbind();
    }
}
