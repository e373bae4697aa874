/*
 * Wires the two buttons of AuthFinishActivity to its onClick method and releases them again on
 * unbind. The constructor looks up tv_continue and tv_finish in the source view and keeps each
 * view so unbind can detach its listener. Both clicks go to the same handler, which tells them
 * apart by view id. unbind may run only once: a second call throws because target is already null.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthFinishActivity target;

  private View tvContinueView;

  private View tvFinishView;

  @UiThread
  public AuthFinishActivity_ViewBinding(AuthFinishActivity target) {
    // Binds against the window's decor view, so findRequiredView fails if either id is missing
    // anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFinishActivity_ViewBinding(final AuthFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    tvContinueView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the superclass unbind, so the views stop referencing the
    // activity through the anonymous listeners.
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;

    super.unbind();
  }
}
