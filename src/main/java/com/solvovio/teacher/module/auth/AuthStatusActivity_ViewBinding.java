/*
 * Binds AuthStatusActivity's status views and routes taps on tv_auth_event to onClick; unbind
 * reverses both. Only tv_auth_event gets a listener, so only its view is kept in tvAuthEventView
 * for detaching, while the other four views are just assigned. After unbind all five fields on the
 * activity are null, and a further unbind throws IllegalStateException because target is already
 * null.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthStatusActivity target;

  private View tvAuthEventView;

  @UiThread
  public AuthStatusActivity_ViewBinding(AuthStatusActivity target) {
    // Form used when binding from the activity itself, searching the whole decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStatusActivity_ViewBinding(final AuthStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.fl_auth_status = Utils.findRequiredViewAsType(source, R.id.fl_auth_status, "field 'fl_auth_status'", FrameLayout.class);
    target.tv_auth_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tv_auth_status'", TextView.class);
    target.tv_auth_desc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'tv_auth_desc'", TextView.class);
    // One lookup serves both the tv_auth_event field and the click listener, so the view is found
    // only once.
    view = Utils.findRequiredView(source, R.id.tv_auth_event, "field 'tv_auth_event' and method 'onClick'");
    target.tv_auth_event = Utils.castView(view, R.id.tv_auth_event, "field 'tv_auth_event'", TextView.class);
    tvAuthEventView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.tv_auth_sub_desc = Utils.findRequiredViewAsType(source, R.id.tv_auth_sub_desc, "field 'tv_auth_sub_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable so its fields can be cleared after this.target is
    // nulled.
    AuthStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_auth_status = null;
    target.tv_auth_status = null;
    target.tv_auth_desc = null;
    target.tv_auth_event = null;
    target.tv_auth_sub_desc = null;

    // Clearing the listener drops the view's reference back to the activity before the superclass
    // unbind runs.
    tvAuthEventView.setOnClickListener(null);
    tvAuthEventView = null;

    super.unbind();
  }
}
