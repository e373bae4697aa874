/*
 * Fills PopWeekSelect's recycler and header fields from its layout and sends taps on the cancel
 * and confirm views to its one onClick, which tells them apart by id. unbind clears the fields and
 * both click listeners.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopWeekSelect_ViewBinding implements Unbinder {
  private PopWeekSelect target;

  private View cancelClickView;
  private View confirmClickView;

  @UiThread
  public PopWeekSelect_ViewBinding(final PopWeekSelect target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type. The cancel and
    // confirm views are held only here, not on the target, so unbind can detach them.
    target.rv_week_selected = Utils.findRequiredViewAsType(source, R.id.rv_week_selected, "field 'rv_week_selected'", RecyclerView.class);
    target.header_set_time = Utils.findRequiredViewAsType(source, R.id.header_set_time, "field 'header_set_time'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelClickView = view;
    // Debounced so a fast double tap is handled once, which keeps confirm from reporting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call. Afterwards both buttons stop calling back and the target's two view
   * fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopWeekSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_week_selected = null;
    target.header_set_time = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
