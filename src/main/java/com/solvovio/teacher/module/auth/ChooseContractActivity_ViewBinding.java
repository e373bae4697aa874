/*
 * Binds the four contract rows of ChooseContractActivity to its single onClick, each through its
 * own debouncing listener. It keeps every row view so that unbind can detach its listener later.
 * When built from the activity alone, it uses the window's decor view as the root in which the
 * rows are looked up.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ChooseContractActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseContractActivity target;

  private View teacherView;

  private View orgView;

  private View schoolView;

  private View theatreView;

  @UiThread
  public ChooseContractActivity_ViewBinding(ChooseContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // Guards against a second unbind: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is detached before its view reference is dropped, so the rows stop calling
    // back into the activity once it is unbound.
    teacherView.setOnClickListener(null);
    teacherView = null;
    orgView.setOnClickListener(null);
    orgView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    theatreView.setOnClickListener(null);
    theatreView = null;
    super.unbind();
  }

  @UiThread
  public ChooseContractActivity_ViewBinding(final ChooseContractActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // All four rows share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_teacher, "method 'onClick'");
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_org, "method 'onClick'");
    orgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onClick'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theatre, "method 'onClick'");
    theatreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
