/*
 * Binds BillActivity's month label, asset and description text views and its RecyclerView, and
 * routes tv_month clicks to the activity's onClick through a debounced listener. unbind clears
 * those fields and the listener, then calls the base binding's unbind.
 */
package com.solvovio.teacher.module.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class BillActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillActivity target;

  private View monthView;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_month is needed both as a field and as a click source, so it is looked up once, cast into
    // the field, and also kept in monthView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of these lookups throws if the id is missing from the layout or the view has a
    // different class.
    target.tv_assets = Utils.findRequiredViewAsType(source, R.id.tv_assets, "field 'tv_assets'", TextView.class);
    target.tv_bill_desc = Utils.findRequiredViewAsType(source, R.id.tv_bill_desc, "field 'tv_bill_desc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // Once target has been set to null, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.tv_assets = null;
    target.tv_bill_desc = null;
    target.recyclerView = null;

    // The listener captures the activity, so it is detached before monthView is dropped.
    monthView.setOnClickListener(null);
    monthView = null;

    super.unbind();
  }
}
