/*
 * Connects BankCardAdd1Activity to its layout: it fills the preview views, the three inputs and
 * the three clear buttons, and sends clicks on the clear buttons and on btn_next to the activity's
 * single onClick, which switches on the view id. Each clickable view is also kept in a field of
 * this binding so unbind can remove its listener. unbind nulls the activity's fields, detaches all
 * four listeners and then calls the base unbind. It is valid only once.
 */
package com.solvovio.teacher.module.mine.bankcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class BankCardAdd1Activity_ViewBinding extends BaseActivity_ViewBinding {
  private BankCardAdd1Activity target;

  private View ibtnDelCardNumView;

  private View ibtnDelUserNameView;

  private View ibtnDelMobileView;

  private View btnNextView;

  @UiThread
  public BankCardAdd1Activity_ViewBinding(BankCardAdd1Activity target) {
    // The lookup root defaults to the window's decor view, so every id below must exist in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardAdd1Activity_ViewBinding(final BankCardAdd1Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the message names the
    // field.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.tv_card_onwer = Utils.findRequiredViewAsType(source, R.id.tv_card_onwer, "field 'tv_card_onwer'", TextView.class);
    target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tv_bankname'", TextView.class);
    target.et_card_num = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'et_card_num'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    // The clear buttons are both fields and click sources, so each view is found once, cast to
    // ImageButton for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ibtn_del_card_num, "field 'ibtn_del_card_num' and method 'onClick'");
    target.ibtn_del_card_num = Utils.castView(view, R.id.ibtn_del_card_num, "field 'ibtn_del_card_num'", ImageButton.class);
    ibtnDelCardNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_del_user_name, "field 'ibtn_del_user_name' and method 'onClick'");
    target.ibtn_del_user_name = Utils.castView(view, R.id.ibtn_del_user_name, "field 'ibtn_del_user_name'", ImageButton.class);
    ibtnDelUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_del_mobile, "field 'ibtn_del_mobile' and method 'onClick'");
    target.ibtn_del_mobile = Utils.castView(view, R.id.ibtn_del_mobile, "field 'ibtn_del_mobile'", ImageButton.class);
    ibtnDelMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
    // btn_next has no field on the activity, so it is found only for its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // All four listeners call the same onClick, and the activity tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardAdd1Activity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo = null;
    target.tv_card_num = null;
    target.tv_card_onwer = null;
    target.tv_bankname = null;
    target.et_card_num = null;
    target.et_user_name = null;
    target.et_mobile = null;
    target.ibtn_del_card_num = null;
    target.ibtn_del_user_name = null;
    target.ibtn_del_mobile = null;

    // Listeners are removed before the held views are dropped, so the views no longer reach the
    // activity through them.
    ibtnDelCardNumView.setOnClickListener(null);
    ibtnDelCardNumView = null;
    ibtnDelUserNameView.setOnClickListener(null);
    ibtnDelUserNameView = null;
    ibtnDelMobileView.setOnClickListener(null);
    ibtnDelMobileView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // The base binding is cleared last, after this class's own references.
    super.unbind();
  }
}
