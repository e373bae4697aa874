/*
 * Connects ForgetPassActivity2 to its layout. The two-argument constructor binds the password
 * field, the show-password checkbox and the next button. It also attaches debouncing click
 * listeners to the next, back, finish and show-password row views, and each forwards to
 * target.onClick. The four clicked views are kept so unbind can detach their listeners after
 * clearing the activity's three fields.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ForgetPassActivity2_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPassActivity2 target;

  private View nextView;

  private View backView;

  private View finishView;

  private View hidePassView;

  @UiThread
  public ForgetPassActivity2_ViewBinding(ForgetPassActivity2 target) {
    // Looks every view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // unbind works only once; the first call nulls target, so any later call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    ForgetPassActivity2 target = this.target;
    this.target = null;

    target.et_password = null;
    target.cb_hide_pass = null;
    target.bt_next = null;

    this.nextView.setOnClickListener(null);
    nextView = null;
    this.backView.setOnClickListener(null);
    backView = null;
    this.finishView.setOnClickListener(null);
    finishView = null;
    this.hidePassView.setOnClickListener(null);
    hidePassView = null;
    super.unbind();
  }

  @UiThread
  public ForgetPassActivity2_ViewBinding(final ForgetPassActivity2 target, View source) {
    super(target, source);
    this.target = target;

    // A required lookup fails at once when the layout lacks the id, and its error text names the
    // field.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.cb_hide_pass = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass, "field 'cb_hide_pass'", CheckBox.class);
    View view;
    // bt_next is both a bound field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row, not the checkbox, is the click target; onClick flips the checkbox for it.
    view = Utils.findRequiredView(source, R.id.rl_hide_pass, "method 'onClick'");
    hidePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
