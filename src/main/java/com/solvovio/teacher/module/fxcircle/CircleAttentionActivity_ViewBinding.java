/*
 * Binds CircleAttentionActivity's swipe-refresh layout and recycler view after the base activity
 * bindings, and clears them in unbind before the parent does its part. No click listeners are set
 * here, because taps are wired through the activity's adapter. Both views must exist in the layout
 * with matching types or the constructor throws, and a second unbind throws IllegalStateException.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleAttentionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleAttentionActivity target;

  @UiThread
  public CircleAttentionActivity_ViewBinding(CircleAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleAttentionActivity_ViewBinding(CircleAttentionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
