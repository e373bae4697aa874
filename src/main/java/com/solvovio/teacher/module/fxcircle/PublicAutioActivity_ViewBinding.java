/*
 * Connects PublicAutioActivity's annotated fields and click handler to views in the inflated
 * layout, and undoes this on unbind. Construction looks up each id in the source view and fails if
 * a required view is missing or has the wrong type. Clicks on ll_music and ibtn_close are routed
 * to target.onClick through Butterknife's debouncing listener, which drops rapid repeats. unbind
 * nulls the fields and listeners and may run only once.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class PublicAutioActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublicAutioActivity target;

  /**
   * Kept so unbind can remove the ll_music click listener; view60 does the same for ibtn_close.
   */
  private View view;

  private View view60;

  @UiThread
  public PublicAutioActivity_ViewBinding(PublicAutioActivity target) {
    // This one-argument form searches the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicAutioActivity_ViewBinding(PublicAutioActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
    target.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    // ll_music is both a bound field and a click source, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    this.view60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublicAutioActivity target = this.target;
    // A second call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.ll_record_voice = null;
    target.ll_cancel_record = null;
    target.view_record_ripple = null;
    target.tv_time_length = null;
    target.ll_music = null;

    view.setOnClickListener(null);
    view = null;
    view60.setOnClickListener(null);
    view60 = null;

    super.unbind();
  }
}
