/*
 * Wires CircleManageActivity to its layout. The avatar, text fields and entry views are found in
 * the source view and stored on the activity. Taps on the info, announcement, ban and complaint
 * entries go through debouncing listeners to its onClick. All four clickable views are kept here
 * for unbind, which clears the activity's fields, detaches the listeners and may run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private CircleManageActivity target;

  private View viewTvInfo;

  private View viewTvAnnounce;

  private View viewTvBan;

  private View viewTvComplain;

  @UiThread
  public CircleManageActivity_ViewBinding(CircleManageActivity target) {
    // With only an activity given, views are searched from its window's decor view, which covers
    // the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManageActivity_ViewBinding(final CircleManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or has another
    // type, so a layout change surfaces here.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tv_role_type = Utils.findRequiredViewAsType(source, R.id.tv_role_type, "field 'tv_role_type'", TextView.class);
    // Info and announcement are both fields and click sources. Each is looked up once as a View
    // and kept for unbind, then cast for the activity field.
    viewTvInfo = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onClick'");
    target.tv_info = Utils.castView(viewTvInfo, R.id.tv_info, "field 'tv_info'", TextView.class);
    this.viewTvInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTvAnnounce = Utils.findRequiredView(source, R.id.tv_announce, "field 'tv_announce' and method 'onClick'");
    target.tv_announce = Utils.castView(viewTvAnnounce, R.id.tv_announce, "field 'tv_announce'", TextView.class);
    this.viewTvAnnounce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Ban and complaint have no activity field and only their clicks are bound, so this binding
    // holds the only reference to them.
    viewTvBan = Utils.findRequiredView(source, R.id.tv_ban, "method 'onClick'");
    this.viewTvBan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTvComplain = Utils.findRequiredView(source, R.id.tv_complain, "method 'onClick'");
    this.viewTvComplain.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleManageActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than repeating the
    // clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_title = null;
    target.tv_level = null;
    target.tv_slogan = null;
    target.tv_people_num = null;
    target.tv_dynamic_num = null;
    target.tv_role_type = null;
    target.tv_info = null;
    target.tv_announce = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    this.viewTvInfo.setOnClickListener(null);
    this.viewTvInfo = null;
    this.viewTvAnnounce.setOnClickListener(null);
    this.viewTvAnnounce = null;
    this.viewTvBan.setOnClickListener(null);
    this.viewTvBan = null;
    this.viewTvComplain.setOnClickListener(null);
    this.viewTvComplain = null;

    super.unbind();
  }
}
