/*
 * Connects the personal-step activity's fields to views under a root view and routes taps on the
 * region row and the next button to its onClick through debouncing listeners. Both clickable views
 * are kept so unbind can remove their listeners after nulling the fields. unbind may run only
 * once.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.zcw.togglebutton.ToggleButton;

public class AuthStepPersonalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthStepPersonalActivity target;

  private View viewTeamAddress;

  private View viewNext;

  @UiThread
  public AuthStepPersonalActivity_ViewBinding(AuthStepPersonalActivity target) {
    // Defaults the root to the window's decor view, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStepPersonalActivity_ViewBinding(final AuthStepPersonalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Views that take no taps are only assigned to fields.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id_num = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'et_id_num'", EditText.class);
    target.ll_isgroup = Utils.findRequiredViewAsType(source, R.id.ll_isgroup, "field 'll_isgroup'", LinearLayout.class);
    target.ll_isgroup_hide = Utils.findRequiredViewAsType(source, R.id.ll_isgroup_hide, "field 'll_isgroup_hide'", LinearLayout.class);
    target.tbtn_isgroup = Utils.findRequiredViewAsType(source, R.id.tbtn_isgroup, "field 'tbtn_isgroup'", ToggleButton.class);
    target.tv_userinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tv_userinfo'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.et_team_name = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'et_team_name'", EditText.class);
    target.tv_team_address = Utils.findRequiredViewAsType(source, R.id.tv_team_address, "field 'tv_team_address'", TextView.class);
    // The region row has no field in the activity; it is kept here only to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.rl_team_address, "method 'onClick'");
    viewTeamAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthStepPersonalActivity target = this.target;
    // Calling unbind again throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_id_num = null;
    target.ll_isgroup = null;
    target.ll_isgroup_hide = null;
    target.tbtn_isgroup = null;
    target.tv_userinfo = null;
    target.tv_username = null;
    target.et_team_name = null;
    target.tv_team_address = null;

    // Listeners are removed so the views no longer call onClick on an activity whose fields are
    // null.
    viewTeamAddress.setOnClickListener(null);
    viewTeamAddress = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // Superclass unbinding runs last.
    super.unbind();
  }
}
