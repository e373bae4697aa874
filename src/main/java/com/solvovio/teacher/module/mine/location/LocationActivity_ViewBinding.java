/*
 * Binds views for LocationActivity: it finds recyclerView under a root view and routes btn_add
 * clicks to the activity's onClick through a debouncing listener. unbind clears the field and the
 * listener, and it is allowed only once.
 */
package com.solvovio.teacher.module.mine.location;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  private View view2131296338;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Given only the activity, the window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup fails immediately if the layout has no recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    // Kept so unbind can detach the listener it sets here.
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296338.setOnClickListener(null);
    view2131296338 = null;

    super.unbind();
  }
}
