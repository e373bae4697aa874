/*
 * Wires SearchActivity's fields and handlers to its layout views and removes that wiring on
 * unbind. The constructor finds each view under the given root, assigns et_key, tv_course_title
 * and rv_course, and routes the search field's editor actions and both buttons' clicks to the
 * activity. The views that got listeners are kept in fields so unbind can detach them. The
 * superclass binds BaseActivity's own views first and is unbound last.
 */
package com.solvovio.teacher.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View etKeyView;

  private View searchButton;

  private View backButton;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.et_key, "field 'et_key' and method 'onEditorAction'");
    target.et_key = Utils.castView(view, R.id.et_key, "field 'et_key'", EditText.class);
    etKeyView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorAction(actionId);
      }
    });
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_search, "method 'onClick'");
    searchButton = view;
    // The debouncing listener lets ButterKnife ignore a further click that arrives before the
    // earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_key = null;
    target.tv_course_title = null;
    target.rv_course = null;

    ((TextView) etKeyView).setOnEditorActionListener(null);
    etKeyView = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    // Base bindings are released only after this class's own.
    super.unbind();
  }
}
