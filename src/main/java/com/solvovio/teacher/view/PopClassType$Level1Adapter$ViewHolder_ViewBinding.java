/*
 * Fills a level-one row holder's name text and divider line from its item view, and clears both on
 * unbind.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopClassType$Level1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PopClassType.Level1Adapter.ViewHolder target;

  @UiThread
  public PopClassType$Level1Adapter$ViewHolder_ViewBinding(PopClassType.Level1Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // v_line is taken as a plain View, so no type is checked, but a missing id still fails here
    // with the quoted field name.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PopClassType.Level1Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target lets a repeated unbind be caught by the check above.
    this.target = null;

    target.tv_name = null;
    target.v_line = null;
  }
}
