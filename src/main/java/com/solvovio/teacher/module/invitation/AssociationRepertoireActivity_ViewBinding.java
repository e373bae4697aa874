/*
 * Assigns AssociationRepertoireActivity's TabLayout and ViewPager fields from the layout by id and
 * type, failing at once if either view is missing. unbind clears both fields and throws if it is
 * called a second time.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AssociationRepertoireActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssociationRepertoireActivity target;

  @UiThread
  public AssociationRepertoireActivity_ViewBinding(AssociationRepertoireActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationRepertoireActivity_ViewBinding(AssociationRepertoireActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
    target.vp_data = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vp_data'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AssociationRepertoireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_layout = null;
    target.vp_data = null;

    super.unbind();
  }
}
