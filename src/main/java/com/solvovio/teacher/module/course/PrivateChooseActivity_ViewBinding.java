/*
 * Wires the two choice buttons of PrivateChooseActivity to its onClick method, and unbinds them in
 * unbind. No view is stored on the activity. The two fields here are the only references, kept so
 * that unbind can detach the listeners.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class PrivateChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PrivateChooseActivity target;

  private View privateOnlineView;

  private View privateOfflineView;

  @UiThread
  public PrivateChooseActivity_ViewBinding(PrivateChooseActivity target) {
    // Uses the decor view, so setContentView must already have run, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChooseActivity_ViewBinding(final PrivateChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no bt_private_online, so a layout that lacks a button fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.bt_private_online, "method 'onClick'");
    privateOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_private_offline, "method 'onClick'");
    privateOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateChooseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference itself is cleared.
    privateOnlineView.setOnClickListener(null);
    privateOnlineView = null;
    privateOfflineView.setOnClickListener(null);
    privateOfflineView = null;

    super.unbind();
  }
}
