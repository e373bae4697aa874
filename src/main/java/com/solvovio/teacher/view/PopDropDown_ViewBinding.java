/*
 * Wires PopDropDown's recyclerView and v_close fields to views in its layout and routes clicks on
 * v_close to PopDropDown.onClick. unbind reverses this: it nulls the fields, removes the click
 * listener and refuses a second call.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopDropDown_ViewBinding implements Unbinder {
  private PopDropDown target;

  private View vCloseView;

  @UiThread
  public PopDropDown_ViewBinding(final PopDropDown target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // v_close is both a field and the click source, so it is stored in the target and also in
    // vCloseView, which is kept for detaching the listener in unbind.
    view = Utils.findRequiredView(source, R.id.v_close, "field 'v_close' and method 'onClick'");
    target.v_close = view;
    vCloseView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopDropDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.v_close = null;

    // Removing the listener stops the view from holding a reference to this binding and the popup.
    vCloseView.setOnClickListener(null);
    vCloseView = null;
  }
}
