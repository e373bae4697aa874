/*
 * Connects HomeMessageActivity's refresh layout and list fields to views in its layout, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root and delegates to the two-argument one.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class HomeMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeMessageActivity target;

  @UiThread
  public HomeMessageActivity_ViewBinding(HomeMessageActivity target) {
    // The decor view contains the whole content layout, so both ids can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    HomeMessageActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they don't keep views alive after unbinding.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Parent bindings are released last, after this class's own fields.
    super.unbind();
  }

  @UiThread
  public HomeMessageActivity_ViewBinding(HomeMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each field receives the view with the matching id, cast to its declared type; the quoted
    // text names the field for error messages.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
