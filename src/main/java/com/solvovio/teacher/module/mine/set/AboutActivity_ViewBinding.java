/*
 * Binds the six views of AboutActivity's layout into its fields and clears them again on unbind.
 * Each lookup is required, so a missing id or a view of another type stops construction with an
 * exception that names the field. No click listeners are set, so unbind only nulls the fields
 * before calling the superclass.
 */
package com.solvovio.teacher.module.mine.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_belong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'tv_belong'", TextView.class);
    target.tv_copy_right = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tv_copy_right'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the null check above instead of nulling the
    // fields twice.
    this.target = null;

    target.iv_logo = null;
    target.tv_name = null;
    target.tv_slogan = null;
    target.tv_content = null;
    target.tv_belong = null;
    target.tv_copy_right = null;

    super.unbind();
  }
}
