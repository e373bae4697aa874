/*
 * ButterKnife-style binder for VideoRecordingActivity. The constructor fills the activity's view
 * fields and attaches debouncing click listeners that all forward to activity.onClick, and unbind
 * undoes both. Each clickable view is also kept in a field of its own so unbind can clear its
 * listener.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class VideoRecordingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it as the already-cleared check.
   */
  private VideoRecordingActivity activity;

  private View shutterButtonView;
  private View cancelButtonView;
  private View okButtonView;
  private View switchButtonView;

  @UiThread
  public VideoRecordingActivity_ViewBinding(VideoRecordingActivity target) {
    // Binds against the window's decor view, so the activity's content view must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VideoRecordingActivity target = activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mCameraPreview = null;
    target.btn_shutter = null;
    target.chronometer = null;
    target.btn_cancel = null;
    target.btn_ok = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    shutterButtonView.setOnClickListener(null);
    shutterButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;

    super.unbind();
  }

  @UiThread
  public VideoRecordingActivity_ViewBinding(final VideoRecordingActivity activity, View view) {
    super(activity, view);

    this.activity = activity;

    View clickView;
    activity.mCameraPreview = Utils.findRequiredViewAsType(view, R.id.camera_preview, "field 'mCameraPreview'", SurfaceView.class);
    // The same view serves as the btn_shutter field and as a click source; the description string
    // names both uses.
    clickView = Utils.findRequiredView(view, R.id.btn_shutter, "field 'btn_shutter' and method 'onClick'");
    activity.btn_shutter = Utils.castView(clickView, R.id.btn_shutter, "field 'btn_shutter'", ImageButton.class);
    shutterButtonView = clickView;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one. doClick
    // forwards the rest to the activity's onClick, which branches on the view id.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.chronometer = Utils.findRequiredViewAsType(view, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    clickView = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    activity.btn_cancel = Utils.castView(clickView, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    cancelButtonView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    activity.btn_ok = Utils.castView(clickView, R.id.btn_ok, "field 'btn_ok'", ImageView.class);
    okButtonView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // btn_switch has no field on the activity; it is bound only as a click source.
    clickView = Utils.findRequiredView(view, R.id.btn_switch, "method 'onClick'");
    switchButtonView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }
}
