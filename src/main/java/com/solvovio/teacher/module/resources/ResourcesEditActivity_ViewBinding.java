/*
 * Binds ResourcesEditActivity's add button, name field, path row and path text from a root view.
 * It routes clicks on the add and save buttons to onClick through DebouncingOnClickListener. The
 * one-argument form takes the window's decor view, so the content view must already be set. unbind
 * clears the fields and both listeners; it works only once, and a second call throws
 * IllegalStateException.
 */
package com.solvovio.teacher.module.resources;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ResourcesEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResourcesEditActivity target;

  /**
   * Held only so unbind can remove the listeners; the save button has no field on the activity at
   * all.
   */
  private View ibtnAddView;
  private View saveView;

  @UiThread
  public ResourcesEditActivity_ViewBinding(ResourcesEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcesEditActivity_ViewBinding(final ResourcesEditActivity target, View view) {
    super(target, view);
    this.target = target;

    // view1 is reused. First it holds the add button, which is both a field and a click source;
    // later it holds the save button, which only needs a click listener.
    View view1 = Utils.findRequiredView(view, R.id.ibtn_add, "field 'ibtn_add' and method 'onClick'");
    target.ibtn_add = Utils.castView(view1, R.id.ibtn_add, "field 'ibtn_add'", ImageButton.class);
    ibtnAddView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
    target.ll_path = Utils.findRequiredViewAsType(view, R.id.ll_path, "field 'll_path'", LinearLayout.class);
    target.tv_path = Utils.findRequiredViewAsType(view, R.id.tv_path, "field 'tv_path'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.btn_save, "method 'onClick'");
    saveView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResourcesEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_add = null;
    target.et_name = null;
    target.ll_path = null;
    target.tv_path = null;

    ibtnAddView.setOnClickListener(null);
    ibtnAddView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
