/*
 * Binds PopConfirm's content text view and routes clicks on its confirm and cancel views to
 * onClick through debouncing listeners; unbind undoes this and may be called only once.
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

public class PopConfirm_ViewBinding implements Unbinder {
  private PopConfirm target;

  /**
   * Held only so unbind can remove the confirm view's listener; the next field does the same for
   * cancel.
   */
  private View view2131297133;

  private View view2131297106;

  @UiThread
  public PopConfirm_ViewBinding(PopConfirm target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131297133 = view;
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297106 = view;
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
    PopConfirm target = this.target;
    // A second unbind throws here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
  }
}
