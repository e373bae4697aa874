/*
 * Wires MineFragment's views. It looks up the three bound fields under the given root and attaches
 * a debouncing click listener to each of the ten ids in the fragment's @OnClick list, each one
 * forwarding to target.onClick. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind nulls the target's fields, removes every listener, and can run only once.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Held so unbind can clear this view's click listener; the other nine view fields follow the
   * same pattern.
   */
  private View viewIvAvatar;

  private View viewLlAssets;

  private View viewTvTradeRecord;

  private View viewLlRecharge;

  private View viewTvLocation;

  private View viewTvCustomer;

  private View viewTvSet;

  private View viewLlCash;

  private View viewTvBankCard;

  private View viewLlBill;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a bound field and a click target, so it is found once as a plain View and
    // then cast, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    viewIvAvatar = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before it is
    // re-enabled on the main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without click handling are looked up and type-checked in one step.
    target.tv_actual_money = Utils.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'tv_actual_money'", TextView.class);
    target.tv_frozen_money = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'tv_frozen_money'", TextView.class);
    // Ids bound only for clicks use findRequiredView with a method-only description, which appears
    // in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_assets, "method 'onClick'");
    viewLlAssets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_record, "method 'onClick'");
    viewTvTradeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onClick'");
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onClick'");
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cash, "method 'onClick'");
    viewLlCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "method 'onClick'");
    viewTvBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "method 'onClick'");
    viewLlBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_actual_money = null;
    target.tv_frozen_money = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners, which capture target.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewLlAssets.setOnClickListener(null);
    viewLlAssets = null;
    viewTvTradeRecord.setOnClickListener(null);
    viewTvTradeRecord = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewLlCash.setOnClickListener(null);
    viewLlCash = null;
    viewTvBankCard.setOnClickListener(null);
    viewTvBankCard = null;
    viewLlBill.setOnClickListener(null);
    viewLlBill = null;
  }
}
