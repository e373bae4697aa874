/*
 * Connects MemberAppendActivity's three annotated fields to views in its layout and releases them
 * again. The single-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when an id is absent or the view has another type, and its message names the field.
 * unbind() nulls the fields, then lets the base class release its own bindings.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MemberAppendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberAppendActivity target;

  @UiThread
  public MemberAppendActivity_ViewBinding(MemberAppendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAppendActivity_ViewBinding(MemberAppendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_group = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rv_group'", RecyclerView.class);
    target.et_member_name = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'et_member_name'", EditText.class);
    target.tv_choose_text = Utils.findRequiredViewAsType(source, R.id.tv_choose_text, "field 'tv_choose_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAppendActivity target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_group = null;
    target.et_member_name = null;
    target.tv_choose_text = null;

    super.unbind();
  }
}
