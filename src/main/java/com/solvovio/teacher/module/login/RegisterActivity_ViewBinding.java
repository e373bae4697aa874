/*
 * Wires RegisterActivity's widgets and click handlers to its layout through ButterKnife. The
 * constructor finds each required view by id and stores it in the activity's fields. It also gives
 * eight views a debounced listener that forwards to the activity's single onClick. unbind reverses
 * this: it clears the activity's fields, detaches those listeners and then hands off to the base
 * binding, so it must run once, after the constructor.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; once it is set to null it marks the bindings as
   * already cleared.
   */
  private RegisterActivity target;

  /**
   * Each clickable view is also kept in its own field, because several of them
   * (tv_already_account, the two password-status rows, the two protocol links) are never stored on
   * the activity, and unbind still needs them to remove their listeners.
   */
  private View resendView;

  private View nextView;

  private View confirmView;

  private View alreadyAccountView;

  private View passStatus1View;

  private View passStatus2View;

  private View protocol1View;

  private View protocol2View;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the activity's decor view, so setContentView must already have run or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given class; the quoted text only names the binding in that error.
    target.ll_register = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'll_register'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    View view;
    // Views that need both a field and a click handler are looked up once, then cast for the
    // field, so the same View object ends up in the field, in resendView and under the listener.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    resendView = view;
    // Every listener in this constructor calls the same target.onClick, so the activity must tell
    // the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_set_pass = Utils.findRequiredViewAsType(source, R.id.ll_set_pass, "field 'll_set_pass'", LinearLayout.class);
    target.et_set_pass = Utils.findRequiredViewAsType(source, R.id.et_set_pass, "field 'et_set_pass'", EditText.class);
    target.et_confirm_pass = Utils.findRequiredViewAsType(source, R.id.et_confirm_pass, "field 'et_confirm_pass'", EditText.class);
    target.tv_pass_tip = Utils.findRequiredViewAsType(source, R.id.tv_pass_tip, "field 'tv_pass_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_pass_status_1 = Utils.findRequiredViewAsType(source, R.id.cb_pass_status_1, "field 'cb_pass_status_1'", CheckBox.class);
    target.cb_pass_status_2 = Utils.findRequiredViewAsType(source, R.id.cb_pass_status_2, "field 'cb_pass_status_2'", CheckBox.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // Bound for clicks only: the description names just the method, and nothing is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_already_account, "method 'onClick'");
    alreadyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pass_status_1, "method 'onClick'");
    passStatus1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pass_status_2, "method 'onClick'");
    passStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_1, "method 'onClick'");
    protocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_2, "method 'onClick'");
    protocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the view tree after unbinding.
    target.ll_register = null;
    target.et_phone = null;
    target.et_pass = null;
    target.tv_resend = null;
    target.tv_title = null;
    target.tv_error_tip = null;
    target.btn_next = null;
    target.ll_set_pass = null;
    target.et_set_pass = null;
    target.et_confirm_pass = null;
    target.tv_pass_tip = null;
    target.btn_confirm = null;
    target.cb_pass_status_1 = null;
    target.cb_pass_status_2 = null;
    target.cb_agree = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from keeping
    // the activity reachable.
    resendView.setOnClickListener(null);
    resendView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    alreadyAccountView.setOnClickListener(null);
    alreadyAccountView = null;
    passStatus1View.setOnClickListener(null);
    passStatus1View = null;
    passStatus2View.setOnClickListener(null);
    passStatus2View = null;
    protocol1View.setOnClickListener(null);
    protocol1View = null;
    protocol2View.setOnClickListener(null);
    protocol2View = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
