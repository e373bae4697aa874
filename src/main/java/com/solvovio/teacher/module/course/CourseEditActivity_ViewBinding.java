/*
 * Connects CourseEditActivity's layout views to its fields and sends taps on the tips row and on
 * the agree and disagree buttons to the activity's one onClick method, then undoes all of this in
 * unbind. The one-argument constructor uses the window's decor view as the root to search and
 * passes it on to the two-argument constructor. That constructor first lets
 * BaseActivity_ViewBinding bind its shared views. Each clickable view is also kept in a field of
 * this class, so unbind can detach its listener after the activity's fields have been cleared.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.solvovio.teacher.view.NoScrollViewPager;

public class CourseEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only from construction until the first unbind; unbind uses a null here to detect that it
   * is being called a second time.
   */
  private CourseEditActivity target;

  private View viewLlTips;

  private View viewBtDisagree;

  private View viewBtAgree;

  @UiThread
  public CourseEditActivity_ViewBinding(CourseEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseEditActivity_ViewBinding(final CourseEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_edit = Utils.findRequiredViewAsType(source, R.id.vp_edit, "field 'vp_edit'", NoScrollViewPager.class);
    View view;
    // ll_tips is both a field and a click source, so the view is looked up once and reused for the
    // field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'll_tips' and method 'onClick'");
    target.ll_tips = Utils.castView(view, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    viewLlTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The agree button has no field on the activity; it is bound only for its click, so
    // viewBtAgree is the only reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.bt_agree, "method 'onClick'");
    viewBtAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disagree, "method 'onClick'");
    viewBtDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseEditActivity target = this.target;
    // A second call to unbind throws instead of clearing fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_edit = null;
    target.ll_tips = null;
    target.tv_title = null;
    target.tv_content = null;

    viewLlTips.setOnClickListener(null);
    viewLlTips = null;
    viewBtAgree.setOnClickListener(null);
    viewBtAgree = null;
    viewBtDisagree.setOnClickListener(null);
    viewBtDisagree = null;

    // The base class unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
