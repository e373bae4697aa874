/*
 * Binds TheaterSeatActivity's views after the base binding. Each bound field is found in the root
 * view, cast to its declared type and stored on the activity. The selected-count text and the
 * footer button get debouncing click listeners that forward the clicked view to onClick. unbind
 * clears every field and listener once, so the activity and its views are not held after teardown.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.SeatTable;

public class TheaterSeatActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TheaterSeatActivity target;
    private View selectedView;
    private View footerView;

    @UiThread
    public TheaterSeatActivity_ViewBinding(TheaterSeatActivity activity) {
        // Uses the window's decor view as the root, which needs the content view to be set first.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        TheaterSeatActivity theaterSeatActivity = this.target;
        if (theaterSeatActivity == null) {
            // Throws on a second call because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        theaterSeatActivity.seatView = null;
        theaterSeatActivity.tv_title = null;
        theaterSeatActivity.tv_address = null;
        theaterSeatActivity.tv_time = null;
        theaterSeatActivity.ll_seat_sample = null;
        theaterSeatActivity.ll_price_selected = null;
        theaterSeatActivity.tv_price = null;
        theaterSeatActivity.tv_selected = null;
        theaterSeatActivity.tv_tip = null;
        this.selectedView.setOnClickListener(null);
        this.selectedView = null;
        this.footerView.setOnClickListener(null);
        this.footerView = null;
        super.unbind();
    }

    @UiThread
    public TheaterSeatActivity_ViewBinding(final TheaterSeatActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every one of these ids.
        target.seatView = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'seatView'", SeatTable.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.ll_seat_sample = Utils.findRequiredViewAsType(source, R.id.ll_seat_sample, "field 'll_seat_sample'", LinearLayout.class);
        target.ll_price_selected = Utils.findRequiredViewAsType(source, R.id.ll_price_selected, "field 'll_price_selected'", LinearLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // tv_selected is both a field and a click target, so it is found once and cast separately,
        // and the raw view is kept so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tv_selected' and method 'onClick'");
        target.tv_selected = Utils.castView(view, R.id.tv_selected, "field 'tv_selected'", TextView.class);
        this.selectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // The footer button is not a field. Only its view is tracked, so unbind can remove its
        // listener.
        View view2 = Utils.findRequiredView(source, R.id.btn_footer, "method 'onClick'");
        this.footerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
