/*
 * Binds LocationEditActivity's address label, detail input and default switch into its fields, and
 * sends clicks on the location row and the save button to its onClick. Every lookup is required,
 * so a missing id or a view of the wrong type stops construction with an exception that names the
 * field or method. unbind reverses each step exactly once and then lets the superclass release its
 * own bindings.
 */
package com.solvovio.teacher.module.mine.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class LocationEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private LocationEditActivity target;

  private View viewLocation;

  private View viewSave;

  @UiThread
  public LocationEditActivity_ViewBinding(LocationEditActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationEditActivity_ViewBinding(final LocationEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
    target.btn_default = Utils.findRequiredViewAsType(source, R.id.btn_default, "field 'btn_default'", SwitchButton.class);
    // Only the view is kept here, not copied into the activity, because it serves just as a click
    // source.
    viewLocation = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    viewLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.et_address_detail = null;
    target.btn_default = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
