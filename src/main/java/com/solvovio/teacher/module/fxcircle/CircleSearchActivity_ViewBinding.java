/*
 * Connects CircleSearchActivity's fields to views in its layout and sends clicks on the search
 * text and the back button to its onClick. The constructor looks up each view by id and fails if
 * one is missing or has the wrong type. unbind later clears every field and listener the
 * constructor set, and it may run only once per binding.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null here means the binding has already been released.
   */
  private CircleSearchActivity target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View tvDoSearchView;

  /**
   * Kept only for its listener, since the back button has no field on the target.
   */
  private View ibtnBackView;

  @UiThread
  public CircleSearchActivity_ViewBinding(CircleSearchActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleSearchActivity_ViewBinding(final CircleSearchActivity target, View source) {
    // The base class binds its own views before this class binds the search screen's.
    super(target, source);

    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
    target.ll_search_record = Utils.findRequiredViewAsType(source, R.id.ll_search_record, "field 'll_search_record'", LinearLayout.class);
    target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
    target.rv_dynamics = Utils.findRequiredViewAsType(source, R.id.rv_dynamics, "field 'rv_dynamics'", RecyclerView.class);
    target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    // tv_do_search needs both a field and a click listener, so it is found as a plain View, cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_do_search, "field 'tv_do_search' and method 'onClick'");
    target.tv_do_search = Utils.castView(view, R.id.tv_do_search, "field 'tv_do_search'", TextView.class);
    tvDoSearchView = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // handled, then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // The back button is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.rv_hot = null;
    target.rv_record = null;
    target.ll_search_record = null;
    target.ll_search_result = null;
    target.rv_dynamics = null;
    target.rv_circle = null;
    target.rv_user = null;
    target.tv_do_search = null;
    target.tab_layout = null;

    // Removing the listeners stops these views from calling into the released activity.
    tvDoSearchView.setOnClickListener(null);
    tvDoSearchView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
