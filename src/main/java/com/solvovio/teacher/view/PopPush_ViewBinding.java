/*
 * Wires PopPush's content text and both buttons from the inflated view. Both button clicks go to
 * the single onClick method through debouncing listeners. unbind detaches those listeners and
 * clears every field, so the views stop referring to the popup.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopPush_ViewBinding implements Unbinder {
  private PopPush target;

  /**
   * Holds the cancel and confirm views so that unbind can remove their click listeners later.
   */
  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public PopPush_ViewBinding(final PopPush target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    View view;
    // The lookup must succeed for both the field and the click method, so a missing id throws at
    // once.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a fast double tap reaches
    // onClick once instead of running a listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Confirm is wired the same way as cancel; onClick tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPush target = this.target;
    // Only the first unbind does its work; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_cancel = null;
    target.tv_confirm = null;

    // Removing the listener stops a late click from reaching a popup that has already been
    // unbound.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
