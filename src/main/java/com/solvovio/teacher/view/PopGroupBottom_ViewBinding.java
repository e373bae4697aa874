/*
 * Binds PopGroupBottom's rv_group field and sends clicks on the confirm and cancel views to its
 * onClick, which tells them apart by view id. Both views must exist in the layout. unbind clears
 * the field, detaches both listeners and throws if called a second time.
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

public class PopGroupBottom_ViewBinding implements Unbinder {
  private PopGroupBottom target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public PopGroupBottom_ViewBinding(final PopGroupBottom target, View source) {
    this.target = target;

    target.rv_group = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rv_group'", RecyclerView.class);
    View view;
    // The confirm view is not stored in the popup, only here in confirmView, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // Cancel shares the same onClick as confirm; the switch on the view id picks the action.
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
    PopGroupBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_group = null;

    // Detaching the listeners drops their reference to the popup; after this the binding cannot be
    // used again.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
