/*
 * Binds PopClassType's two category lists from its inflated layout. PopClassType binds before
 * setting adapters on them, so both ids must exist in the layout or construction fails.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopClassType_ViewBinding implements Unbinder {
  private PopClassType target;

  @UiThread
  public PopClassType_ViewBinding(PopClassType target, View source) {
    this.target = target;

    target.rv_level_1 = Utils.findRequiredViewAsType(source, R.id.rv_level_1, "field 'rv_level_1'", RecyclerView.class);
    target.rv_level_2 = Utils.findRequiredViewAsType(source, R.id.rv_level_2, "field 'rv_level_2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopClassType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw above.
    this.target = null;

    target.rv_level_1 = null;
    target.rv_level_2 = null;
  }
}
