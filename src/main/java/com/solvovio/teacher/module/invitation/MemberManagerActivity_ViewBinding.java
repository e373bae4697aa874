/*
 * ButterKnife binding for MemberManagerActivity: it looks up the search box and both lists when
 * constructed and clears them on unbind, with the base binding handling the inherited views.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MemberManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberManagerActivity target;

  @UiThread
  public MemberManagerActivity_ViewBinding(MemberManagerActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    MemberManagerActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_search = null;
    target.rv_member = null;
    target.et_search = null;

    super.unbind();
  }

  @UiThread
  public MemberManagerActivity_ViewBinding(MemberManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }
}
