/*
 * Copies views from an inflated layout into the fields of a PushLivingActivity and routes six
 * clickable views to that activity's single onClick(View) method. The constructor does all the
 * work in one pass: it looks up each view by its resource id, stores it in the activity, and keeps
 * the clickable ones in this object's own fields. unbind() must run at most once, after which
 * neither the activity nor this binding holds any of those views or listeners.
 */
package com.solvovio.teacher.module.course;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class PushLivingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is what marks the bindings as already
   * cleared.
   */
  private PushLivingActivity target;

  /**
   * These hold the clickable views separately from the activity's fields, so unbind can detach
   * their listeners. btn_back needs one too, because it has no field in the activity.
   */
  private View btnPushView;
  private View btnLeftView;
  private View btnRightView;
  private View cameraSwitchView;
  private View btnShareView;
  private View btnBackView;

  @UiThread
  public PushLivingActivity_ViewBinding(PushLivingActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushLivingActivity_ViewBinding(final PushLivingActivity target, View source) {
    this.target = target;
    target.cameraPreviewFrameView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'cameraPreviewFrameView'", GLSurfaceView.class);
    target.afl = Utils.findRequiredViewAsType(source, R.id.cameraPreview_afl, "field 'afl'", AspectFrameLayout.class);
    target.rootBottomBar = Utils.findRequiredViewAsType(source, R.id.root_bottomBar, "field 'rootBottomBar'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // both the field and the handler so that error message identifies the binding.
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'onClick'");
    target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", Button.class);
    btnPushView = view;
    // Every clickable view forwards to the same target.onClick, so the activity must tell the
    // sources apart by view id. The debouncing base class suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_num_watch = Utils.findRequiredViewAsType(source, R.id.tv_num_watch, "field 'tv_num_watch'", TextView.class);
    target.tv_num_gift = Utils.findRequiredViewAsType(source, R.id.tv_num_gift, "field 'tv_num_gift'", TextView.class);
    target.ll_living_end = Utils.findRequiredViewAsType(source, R.id.ll_living_end, "field 'll_living_end'", LinearLayout.class);
    target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift, "field 'recyclerViewGift'", RecyclerView.class);
    target.rvBarrage = Utils.findRequiredViewAsType(source, R.id.rv_barrage, "field 'rvBarrage'", RecyclerView.class);
    view= Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClick'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", LinearLayout.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view= Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", LinearLayout.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view= Utils.findRequiredView(source, R.id.iv_camera_switch, "field 'iv_camera_switch' and method 'onClick'");
    target.iv_camera_switch = Utils.castView(view, R.id.iv_camera_switch, "field 'iv_camera_switch'", ImageView.class);
    cameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
    view= Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back is bound only for its click, with no activity field, so unbind just detaches its
    // listener.
    view= Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    // Copying the target to a local before nulling the field lets the clearing below proceed,
    // while a second unbind call throws instead of silently doing nothing.
    PushLivingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cameraPreviewFrameView = null;
    target.afl = null;
    target.rootBottomBar = null;
    target.btnPush = null;
    target.tv_num_watch = null;
    target.tv_num_gift = null;
    target.ll_living_end = null;
    target.recyclerViewGift = null;
    target.rvBarrage = null;
    target.btn_left = null;
    target.btn_right = null;
    target.titleText = null;
    target.iv_camera_switch = null;
    target.tv_network_tip = null;
    target.btn_share = null;

    // Removing each listener drops the anonymous class that captures the activity. Without this,
    // the views would keep calling into a torn-down activity.
    btnPushView.setOnClickListener(null);
    btnPushView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
