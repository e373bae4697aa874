/*
 * ButterKnife-style binder for VideoUploadActivity. The constructor stores the activity's views
 * into its fields and attaches debouncing listeners to the add, delete and submit views, all
 * forwarding to activity.onClick. unbind nulls those fields and detaches the listeners. The
 * progress views and the title field are bound as fields only, with no click handling.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class VideoUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; its null value marks the bindings as already released.
   */
  private VideoUploadActivity activity;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View addVideoView;
  private View deleteVideoView;
  private View submitView;

  @UiThread
  public VideoUploadActivity_ViewBinding(VideoUploadActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VideoUploadActivity target = activity;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.iv_add_video = null;
    target.iv_video_del = null;
    target.ll_progress = null;
    target.uploadProgressBar = null;
    target.uploadSpeedTextView = null;
    target.uploadFileLengthTextView = null;
    target.uploadPercentageTextView = null;
    target.et_title = null;
    target.btn_submit = null;

    // Dropping the listeners breaks the link from the views back to the activity.
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    deleteVideoView.setOnClickListener(null);
    deleteVideoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }

  @UiThread
  public VideoUploadActivity_ViewBinding(final VideoUploadActivity activity, View view) {
    super(activity, view);

    this.activity = activity;

    View clickView;
    // The same view becomes the iv_add_video field and a click source; the message text names both
    // uses.
    clickView = Utils.findRequiredView(view, R.id.iv_add_video, "field 'iv_add_video' and method 'onClick'");
    activity.iv_add_video = Utils.castView(clickView, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
    addVideoView = clickView;
    // DebouncingOnClickListener ignores clicks that come too soon after another. Accepted clicks
    // reach onClick, which branches on the view id.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.iv_video_del, "field 'iv_video_del' and method 'onClick'");
    activity.iv_video_del = Utils.castView(clickView, R.id.iv_video_del, "field 'iv_video_del'", ImageView.class);
    deleteVideoView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // These display-only views are bound to fields with no listener.
    activity.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    activity.uploadProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
    activity.uploadSpeedTextView = Utils.findRequiredViewAsType(view, R.id.tv_speed, "field 'uploadSpeedTextView'", TextView.class);
    activity.uploadFileLengthTextView = Utils.findRequiredViewAsType(view, R.id.tv_file_length, "field 'uploadFileLengthTextView'", TextView.class);
    activity.uploadPercentageTextView = Utils.findRequiredViewAsType(view, R.id.tv_percentage, "field 'uploadPercentageTextView'", TextView.class);
    activity.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", EditText.class);
    clickView = Utils.findRequiredView(view, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    activity.btn_submit = Utils.castView(clickView, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }
}
