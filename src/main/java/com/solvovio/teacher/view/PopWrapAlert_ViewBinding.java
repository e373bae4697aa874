/*
 * Sets PopWrapAlert's rv_pop from the given layout and clears it on unbind; it wires no click
 * handlers.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopWrapAlert_ViewBinding implements Unbinder {
  private PopWrapAlert target;

  @UiThread
  public PopWrapAlert_ViewBinding(PopWrapAlert target, View source) {
    this.target = target;

    // Throws if rv_pop is missing from source or is not a RecyclerView.
    target.rv_pop = Utils.findRequiredViewAsType(source, R.id.rv_pop, "field 'rv_pop'", RecyclerView.class);
  }

  /**
   * A second call throws, since target was already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopWrapAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pop = null;
  }
}
