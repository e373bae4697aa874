/*
 * Connects PublicAskActivity to its layout. The constructor fills each bound view field of the
 * target from the source view. It attaches debouncing click listeners that forward six ids (music
 * row, reward, camera, photo, record and close) to target.onClick. unbind reverses this by
 * clearing the target's fields and detaching those listeners, and it can run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class PublicAskActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private PublicAskActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewMusic;

  private View viewClose;

  private View viewCamera;

  private View viewRecord;

  private View viewReward;

  private View viewPhoto;

  /**
   * With no source view given, the target window's decor view is used as the root for lookups.
   */
  @UiThread
  public PublicAskActivity_ViewBinding(PublicAskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicAskActivity_ViewBinding(final PublicAskActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.rl_record_item = Utils.findRequiredViewAsType(source, R.id.rl_record_item, "field 'rl_record_item'", RelativeLayout.class);
    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    target.btn_anonymous = Utils.findRequiredViewAsType(source, R.id.btn_anonymous, "field 'btn_anonymous'", SwitchButton.class);
    // ll_music is both a bound field and a click source, so one view serves both purposes.
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    viewMusic = view;
    // DebouncingOnClickListener calls doClick, which hands the view to onClick; onClick then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
    target.et_reward_value = Utils.findRequiredViewAsType(source, R.id.et_reward_value, "field 'et_reward_value'", EditText.class);
    target.rv_public = Utils.findRequiredViewAsType(source, R.id.rv_public, "field 'rv_public'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_reward, "method 'onClick'");
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_camera, "method 'onClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_photo, "method 'onClick'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_record, "method 'onClick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field and listener so the activity's views are no longer referenced after
   * teardown.
   */
  @Override
  public void unbind() {
    PublicAskActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_content = null;
    target.tv_tip = null;
    target.ll_record = null;
    target.rl_record_item = null;
    target.ll_record_voice = null;
    target.ll_cancel_record = null;
    target.view_record_ripple = null;
    target.tv_time_length = null;
    target.btn_anonymous = null;
    target.ll_music = null;
    target.ll_reward = null;
    target.et_reward_value = null;
    target.rv_public = null;

    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The base class unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
