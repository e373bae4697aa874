/*
 * Fills a level-two row holder's title text and the grid that PopClassType fills with checkboxes,
 * and clears both on unbind.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopClassType$Level2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PopClassType.Level2Adapter.ViewHolder target;

  @UiThread
  public PopClassType$Level2Adapter$ViewHolder_ViewBinding(PopClassType.Level2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Throws if the row layout lacks gv_types or it is not the support GridLayout, naming the
    // field in the message.
    target.gv_types = Utils.findRequiredViewAsType(source, R.id.gv_types, "field 'gv_types'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopClassType.Level2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so calling unbind twice throws instead of silently passing.
    this.target = null;

    target.tv_name = null;
    target.gv_types = null;
  }
}
