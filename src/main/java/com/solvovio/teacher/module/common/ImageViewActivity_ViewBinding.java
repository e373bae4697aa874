/*
 * Binds ImageViewActivity's img_1 field and routes taps on it to the activity's onClick. A
 * reference to the clicked view is kept so unbind can remove its listener and release it.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ImageViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageViewActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View clickView;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field first, then detaches the listener so the view no longer references the
    // activity.
    target.img_1 = null;

    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }

  @UiThread
  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One view serves both as the field and as the click source, so a single lookup is reused for
    // both.
    view = Utils.findRequiredView(source, R.id.img_1, "field 'img_1' and method 'onClick'");
    target.img_1 = Utils.castView(view, R.id.img_1, "field 'img_1'", ImageView.class);
    clickView = view;
    // Clicks pass through a debouncing listener before reaching the activity's onClick, which also
    // runs its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
