/*
 * Binds AuthStep1Activity's views and its agree button at construction and releases them in
 * unbind. The one-argument constructor binds against the window's decor view. Each lookup throws
 * if the layout lacks the id, and unbind may run only once.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthStep1Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private AuthStep1Activity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View agreeButton;

  @UiThread
  public AuthStep1Activity_ViewBinding(AuthStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStep1Activity_ViewBinding(AuthStep1Activity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_step_4 = Utils.findRequiredViewAsType(source, R.id.tv_step_4, "field 'tv_step_4'", TextView.class);
    target.ll_line_org = Utils.findRequiredViewAsType(source, R.id.ll_line_org, "field 'll_line_org'", LinearLayout.class);
    target.ll_point_org = Utils.findRequiredViewAsType(source, R.id.ll_point_org, "field 'll_point_org'", LinearLayout.class);
    target.v_line_auth = Utils.findRequiredView(source, R.id.v_line_auth, "field 'v_line_auth'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    agreeButton = view;
    // Taps on tv_agree go through ButterKnife's debouncing listener to the activity's onClick,
    // which routes by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthStep1Activity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of touching
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_step_4 = null;
    target.ll_line_org = null;
    target.ll_point_org = null;
    target.v_line_auth = null;
    target.webView = null;

    // Detaching the listener stops the button from calling into the released activity.
    agreeButton.setOnClickListener(null);
    agreeButton = null;

    super.unbind();
  }
}
