/*
 * Connects the activity's fields to views under a root view and routes taps on the license image,
 * the delete icon and the submit button to the activity's onClick through debouncing listeners.
 * The three clickable views are kept so unbind can detach their listeners. unbind then nulls every
 * field and may run only once.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthStep4Activity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthStep4Activity target;

  private View viewBusinessLicense;

  private View viewDel;

  private View viewSubmit;

  @UiThread
  public AuthStep4Activity_ViewBinding(AuthStep4Activity target) {
    // Without an explicit root, the window's decor view is used, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStep4Activity_ViewBinding(final AuthStep4Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'iv_business_license' and method 'onClick'");
    target.iv_business_license = Utils.castView(view, R.id.iv_business_license, "field 'iv_business_license'", ImageView.class);
    // The license image is both a field and a click source, so its view is also kept for unbind.
    viewBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_org_name = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'et_org_name'", EditText.class);
    target.et_org_num = Utils.findRequiredViewAsType(source, R.id.et_org_num, "field 'et_org_num'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_step_4 = Utils.findRequiredViewAsType(source, R.id.tv_step_4, "field 'tv_step_4'", TextView.class);
    target.ll_org = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'll_org'", LinearLayout.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    // The submit button has no field; it is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthStep4Activity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_business_license = null;
    target.et_org_name = null;
    target.et_org_num = null;
    target.tv_tip = null;
    target.iv_del = null;
    target.tv_step_4 = null;
    target.ll_org = null;
    target.ll_teacher = null;
    target.rv_tags = null;
    target.tv_info_title = null;

    // Detaching the listeners stops the views from calling onClick on an activity whose fields are
    // now null.
    viewBusinessLicense.setOnClickListener(null);
    viewBusinessLicense = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // The superclass runs its own unbinding after this class has cleared its fields.
    super.unbind();
  }
}
