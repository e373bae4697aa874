/*
 * Binds SetActivity's views and routes clicks on the logout button and the share, about and cache
 * rows to its single onClick, which branches on the view id. btn_logout is both a field and a
 * click source, so it is looked up once, cast to Button and also kept in viewLogout. unbind may
 * run only once: it nulls the three fields, detaches all four listeners and then calls the
 * superclass unbind.
 */
package com.solvovio.teacher.module.mine.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners; the rows are never stored
   * on the activity.
   */
  private View viewLogout;

  private View viewShare;

  private View viewAbout;

  private View viewCache;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both uses, so an exception for a missing id reports the field and the
    // method together.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    // castView throws with the field name if the found view is not a Button; the same view object
    // is reused for the listener below.
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings with no listener, so unbind only nulls them.
    target.btn_notice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'btn_notice'", SwitchButton.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onClick'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_logout = null;
    target.btn_notice = null;
    target.tv_cache = null;

    // Listeners are cleared before the references are dropped, so no view keeps calling the
    // released activity.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCache.setOnClickListener(null);
    viewCache = null;

    super.unbind();
  }
}
