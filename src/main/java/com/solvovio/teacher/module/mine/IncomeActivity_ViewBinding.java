/*
 * Binds IncomeActivity's five annotated view fields to views under the given root and leaves the
 * base activity's bindings to the superclass; unbind clears them again.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class IncomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeActivity target;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // fields must match.
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
    target.tv_assets = Utils.findRequiredViewAsType(source, R.id.tv_assets, "field 'tv_assets'", TextView.class);
    target.tv_today_assets = Utils.findRequiredViewAsType(source, R.id.tv_today_assets, "field 'tv_today_assets'", TextView.class);
    target.tv_sell_course_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_course_num, "field 'tv_sell_course_num'", TextView.class);
    target.btn_withdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_banner = null;
    target.tv_assets = null;
    target.tv_today_assets = null;
    target.tv_sell_course_num = null;
    target.btn_withdraw = null;

    // This class's fields are cleared before the superclass releases its own bindings.
    super.unbind();
  }
}
