/*
 * Wires WithdrawCashActivity's three text views and two clickable views when constructed, and
 * undoes all of it in unbind. The cash-way row and the confirm button both go through debouncing
 * listeners to the same onClick, which tells them apart by view id. The one-argument constructor
 * uses the window's decor view as the lookup root.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class WithdrawCashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WithdrawCashActivity target;

    /**
     * Kept only so that unbind can remove their listeners.
     */
    private View cashWayView;
    private View okButtonView;

    @UiThread
    public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_cash_way = Utils.findRequiredViewAsType(source, R.id.tv_cash_way, "field 'tv_cash_way'", TextView.class);
        target.tv_cash_time = Utils.findRequiredViewAsType(source, R.id.tv_cash_time, "field 'tv_cash_time'", TextView.class);
        target.tv_allow_assets = Utils.findRequiredViewAsType(source, R.id.tv_allow_assets, "field 'tv_allow_assets'", TextView.class);

        cashWayView = Utils.findRequiredView(source, R.id.rl_cash_way, "method 'onClick'");
        cashWayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        okButtonView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawCashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind throws at the check above.
        this.target = null;

        target.tv_cash_way = null;
        target.tv_cash_time = null;
        target.tv_allow_assets = null;

        // Listeners are removed before the references are dropped, so a late click can't reach the
        // unbound activity.
        cashWayView.setOnClickListener(null);
        cashWayView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        super.unbind();
    }
}
