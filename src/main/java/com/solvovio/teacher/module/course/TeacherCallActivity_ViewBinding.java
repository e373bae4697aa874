/*
 * Wires the views of TeacherCallActivity's video-call screen into its fields and sends every
 * clickable control to its one onClick(View) method, then undoes all of this in unbind. The
 * constructor looks up each id under the source view and casts it to the field's declared type.
 * For clickable ids it also keeps the view in a private field, so unbind can detach the listener
 * later. The constructor must run on the UI thread after the layout exists, and unbind may run
 * only once, since a second call throws.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.google.android.cameraview.CameraView;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

/**
 * Implements Unbinder directly rather than extending a base binding, so unbind has no parent
 * bindings to release.
 */
public class TeacherCallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released and makes a second
   * unbind throw.
   */
  private TeacherCallActivity target;

  /**
   * Each clickable view is held only so that unbind can remove the listener that captures the
   * activity.
   */
  private View btStartView;

  private View btnCommentView;

  private View btnBackView;

  private View btRejectCallView;

  private View ivCallPauseView;

  private View ivCameraSwitchView;

  private View ivBackView;

  private View btnCloseView;

  @UiThread
  public TeacherCallActivity_ViewBinding(TeacherCallActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCallActivity_ViewBinding(final TeacherCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.oppositeSurface = Utils.findRequiredViewAsType(source, R.id.oppositeSurface, "field 'oppositeSurface'", EMOppositeSurfaceView.class);
    target.localSurface = Utils.findRequiredViewAsType(source, R.id.localSurface, "field 'localSurface'", EMLocalSurfaceView.class);
    target.tv_call_desc = Utils.findRequiredViewAsType(source, R.id.tv_call_desc, "field 'tv_call_desc'", TextView.class);
    // Reused for each clickable id: the view is found once, cast into the activity field, saved
    // for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'onClick'");
    target.bt_start = Utils.castView(view, R.id.bt_start, "field 'bt_start'", Button.class);
    btStartView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, then
    // forwards to doClick; all eight controls share target.onClick, which has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.ll_call_end = Utils.findRequiredViewAsType(source, R.id.ll_call_end, "field 'll_call_end'", LinearLayout.class);
    target.ll_call_view = Utils.findRequiredViewAsType(source, R.id.ll_call_view, "field 'll_call_view'", RelativeLayout.class);
    target.rl_video_call = Utils.findRequiredViewAsType(source, R.id.rl_video_call, "field 'rl_video_call'", RelativeLayout.class);
    target.tv_call_status = Utils.findRequiredViewAsType(source, R.id.tv_call_status, "field 'tv_call_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_reject_call, "field 'bt_reject_call' and method 'onClick'");
    target.bt_reject_call = Utils.castView(view, R.id.bt_reject_call, "field 'bt_reject_call'", TextView.class);
    btRejectCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // btn_answer_call gets only a field here; unlike bt_reject_call, no listener is attached to it
    // in this binding.
    target.btn_answer_call = Utils.findRequiredViewAsType(source, R.id.btn_answer_call, "field 'btn_answer_call'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_network_unstable = Utils.findRequiredViewAsType(source, R.id.tv_network_unstable, "field 'tv_network_unstable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_pause, "field 'iv_call_pause' and method 'onClick'");
    target.iv_call_pause = Utils.castView(view, R.id.iv_call_pause, "field 'iv_call_pause'", ImageView.class);
    ivCallPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_switch, "field 'iv_camera_switch' and method 'onClick'");
    target.iv_camera_switch = Utils.castView(view, R.id.iv_camera_switch, "field 'iv_camera_switch'", ImageView.class);
    ivCameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cv_camera = Utils.findRequiredViewAsType(source, R.id.cv_camera, "field 'cv_camera'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_close has no field in the activity; it is looked up only to attach the listener, and
    // btnCloseView is its only reference.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCallActivity target = this.target;
    // Copying target into a local lets the method clear this.target at once while still nulling
    // the activity's fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops the references to the view tree that the activity
    // held.
    target.oppositeSurface = null;
    target.localSurface = null;
    target.tv_call_desc = null;
    target.bt_start = null;
    target.btn_comment = null;
    target.btn_back = null;
    target.iv_background = null;
    target.ll_call_end = null;
    target.ll_call_view = null;
    target.rl_video_call = null;
    target.tv_call_status = null;
    target.bt_reject_call = null;
    target.tv_tip = null;
    target.btn_answer_call = null;
    target.iv_header = null;
    target.tv_nick = null;
    target.tv_network_unstable = null;
    target.iv_call_pause = null;
    target.iv_camera_switch = null;
    target.cv_camera = null;
    target.iv_back = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that holds the final
    // target parameter, so the views no longer point back at the activity.
    btStartView.setOnClickListener(null);
    btStartView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btRejectCallView.setOnClickListener(null);
    btRejectCallView = null;
    ivCallPauseView.setOnClickListener(null);
    ivCallPauseView = null;
    ivCameraSwitchView.setOnClickListener(null);
    ivCameraSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
