/*
 * Binds CourseManagerActivity's views and click handling on top of the base activity's bindings,
 * and releases them on unbind. The constructor looks up each required view, assigns it to the
 * activity field of the same name, and gives clickable ones a debouncing listener that forwards to
 * the activity's single onClick(View). The stored View fields exist only so unbind can detach
 * those listeners. Binding happens once, and unbind may run only once after it.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CourseManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared on unbind; a null value is how a second unbind call is detected.
   */
  private CourseManagerActivity target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener, including iv_search,
   * which has no activity field.
   */
  private View tvTypeView;
  private View tvStatusView;
  private View llSearchView;
  private View ivSearchContentView;
  private View btAppendCourseView;
  private View ivSearchView;

  @UiThread
  public CourseManagerActivity_ViewBinding(CourseManagerActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseManagerActivity_ViewBinding(final CourseManagerActivity target, View source) {
    // The base binding runs first, so the fields it handles are set before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    // findRequiredView throws if the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops a click that comes too soon after an accepted one, so a double
    // tap reaches onClick once. All six views share one handler, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'onClick'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_content, "field 'iv_search_content' and method 'onClick'");
    target.iv_search_content = Utils.castView(view, R.id.iv_search_content, "field 'iv_search_content'", ImageView.class);
    ivSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_append_course, "field 'bt_append_course' and method 'onClick'");
    target.bt_append_course = Utils.castView(view, R.id.bt_append_course, "field 'bt_append_course'", Button.class);
    btAppendCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound here; with no activity field for this view, unbind detaches the
    // listener but clears no field.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseManagerActivity target = this.target;
    // Reading and nulling target before other work makes a repeated call fail fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_layout = null;
    target.rv_list = null;
    target.ll_status = null;
    target.tv_type = null;
    target.tv_status = null;
    target.ll_search = null;
    target.et_search = null;
    target.iv_search_content = null;
    target.bt_append_course = null;

    // Removing listeners stops the anonymous handlers, which hold the activity, from keeping it
    // reachable through the views.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivSearchContentView.setOnClickListener(null);
    ivSearchContentView = null;
    btAppendCourseView.setOnClickListener(null);
    btAppendCourseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
