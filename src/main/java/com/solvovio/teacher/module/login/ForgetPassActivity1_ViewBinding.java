/*
 * Connects ForgetPassActivity1 to its layout. The two-argument constructor binds the phone field
 * and the next button to the activity's fields. It also attaches debouncing click listeners to the
 * next, back and finish views, and all three forward to target.onClick. Each clicked view is held
 * in a field so unbind can detach its listener, clear the activity's fields and then call the base
 * unbind.
 */
package com.solvovio.teacher.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ForgetPassActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPassActivity1 target;

  private View nextView;

  private View backView;

  private View finishView;

  @UiThread
  public ForgetPassActivity1_ViewBinding(ForgetPassActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // The first call nulls target, so any later call throws here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    ForgetPassActivity1 target = this.target;
    this.target = null;

    target.et_phone = null;
    target.bt_next = null;

    this.nextView.setOnClickListener(null);
    nextView = null;
    this.backView.setOnClickListener(null);
    backView = null;
    this.finishView.setOnClickListener(null);
    finishView = null;
    super.unbind();
  }

  @UiThread
  public ForgetPassActivity1_ViewBinding(final ForgetPassActivity1 target, View source) {
    super(target, source);
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    // One lookup serves both the bt_next field and its click listener; the cast checks that the
    // view really is a Button.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back and finish forward to the same onClick method, which treats both ids alike.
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
  }
}
