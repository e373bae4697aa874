/*
 * Connects WithdrawCashWayActivity to its layout: it fills the activity's recyclerView field and
 * sends clicks on the tv_new_card view to the activity's onClick. The constructor finds both views
 * under a root view and keeps the clickable one, so unbind can detach its listener later. unbind
 * clears everything, and it may run only once for each binding.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class WithdrawCashWayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawCashWayActivity target;

  private View tvNewCardView;

  @UiThread
  public WithdrawCashWayActivity_ViewBinding(WithdrawCashWayActivity target) {
    // With no root given, the activity window's decor view is searched, so both ids must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashWayActivity_ViewBinding(final WithdrawCashWayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_card, "method 'onClick'");
    tvNewCardView = view;
    // DebouncingOnClickListener passes a click on to doClick only when it is not part of a burst
    // of near-simultaneous clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashWayActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails instead of silently
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvNewCardView.setOnClickListener(null);
    tvNewCardView = null;

    super.unbind();
  }
}
