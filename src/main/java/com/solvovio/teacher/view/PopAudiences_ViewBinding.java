/*
 * Connects a PopAudiences instance to its inflated layout: the constructor finds the type grid,
 * the unlimited checkbox and the submit button by id and stores them on the target. It also routes
 * clicks on the checkbox and the close icon to the target's onClick. unbind undoes all of this and
 * may run only once.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopAudiences_ViewBinding implements Unbinder {
  private PopAudiences target;

  /**
   * Held so unbind can detach the checkbox's click listener; the target's own cb_unlimited field
   * is cleared separately.
   */
  private View viewCbUnlimited;

  /**
   * The close icon is bound to a method only, with no target field, so this is the one reference
   * unbind can use to detach its listener.
   */
  private View viewIvClose;

  @UiThread
  public PopAudiences_ViewBinding(final PopAudiences target, View source) {
    this.target = target;

    View view;
    target.gv_types = Utils.findRequiredViewAsType(source, R.id.gv_types, "field 'gv_types'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_unlimited, "field 'cb_unlimited' and method 'onClick'");
    target.cb_unlimited = Utils.castView(view, R.id.cb_unlimited, "field 'cb_unlimited'", CheckBox.class);
    viewCbUnlimited = view;
    // Debouncing ignores further clicks until the main thread runs its queued re-enable step, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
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
    PopAudiences target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that a second call fails at the check above.
    this.target = null;

    target.gv_types = null;
    target.cb_unlimited = null;
    target.btn_submit = null;

    viewCbUnlimited.setOnClickListener(null);
    viewCbUnlimited = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
