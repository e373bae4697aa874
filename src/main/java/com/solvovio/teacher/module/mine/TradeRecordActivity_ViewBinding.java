/*
 * Looks up TradeRecordActivity's three views and wires its filter-button click when constructed,
 * then clears them in unbind. The one-argument constructor searches the window's decor view.
 * Required lookups make a missing id fail at bind time. Clicks go through a debouncing listener to
 * onClick, which still runs its own fast-click check.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class TradeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null in unbind, which makes a second unbind throw.
     */
    private TradeRecordActivity target;

    private View btnRightView;

    @UiThread
    public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeRecordActivity_ViewBinding(final TradeRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);

        btnRightView = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        btnRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TradeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.ll_empty_view = null;

        // The listener is removed before the reference is dropped, so the view can no longer call
        // into the unbound activity.
        btnRightView.setOnClickListener(null);
        btnRightView = null;

        super.unbind();
    }
}
