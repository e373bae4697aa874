/*
 * Assigns ResourcesActivity's search box, tabs, pager and add button from a root view, and routes
 * add-button clicks to onClick. The one-argument constructor uses the window's decor view as root,
 * so it must run after setContentView. unbind nulls those fields and detaches the listener. It
 * works only once; a second call throws IllegalStateException.
 */
package com.solvovio.teacher.module.resources;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ResourcesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResourcesActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View btnAddView;

  @UiThread
  public ResourcesActivity_ViewBinding(ResourcesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcesActivity_ViewBinding(final ResourcesActivity target, View view) {
    super(target, view);
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'et_search'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The same view serves as both the btn_add field and the click source. Clicks pass through
    // DebouncingOnClickListener before reaching onClick.
    view = Utils.findRequiredView(view, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", ImageButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResourcesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.btn_add = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;

    super.unbind();
  }
}
