/*
 * Connects AuthStep3Activity's layout to the activity through ButterKnife. The constructor finds
 * each view, stores it in the activity's field and sends clicks on the photo, submit and delete
 * views to activity.onClick. The target and those three clickable views are kept so that unbind
 * can detach the listeners and null the fields. unbind may run only once.
 */
package com.solvovio.teacher.module.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AuthStep3Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and a second unbind call detects this and throws.
   */
  private AuthStep3Activity target9;

  /**
   * Only the three clickable views are kept, because only they have listeners to remove.
   */
  private View ivHandIdCardView;

  private View btnSubmitView;

  private View ivDelView;

  /**
   * Binds against the window's decor view, so the ids must be found anywhere in the activity's
   * view tree.
   */
  @UiThread
  public AuthStep3Activity_ViewBinding(AuthStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthStep3Activity_ViewBinding(final AuthStep3Activity activity, View source) {
    super(activity, source);
    target9 = activity;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException, and the quoted
    // description names the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_hand_id_card, "field 'iv_hand_id_card' and method 'onClick'");
    activity.iv_hand_id_card = Utils.castView(view, R.id.iv_hand_id_card, "field 'iv_hand_id_card'", ImageView.class);
    ivHandIdCardView = view;
    // Each click goes to the single activity.onClick, which switches on the view id; the
    // debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    activity.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.rg_sample = Utils.findRequiredViewAsType(source, R.id.rg_sample, "field 'rg_sample'", RadioGroup.class);
    activity.rb_true = Utils.findRequiredViewAsType(source, R.id.rb_true, "field 'rb_true'", RadioButton.class);
    activity.rb_false = Utils.findRequiredViewAsType(source, R.id.rb_false, "field 'rb_false'", RadioButton.class);
    activity.ll_sample = Utils.findRequiredViewAsType(source, R.id.ll_sample, "field 'll_sample'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    activity.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tv_step_4 = Utils.findRequiredViewAsType(source, R.id.tv_step_4, "field 'tv_step_4'", TextView.class);
    activity.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // Bound as a plain View, so no type check is made for this id.
    activity.v_line_auth = Utils.findRequiredView(source, R.id.v_line_auth, "field 'v_line_auth'");
    activity.ll_line_org = Utils.findRequiredViewAsType(source, R.id.ll_line_org, "field 'll_line_org'", LinearLayout.class);
    activity.ll_point_org = Utils.findRequiredViewAsType(source, R.id.ll_point_org, "field 'll_point_org'", LinearLayout.class);
  }

  /**
   * Clears everything the constructor set, in reverse: the target, every activity field, the three
   * listeners, and finally the base binding.
   */
  @Override
  public void unbind() {
    AuthStep3Activity target = target9;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target9 = null;

    target.iv_hand_id_card = null;
    target.btn_submit = null;
    target.rg_sample = null;
    target.rb_true = null;
    target.rb_false = null;
    target.ll_sample = null;
    target.iv_del = null;
    target.tv_step_4 = null;
    target.tv_desc = null;
    target.v_line_auth = null;
    target.ll_line_org = null;
    target.ll_point_org = null;

    // Removing the listeners stops the anonymous handlers, which hold the activity, from being
    // kept alive through the views.
    ivHandIdCardView.setOnClickListener(null);
    ivHandIdCardView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;

    super.unbind();
  }
}
