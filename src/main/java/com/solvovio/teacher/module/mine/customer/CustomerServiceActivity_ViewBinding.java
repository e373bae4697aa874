/*
 * Binds views for CustomerServiceActivity: it looks up recyclerView and et_search under a root
 * view and sends clicks on iv_call and tv_search to the activity's onClick through debouncing
 * listeners. unbind clears these fields and listeners, and it may run only once per binding.
 */
package com.solvovio.teacher.module.mine.customer;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CustomerServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomerServiceActivity target;

  private View view2131296575;

  private View view2131297268;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // When only the activity is given, its window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at once if the layout has no view with this id, so a missing id
    // shows up at bind time and not on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    // The view is kept so unbind can detach its listener later.
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.et_search = null;

    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;

    // The superclass releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
