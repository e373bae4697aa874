/*
 * Binds PopMenuBottom's ll_menu field and forwards clicks on tv_cancel to its onClick, which
 * closes the popup. unbind nulls the field, removes the cancel listener and throws if the binding
 * was already cleared.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopMenuBottom_ViewBinding implements Unbinder {
  private PopMenuBottom target;

  private View cancelView;

  @UiThread
  public PopMenuBottom_ViewBinding(final PopMenuBottom target, View source) {
    this.target = target;

    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    View view;
    // The lookup fails when the binding is constructed if the layout has no tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    PopMenuBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_menu = null;

    // The cancel view is kept only here, so its listener can be removed.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
