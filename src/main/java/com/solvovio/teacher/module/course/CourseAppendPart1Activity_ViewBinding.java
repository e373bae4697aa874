/*
 * Binds the two add buttons and the section list of CourseAppendPart1Activity from a view tree.
 * Clicks on both buttons go to the activity's onClick through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the source. unbind reverses every
 * assignment and removes the click listeners; it may run only once.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CourseAppendPart1Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind. A null value marks the bindings as already cleared, so a second unbind
   * throws.
   */
  private CourseAppendPart1Activity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnAppendPartView;

  private View btnAppendPart2View;

  @UiThread
  public CourseAppendPart1Activity_ViewBinding(CourseAppendPart1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseAppendPart1Activity_ViewBinding(final CourseAppendPart1Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_append_part, "field 'btn_append_part' and method 'onClick'");
    target.btn_append_part = Utils.castView(view, R.id.btn_append_part, "field 'btn_append_part'", Button.class);
    btnAppendPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_append_part2, "field 'btn_append_part2' and method 'onClick'");
    target.btn_append_part2 = Utils.castView(view, R.id.btn_append_part2, "field 'btn_append_part2'", Button.class);
    btnAppendPart2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_part = Utils.findRequiredViewAsType(source, R.id.rv_part, "field 'rv_part'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseAppendPart1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_append_part = null;
    target.btn_append_part2 = null;
    target.rv_part = null;

    btnAppendPartView.setOnClickListener(null);
    btnAppendPartView = null;
    btnAppendPart2View.setOnClickListener(null);
    btnAppendPart2View = null;

    // The base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
