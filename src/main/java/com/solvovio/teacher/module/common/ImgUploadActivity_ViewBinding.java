/*
 * Binds ImgUploadActivity's iv_add field and routes its clicks to the activity's onClick. The view
 * is kept so unbind can remove its listener.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ImgUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImgUploadActivity target;

  /**
   * Holds the clicked view only so unbind can detach its listener.
   */
  private View clickView;

  @UiThread
  public ImgUploadActivity_ViewBinding(ImgUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ImgUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field, then detaches the listener so the view no longer holds the activity.
    target.iv_add = null;

    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }

  @UiThread
  public ImgUploadActivity_ViewBinding(final ImgUploadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    clickView = view;
    // Clicks go through a debouncing listener and are then forwarded to onClick; this is also what
    // the activity's performClick triggers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
