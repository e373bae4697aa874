/*
 * Binds AddressMapActivity to its layout: it puts the map view into mMapView and routes taps on
 * the back button to onClick through a debouncing listener. unbind clears both again.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AddressMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressMapActivity target;

  private View backView;

  @UiThread
  public AddressMapActivity_ViewBinding(AddressMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AddressMapActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    super.unbind();
  }

  @UiThread
  public AddressMapActivity_ViewBinding(final AddressMapActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
