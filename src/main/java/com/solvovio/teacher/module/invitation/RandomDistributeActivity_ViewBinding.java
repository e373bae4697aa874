/*
 * Connects a RandomDistributeActivity to its views. The constructor fills the activity's
 * rv_ticket, tv_show_title and tv_send fields from the given root and routes clicks on tv_send and
 * iv_back through debouncing listeners to the activity's onClick. Because the clicked view is
 * passed on, onClick tells the two apart by view id. unbind reverses all of this and may run only
 * once.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class RandomDistributeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RandomDistributeActivity target;

  @UiThread
  public RandomDistributeActivity_ViewBinding(RandomDistributeActivity target) {
    // Binds against the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RandomDistributeActivity_ViewBinding(RandomDistributeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_ticket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rv_ticket'", RecyclerView.class);
    target.tv_show_title = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tv_show_title'", TextView.class);
    View view;
    // tv_send is both assigned to a field and given a listener, and the view is kept in sendView
    // so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RandomDistributeActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ticket = null;
    target.tv_show_title = null;
    target.tv_send = null;

    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }

  private View sendView;
  private View backView;
}
