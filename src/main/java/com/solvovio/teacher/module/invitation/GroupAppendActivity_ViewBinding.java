/*
 * Binds GroupAppendActivity's single name field from the layout by id and type, failing early if
 * it is missing, and nulls it on unbind, which throws if called twice.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class GroupAppendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupAppendActivity target;

  @UiThread
  public GroupAppendActivity_ViewBinding(GroupAppendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAppendActivity_ViewBinding(GroupAppendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupAppendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_name = null;

    super.unbind();
  }
}
