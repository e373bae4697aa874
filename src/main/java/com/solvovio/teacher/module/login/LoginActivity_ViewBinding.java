/*
 * Connects LoginActivity's annotated fields and its click handler to the views of the layout, and
 * undoes that on unbind. The constructor looks up each required view, assigns the typed fields and
 * attaches a debouncing listener that forwards clicks to LoginActivity.onClick for the seven
 * clickable ids. unbind clears the fields, removes those listeners and then calls the base unbind.
 * It may run only once.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View viewTvForget;
  private View viewBtnWeibo;
  private View viewBtnLogin;
  private View viewBtnWechat;
  private View viewBtnQq;
  private View viewRlHidePass;
  private View viewTvSignIn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the window's decor view lets the lookups reach every view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an error that names the field if the layout lacks the id.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The login button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_hide_pass = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass, "field 'cb_hide_pass'", CheckBox.class);
    target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    // The remaining ids have no field; they only route clicks to onClick.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    viewBtnWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    viewBtnWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hide_pass, "method 'onClick'");
    viewRlHidePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onClick'");
    viewTvSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.cb_hide_pass = null;
    target.tv_error_tip = null;
    target.tv_agreement = null;

    // Removing the listeners drops the views' references to the activity held through the
    // forwarding listeners.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewBtnWechat.setOnClickListener(null);
    viewBtnWechat = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnWeibo.setOnClickListener(null);
    viewBtnWeibo = null;
    viewRlHidePass.setOnClickListener(null);
    viewRlHidePass = null;
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
