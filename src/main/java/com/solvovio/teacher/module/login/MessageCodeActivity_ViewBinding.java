/*
 * Binds MessageCodeActivity's four view fields and its three click targets to views found under a
 * source view, and clears them again in unbind. Each click goes through a
 * DebouncingOnClickListener into target.onClick. The views that carry listeners are kept in fields
 * so that unbind can detach those listeners.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.VerificationCodeView;

public class MessageCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageCodeActivity target;

  private View viewTvResend;

  private View viewIvBack;

  private View viewIvFinish;

  @UiThread
  public MessageCodeActivity_ViewBinding(MessageCodeActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCodeActivity_ViewBinding(final MessageCodeActivity target, View source) {
    // Base bindings are set up first, and unbind releases them last.
    super(target, source);

    this.target = target;

    View view;
    target.tv_find_desc = Utils.findRequiredViewAsType(source, R.id.tv_find_desc, "field 'tv_find_desc'", TextView.class);
    // tv_resend is both a field and a click target, so it is looked up once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vcv_code = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcv_code'", VerificationCodeView.class);
    // iv_back and iv_finish are only click targets, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCodeActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_find_desc = null;
    target.tv_resend = null;
    target.tv_title = null;
    target.vcv_code = null;

    // Removing the listeners ends the views' references to the activity held by the anonymous
    // listeners.
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;

    super.unbind();
  }
}
