/*
 * Binds an AudioRecordActivity's layout views into its fields and sends clicks on the music row
 * and the close button to the activity's onClick. The constructors look up every required view
 * under the given source, and unbind() reverses all of it: it clears the fields, detaches both
 * click listeners and then lets the base binding clear its own part.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class AudioRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind(), so it doubles as the flag that detects a second
   * unbind().
   */
  private AudioRecordActivity target;

  /**
   * Kept only so unbind() can detach the listener; the close button has no field of its own on the
   * activity.
   */
  private View viewLlMusic;

  private View viewIbtnClose;

  @UiThread
  public AudioRecordActivity_ViewBinding(AudioRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordActivity_ViewBinding(final AudioRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    View view;
    // ll_music is both stored in a field and given a click listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    viewLlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewIbtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioRecordActivity target = this.target;
    // A second unbind() fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_record_voice = null;
    target.ll_cancel_record = null;
    target.view_record_ripple = null;
    target.tv_time_length = null;
    target.ll_music = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity.
    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    viewIbtnClose.setOnClickListener(null);
    viewIbtnClose = null;

    super.unbind();
  }
}
