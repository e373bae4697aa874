/*
 * Wires CircleListActivity to its layout. The list, cancel button, create area and refresh layout
 * are found in the source view and stored on the activity. Taps on the cancel and create buttons
 * are sent through debouncing listeners to its onClick. Both clickable views are also kept here so
 * unbind can detach their listeners. unbind clears everything and may run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleListActivity target;

  private View viewBtCancelAttention;

  private View viewBtCrateCircle;

  @UiThread
  public CircleListActivity_ViewBinding(CircleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleListActivity_ViewBinding(final CircleListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_circle_list = Utils.findRequiredViewAsType(source, R.id.rv_circle_list, "field 'rv_circle_list'", RecyclerView.class);
    // The cancel button is both a field and a click source, so it is found once as a plain View
    // and kept for unbind, then cast for the activity field.
    viewBtCancelAttention = Utils.findRequiredView(source, R.id.bt_cancel_attention, "field 'bt_cancel_attention' and method 'onClick'");
    target.bt_cancel_attention = Utils.castView(viewBtCancelAttention, R.id.bt_cancel_attention, "field 'bt_cancel_attention'", Button.class);
    this.viewBtCancelAttention.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // The create button has no activity field and only its click is bound, so this binding holds
    // the only reference to it.
    viewBtCrateCircle = Utils.findRequiredView(source, R.id.bt_crate_circle, "method 'onClick'");
    this.viewBtCrateCircle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_circle_list = null;
    target.bt_cancel_attention = null;
    target.ll_circle = null;
    target.srl_refresh = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    this.viewBtCancelAttention.setOnClickListener(null);
    this.viewBtCancelAttention = null;
    this.viewBtCrateCircle.setOnClickListener(null);
    this.viewBtCrateCircle = null;

    super.unbind();
  }
}
