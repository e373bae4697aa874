/*
 * Connects the photo view and the error tip in the inflated content to the popup's fields, and
 * clears them again on unbind.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

import uk.co.senab.photoview.PhotoView;

public class PopPhotoView_ViewBinding implements Unbinder {
  private PopPhotoView target;

  @UiThread
  public PopPhotoView_ViewBinding(PopPhotoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails at bind time.
    target.pv_photo = Utils.findRequiredViewAsType(source, R.id.pv_photo, "field 'pv_photo'", PhotoView.class);
    target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopPhotoView target = this.target;
    // unbind may run once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_photo = null;
    target.tv_error_tip = null;
  }
}
