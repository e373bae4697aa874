/*
 * Fills the fragment's swipeRefreshLayout and recyclerView from the given root view and nulls them
 * again in unbind, which may run only once.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class RepertoireListFragment_ViewBinding implements Unbinder {
  private RepertoireListFragment target;

  @UiThread
  public RepertoireListFragment_ViewBinding(RepertoireListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepertoireListFragment target = this.target;
    // A second unbind throws because target was already cleared, so the fields are never reset
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
