/*
 * Binds PopMenuAlert's ll_menus container and routes clicks on ll_root and tv_cancel to its
 * onClick. Both click views are kept only in this class, so unbind can remove their listeners
 * after nulling the field. A second unbind throws.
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

public class PopMenuAlert_ViewBinding implements Unbinder {
  private PopMenuAlert target;

  private View rootView;

  private View cancelView;

  @UiThread
  public PopMenuAlert_ViewBinding(final PopMenuAlert target, View source) {
    this.target = target;

    target.ll_menus = Utils.findRequiredViewAsType(source, R.id.ll_menus, "field 'll_menus'", LinearLayout.class);
    View view;
    // Clicks on ll_root that no child row consumes reach onClick, which dismisses the popup.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // tv_cancel goes to the same onClick, which for this id also calls cancelListener.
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
    PopMenuAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_menus = null;

    rootView.setOnClickListener(null);
    rootView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
