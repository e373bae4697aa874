/*
 * Binds RegisterFinishActivity's tv_go view to the activity's onClick with a debounced listener,
 * and detaches it again in unbind. The constructor must run after the layout is set, and unbind
 * may be called only once.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class RegisterFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterFinishActivity target;

  private View goView;

  @UiThread
  public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_go gets a click handler but no field, so goView is the only reference unbind has for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFinishActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goView.setOnClickListener(null);
    goView = null;

    super.unbind();
  }
}
