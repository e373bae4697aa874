/*
 * Binds the fragment's refresh layout and list from the root view. It routes clicks on the search
 * view, through a debouncing listener, to the fragment's `onClick`. `unbind` nulls both fields and
 * removes that listener, and throws if it is called a second time.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept only so that `unbind` can remove the search click listener.
   */
  private View searchView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment fragment, View source) {
    this.target = fragment;

    fragment.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    fragment.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // A second call fails here, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_circle = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
