/*
 * Fills CircleOperateActivity's tv_content, rv_manage and srl_refresh from a view hierarchy and
 * clears them again. With no source given, the window's decor view is used. The base binding runs
 * first, then each id is looked up through Utils.c with a field description. unbind may run only
 * once: a repeated call throws IllegalStateException; otherwise it nulls the fields before calling
 * the base unbind.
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

public class CircleOperateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleOperateActivity target;

  @UiThread
  public CircleOperateActivity_ViewBinding(CircleOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleOperateActivity_ViewBinding(CircleOperateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rv_manage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'rv_manage'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.rv_manage = null;
    target.srl_refresh = null;

    super.unbind();
  }
}
