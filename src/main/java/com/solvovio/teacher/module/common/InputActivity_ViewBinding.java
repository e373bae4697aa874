/*
 * Binds InputActivity's text field and attaches the right and left buttons to the activity's
 * single onClick, which tells them apart by view id. Both button views are kept so unbind can
 * remove their listeners.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class InputActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputActivity target;

  /**
   * Holds the btn_right view, which is the button that returns the entered text.
   */
  private View confirmButton;

  /**
   * Holds the btn_left view, which is the button that cancels.
   */
  private View cancelButton;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field first, then detaches both listeners so neither button keeps the activity
    // alive.
    target.et_input = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    super.unbind();
  }

  @UiThread
  public InputActivity_ViewBinding(final InputActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only the text field becomes an activity field; the buttons are looked up solely for click
    // handling.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);

    View view;
    // Both buttons call the same onClick, and that method's switch on the view id decides between
    // returning the text and going back.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
