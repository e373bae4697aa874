/*
 * Connects BaseActivity's fields to the views with the matching ids in a source view and sends
 * btn_left and btn_right clicks to onClickBase. Both click views are kept so unbind can remove
 * their listeners and clear every field it set.
 */
package com.solvovio.teacher.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View viewBtnLeft;

  private View viewBtnRight;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no view given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.btn_left);
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", LinearLayout.class);
    if (view != null) {
      // Stored only so unbind can take the listener off this view later.
      viewBtnLeft = view;
      // DebouncingOnClickListener is ButterKnife's click filter that drops rapid repeat clicks
      // before they reach onClickBase.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickBase(clicked);
        }
      });
    }
    target.leftText = Utils.findOptionalViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.leftIcon = Utils.findOptionalViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.titleText = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = source.findViewById(R.id.btn_right);
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", LinearLayout.class);
    if (view != null) {
      viewBtnRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickBase(clicked);
        }
      });
    }
    target.rightText = Utils.findOptionalViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightIcon = Utils.findOptionalViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.right_icon2 = Utils.findOptionalViewAsType(source, R.id.right_icon2, "field 'right_icon2'", ImageView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tab_layout = Utils.findOptionalViewAsType(source, R.id.tb_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.leftText = null;
    target.leftIcon = null;
    target.titleText = null;
    target.btnRight = null;
    target.rightText = null;
    target.rightIcon = null;
    target.right_icon2 = null;
    target.toolbar = null;
    target.tab_layout = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity after unbind.
    if (viewBtnLeft != null) {
      viewBtnLeft.setOnClickListener(null);
      viewBtnLeft = null;
    }
    if (viewBtnRight != null) {
      viewBtnRight.setOnClickListener(null);
      viewBtnRight = null;
    }
  }
}
