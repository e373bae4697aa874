/*
 * Connects PayActivity's bound fields to views in its layout and routes submit-button clicks to
 * PayActivity.onClick through a debouncing listener; unbind reverses both.
 */
package com.solvovio.teacher.module.common.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private PayActivity target;

  /**
   * Keeps the submit button so that unbind can detach its click listener.
   */
  private View view2131296381;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the window's decor view, so it must run after setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvPrice = null;
    target.ll_pay = null;
    target.btn_submit = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    super.unbind();
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    View btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(btn_submit, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296381 = btn_submit;
    btn_submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
