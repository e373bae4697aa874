/*
 * Connects PopDropDownNew's rv_drop_down field to the RecyclerView with that id in the inflated
 * layout, and clears it again on unbind. The lookup is required, so a layout without rv_drop_down
 * fails when the binding is constructed.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopDropDownNew_ViewBinding implements Unbinder {
  private PopDropDownNew target;

  @UiThread
  public PopDropDownNew_ViewBinding(PopDropDownNew target, View source) {
    this.target = target;

    target.rv_drop_down = Utils.findRequiredViewAsType(source, R.id.rv_drop_down, "field 'rv_drop_down'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopDropDownNew target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_drop_down = null;
  }
}
