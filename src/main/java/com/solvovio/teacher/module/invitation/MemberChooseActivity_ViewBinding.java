/*
 * Connects MemberChooseActivity's search box, member list and select-all checkbox to views in its
 * layout, and releases them again. The single-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when an id is missing or has the wrong view type, naming the
 * field in its message. unbind() clears these fields before the base class clears its own.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MemberChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberChooseActivity target;

  @UiThread
  public MemberChooseActivity_ViewBinding(MemberChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberChooseActivity_ViewBinding(MemberChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MemberChooseActivity target = this.target;
    // Calling unbind() twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.rv_member_list = null;
    target.cb_all = null;

    super.unbind();
  }
}
