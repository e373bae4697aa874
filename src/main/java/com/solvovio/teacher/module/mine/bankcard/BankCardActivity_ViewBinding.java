/*
 * Connects BankCardActivity to its layout: it fills the logo, background, bank-name and
 * card-number fields, and sends clicks on tv_del to the activity's onClick. The delete view is
 * kept only so unbind can remove its listener. unbind nulls every field and may run only once.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class BankCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BankCardActivity target;

  private View tvDelView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tv_bankname'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    // tv_del has a click handler but no field on the activity, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // A missing target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo = null;
    target.iv_bg = null;
    target.tv_bankname = null;
    target.tv_card_num = null;

    // The listener is removed so the view no longer reaches the activity through the listener.
    tvDelView.setOnClickListener(null);
    tvDelView = null;

    super.unbind();
  }
}
