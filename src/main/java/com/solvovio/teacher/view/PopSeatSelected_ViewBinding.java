/*
 * Connects PopSeatSelected's annotated fields to views in its inflated layout and routes taps on
 * v_close to its onClick; unbind undoes all of it, once.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopSeatSelected_ViewBinding implements Unbinder {
  private PopSeatSelected target;

  private View closeClickView;

  @UiThread
  public PopSeatSelected_ViewBinding(final PopSeatSelected target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // and quotes the description in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_close, "field 'v_close' and method 'onClick'");
    target.v_close = view;
    closeClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first. Afterwards the popup's view
   * fields are null and v_close no longer calls back.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopSeatSelected target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.v_close = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
