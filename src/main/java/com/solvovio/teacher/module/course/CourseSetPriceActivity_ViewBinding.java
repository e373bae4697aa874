/*
 * Binds CourseSetPriceActivity's price field, two checkboxes and three rows on top of the base
 * bindings. Taps on rows ll_01 and ll_02 go through a debouncing listener to the activity's
 * onClick(View). unbind, allowed once, nulls those fields, detaches both listeners and then
 * releases the base bindings.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CourseSetPriceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseSetPriceActivity target;

  /**
   * Kept only so unbind can remove the listeners from the two clickable rows.
   */
  private View llOneView;
  private View llTwoView;

  @UiThread
  public CourseSetPriceActivity_ViewBinding(CourseSetPriceActivity target) {
    // Searches the whole decor view, so any id in the activity's window resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSetPriceActivity_ViewBinding(final CourseSetPriceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.cb_01 = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'cb_01'", CheckBox.class);
    target.cb_02 = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'cb_02'", CheckBox.class);
    // ll_00 is bound as a field only, with no click handler.
    target.ll_00 = Utils.findRequiredViewAsType(source, R.id.ll_00, "field 'll_00'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_01, "field 'll_01' and method 'onClick'");
    target.ll_01 = Utils.castView(view, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_02, "field 'll_02' and method 'onClick'");
    target.ll_02 = Utils.castView(view, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSetPriceActivity target = this.target;
    // A null target means unbind already ran, so this throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_price = null;
    target.cb_01 = null;
    target.cb_02 = null;
    target.ll_00 = null;
    target.ll_01 = null;
    target.ll_02 = null;

    // Detaching the listeners drops the handlers' hold on the activity.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;

    super.unbind();
  }
}
