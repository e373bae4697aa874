/*
 * Binds the ten views of the comment alert onto PopCommentAlert's fields by id, checking each
 * view's type, and clears them all on unbind. PopBase runs the bind during construction, before
 * PopCommentAlert's constructor body, so that body can already use ll_back.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopCommentAlert_ViewBinding implements Unbinder {
  private PopCommentAlert target;

  @UiThread
  public PopCommentAlert_ViewBinding(PopCommentAlert target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_please_holder = Utils.findRequiredViewAsType(source, R.id.iv_please_holder, "field 'iv_please_holder'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.bt_disagree = Utils.findRequiredViewAsType(source, R.id.bt_disagree, "field 'bt_disagree'", Button.class);
    target.bt_agree = Utils.findRequiredViewAsType(source, R.id.bt_agree, "field 'bt_agree'", Button.class);
    // ll_back is the only one of these views given a listener at construction, which closes the
    // popup when tapped.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCommentAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.ll_teacher = null;
    target.ll_button = null;
    target.iv_avatar = null;
    target.iv_please_holder = null;
    target.tv_level = null;
    target.tv_teacher = null;
    target.tv_message = null;
    target.bt_disagree = null;
    target.bt_agree = null;
    target.ll_back = null;
  }
}
