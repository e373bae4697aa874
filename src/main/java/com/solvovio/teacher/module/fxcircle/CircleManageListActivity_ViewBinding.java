/*
 * Fills CircleManageListActivity's three view fields from a view hierarchy and clears them again.
 * The one-argument constructor uses the window's decor view as the source. The two-argument one
 * runs the base binding first, then looks up each id through Utils.c with a field description.
 * unbind works only once: a second call throws IllegalStateException; otherwise it nulls the
 * fields and then calls the base unbind.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleManageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleManageListActivity target;

  @UiThread
  public CircleManageListActivity_ViewBinding(CircleManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManageListActivity_ViewBinding(CircleManageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_manage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'rv_manage'", RecyclerView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleManageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_manage = null;
    target.tv_content = null;
    target.srl_refresh = null;

    super.unbind();
  }
}
