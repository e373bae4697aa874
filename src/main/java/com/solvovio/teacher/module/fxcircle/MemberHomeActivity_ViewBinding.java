/*
 * Binds MemberHomeActivity's header, tab and pager views from the source view onto the activity's
 * fields. Taps on tv_attention and iv_back go through a debouncing listener to the activity's
 * onClick. unbind clears those fields, detaches both listeners and may be called only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class MemberHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberHomeActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's tv_attention field is nulled.
   */
  private View attentionView;

  /**
   * iv_back has no activity field, so this is the only reference through which its listener is
   * later removed.
   */
  private View backView;

  @UiThread
  public MemberHomeActivity_ViewBinding(MemberHomeActivity activity) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MemberHomeActivity_ViewBinding(final MemberHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
    target.vp_data = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vp_data'", ViewPager.class);
    // Found once as a View, then cast for the field and reused for the listener, so the same view
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_complaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'tv_complaint'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_care_num = Utils.findRequiredViewAsType(source, R.id.tv_care_num, "field 'tv_care_num'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // A missing iv_back fails binding even though no field uses it, because the click route needs
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberHomeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tb_layout = null;
    target.vp_data = null;
    target.tv_attention = null;
    target.tv_complaint = null;
    target.tv_name = null;
    target.tv_care_num = null;
    target.tv_slogan = null;
    target.iv_avatar = null;
    target.iv_bg = null;

    attentionView.setOnClickListener(null);
    attentionView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
