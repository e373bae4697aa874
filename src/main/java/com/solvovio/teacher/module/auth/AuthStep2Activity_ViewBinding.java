/*
 * Connects AuthStep2Activity's layout to the activity through ButterKnife: the constructor looks
 * up each view in the source tree, stores it in the matching activity field and sends clicks on
 * six views to activity.onClick. The target reference and the six clickable views are also kept
 * here so that unbind can detach the listeners and clear every field it set. The constructor must
 * run on the UI thread before unbind, and unbind may run only once for each instance.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.zcw.togglebutton.ToggleButton;

public class AuthStep2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, kept so unbind can clear its fields; null means the bindings are already
   * cleared.
   */
  private AuthStep2Activity target8;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including the two views
   * that have no activity field.
   */
  private View ivIdCardView;

  private View ivIdCardBackView;

  private View ivDel1View;

  private View ivDel2View;

  private View rlTeamAddressView;

  private View btnNextView;

  /**
   * Uses the window's decor view as the source, so every id below must be found somewhere in the
   * activity's full view tree.
   */
  @UiThread
  public AuthStep2Activity_ViewBinding(AuthStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is passed to the base binding first, so that its bindings exist before this
   * class's. After that come the fields and click handlers of this screen.
   */
  @UiThread
  public AuthStep2Activity_ViewBinding(final AuthStep2Activity activity, View source) {
    super(activity, source);
    target8 = activity;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, and the description
    // string is used in that error message; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_id_card, "field 'iv_id_card' and method 'onClick'");
    activity.iv_id_card = Utils.castView(view, R.id.iv_id_card, "field 'iv_id_card'", ImageView.class);
    ivIdCardView = view;
    // All six click handlers go to the single activity.onClick, which tells them apart by the view
    // id. The debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'iv_id_card_back' and method 'onClick'");
    activity.iv_id_card_back = Utils.castView(view, R.id.iv_id_card_back, "field 'iv_id_card_back'", ImageView.class);
    ivIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // Views that are bound only as fields, with no click handler, are found and cast in one call.
    activity.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    activity.et_id_num = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'et_id_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_1, "field 'iv_del_1' and method 'onClick'");
    activity.iv_del_1 = Utils.castView(view, R.id.iv_del_1, "field 'iv_del_1'", ImageView.class);
    ivDel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_2, "field 'iv_del_2' and method 'onClick'");
    activity.iv_del_2 = Utils.castView(view, R.id.iv_del_2, "field 'iv_del_2'", ImageView.class);
    ivDel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tv_step_4 = Utils.findRequiredViewAsType(source, R.id.tv_step_4, "field 'tv_step_4'", TextView.class);
    activity.tv_idcard_title = Utils.findRequiredViewAsType(source, R.id.tv_idcard_title, "field 'tv_idcard_title'", TextView.class);
    activity.tv_idcard_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_idcard_desc1, "field 'tv_idcard_desc1'", TextView.class);
    activity.tv_idcard_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_idcard_desc2, "field 'tv_idcard_desc2'", TextView.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    activity.v_line_auth = Utils.findRequiredView(source, R.id.v_line_auth, "field 'v_line_auth'");
    activity.ll_line_org = Utils.findRequiredViewAsType(source, R.id.ll_line_org, "field 'll_line_org'", LinearLayout.class);
    activity.ll_point_org = Utils.findRequiredViewAsType(source, R.id.ll_point_org, "field 'll_point_org'", LinearLayout.class);
    activity.ll_isgroup = Utils.findRequiredViewAsType(source, R.id.ll_isgroup, "field 'll_isgroup'", LinearLayout.class);
    activity.ll_isgroup_hide = Utils.findRequiredViewAsType(source, R.id.ll_isgroup_hide, "field 'll_isgroup_hide'", LinearLayout.class);
    activity.tbtn_isgroup = Utils.findRequiredViewAsType(source, R.id.tbtn_isgroup, "field 'tbtn_isgroup'", ToggleButton.class);
    activity.tv_userinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tv_userinfo'", TextView.class);
    activity.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    activity.et_team_name = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'et_team_name'", EditText.class);
    activity.tv_team_address = Utils.findRequiredViewAsType(source, R.id.tv_team_address, "field 'tv_team_address'", TextView.class);
    // The team-address row and the next button have no activity field; only their click handler is
    // bound, and this class's reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.rl_team_address, "method 'onClick'");
    rlTeamAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target, nulls every activity field, detaches each
   * listener and then lets the base binding clean up its own part.
   */
  @Override
  public void unbind() {
    AuthStep2Activity target = target8;
    // A second call finds target8 already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target8 = null;

    target.iv_id_card = null;
    target.iv_id_card_back = null;
    target.et_name = null;
    target.et_id_num = null;
    target.iv_del_1 = null;
    target.iv_del_2 = null;
    target.tv_step_4 = null;
    target.tv_idcard_title = null;
    target.tv_idcard_desc1 = null;
    target.tv_idcard_desc2 = null;
    target.v_line_auth = null;
    target.ll_line_org = null;
    target.ll_point_org = null;
    target.ll_isgroup = null;
    target.ll_isgroup_hide = null;
    target.tbtn_isgroup = null;
    target.tv_userinfo = null;
    target.tv_username = null;
    target.et_team_name = null;
    target.tv_team_address = null;

    // Removing the listeners stops the anonymous handlers, which hold the activity, from keeping
    // it alive through the views.
    ivIdCardView.setOnClickListener(null);
    ivIdCardView = null;
    ivIdCardBackView.setOnClickListener(null);
    ivIdCardBackView = null;
    ivDel1View.setOnClickListener(null);
    ivDel1View = null;
    ivDel2View.setOnClickListener(null);
    ivDel2View = null;
    rlTeamAddressView.setOnClickListener(null);
    rlTeamAddressView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
