/*
 * Assigns WelfareActivity's view pager and apply button from the layout after the base bindings,
 * and clears them in unbind before the base class clears its own. No listeners are bound here, so
 * unbind only nulls fields.
 */
package com.solvovio.teacher.module;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class WelfareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelfareActivity target;

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
  }

  @Override
  public void unbind() {
    WelfareActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tv_apply = null;

    super.unbind();
  }
}
