/*
 * Binds PopSchoolSearch's search field, result list, title and right button from the inflated
 * view. It also sends left-button clicks to the popup's onClick through a debouncing listener.
 * unbind detaches that listener and clears every field once.
 */
package com.solvovio.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PopSchoolSearch_ViewBinding implements Unbinder {
  private PopSchoolSearch target;

  private View btnLeftView;

  @UiThread
  public PopSchoolSearch_ViewBinding(final PopSchoolSearch target, View source) {
    this.target = target;

    target.et_school_name = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'et_school_name'", EditText.class);
    target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", LinearLayout.class);
    View view;
    // btn_left has no field in the popup; the view is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    // Debouncing stops a rapid double tap from calling dismiss twice.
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
    PopSchoolSearch target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_school_name = null;
    target.rv_school = null;
    target.title_text = null;
    target.btn_right = null;

    // Clearing the listener stops a late click from reaching an unbound popup.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
