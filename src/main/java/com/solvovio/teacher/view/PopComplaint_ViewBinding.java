/*
 * Connects PopComplaint's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in source and stores it on target. It routes clicks on
 * the cancel and confirm views to target.onClick through debouncing listeners, and unbind reverses
 * all of this exactly once.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopComplaint_ViewBinding implements Unbinder {
  private PopComplaint target;

  /**
   * Kept only so unbind can detach the cancel view's listener; the next field does the same for
   * confirm.
   */
  private View view2131297106;

  private View view2131297133;

  @UiThread
  public PopComplaint_ViewBinding(PopComplaint target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, instead of
    // leaving a null field.
    target.iv_complain_img = Utils.findRequiredViewAsType(source, R.id.iv_complain_img, "field 'iv_complain_img'", ImageView.class);
    target.rv_complain = Utils.findRequiredViewAsType(source, R.id.rv_complain, "field 'rv_complain'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.view_split = Utils.findRequiredView(source, R.id.view_split, "field 'view_split'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297106 = view;
    // The debouncing wrapper ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target first so that a second call throws, then nulls the bound fields and detaches
   * both listeners so the views no longer reference the popup.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopComplaint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_complain_img = null;
    target.rv_complain = null;
    target.tv_title = null;
    target.tv_content = null;
    target.et_reason = null;
    target.view_split = null;

    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
  }
}
