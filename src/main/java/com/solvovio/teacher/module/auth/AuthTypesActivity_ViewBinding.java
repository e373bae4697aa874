/*
 * Connects AuthTypesActivity to its layout: it puts the type list view into rv_types and routes
 * taps on the next button to onClick through a debouncing listener. unbind releases these
 * references again.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthTypesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthTypesActivity target;

  private View nextView;

  @UiThread
  public AuthTypesActivity_ViewBinding(AuthTypesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AuthTypesActivity target = this.target;
    // unbind may run only once. The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_types = null;

    // The listener is detached before the reference is dropped so the button no longer calls into
    // the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    super.unbind();
  }

  @UiThread
  public AuthTypesActivity_ViewBinding(final AuthTypesActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.rv_types = Utils.findRequiredViewAsType(source, R.id.rv_types, "field 'rv_types'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    // The debouncing wrapper filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
