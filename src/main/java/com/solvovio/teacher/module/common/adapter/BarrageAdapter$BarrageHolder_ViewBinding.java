/*
 * Connects BarrageHolder's tvBarrage field to the tv_barrage view in an item view, and clears that
 * field again when unbind is called.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class BarrageAdapter$BarrageHolder_ViewBinding implements Unbinder {
  private BarrageAdapter.BarrageHolder target;

  @UiThread
  public BarrageAdapter$BarrageHolder_ViewBinding(BarrageAdapter.BarrageHolder target, View source) {
    this.target = target;

    // The lookup requires the view to exist and to be a TextView, and the quoted field name is
    // used in the error it reports.
    target.tvBarrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageAdapter.BarrageHolder target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarrage = null;
  }
}
