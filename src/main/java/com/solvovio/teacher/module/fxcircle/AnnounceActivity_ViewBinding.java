/*
 * Binds AnnounceActivity's input field and confirm button on top of the base activity bindings.
 * The parent constructor runs first; then et_input is looked up and bt_confirm gets a debounced
 * listener that forwards to onClick. unbind releases these fields, calls super.unbind last, and
 * throws if it is called twice.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AnnounceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnnounceActivity target;

  private View btConfirmView;

  @UiThread
  public AnnounceActivity_ViewBinding(AnnounceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnounceActivity_ViewBinding(final AnnounceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    View view;
    // bt_confirm has no field in the activity, so btConfirmView is the only reference unbind can
    // use to detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnnounceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;

    btConfirmView.setOnClickListener(null);
    btConfirmView = null;

    super.unbind();
  }
}
