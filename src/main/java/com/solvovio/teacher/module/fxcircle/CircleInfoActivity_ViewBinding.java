/*
 * Wires CircleInfoActivity to its layout. It finds the two edit fields and the avatar image in the
 * source view and assigns them to the activity's fields. Taps on the avatar row go through a
 * debouncing listener to onClick. unbind reverses all of this and may run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleInfoActivity target;

  private View viewLlAvatar;

  @UiThread
  public CircleInfoActivity_ViewBinding(CircleInfoActivity target) {
    // With only an activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleInfoActivity_ViewBinding(final CircleInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // The avatar row has no activity field. It is kept here so that unbind can detach its
    // listener.
    viewLlAvatar = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    this.viewLlAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_slogan = null;
    target.iv_avatar = null;

    this.viewLlAvatar.setOnClickListener(null);
    this.viewLlAvatar = null;

    super.unbind();
  }
}
