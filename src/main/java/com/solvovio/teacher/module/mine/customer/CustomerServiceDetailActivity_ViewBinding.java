/*
 * Binds views for CustomerServiceDetailActivity: it finds tv_title and recyclerView under a root
 * view and sends btn_call clicks to the activity's onClick through a debouncing listener. unbind
 * reverses this and must not be called twice.
 */
package com.solvovio.teacher.module.mine.customer;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CustomerServiceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomerServiceDetailActivity target;

  private View view2131296345;

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(CustomerServiceDetailActivity target) {
    // With only the activity, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(final CustomerServiceDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id, so later code can use these
    // fields without null checks.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    // Kept so unbind can remove the click listener.
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceDetailActivity target = this.target;
    // Throws if this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    super.unbind();
  }
}
