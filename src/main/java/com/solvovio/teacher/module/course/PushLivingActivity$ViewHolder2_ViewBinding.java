/*
 * Connects a PushLivingActivity.ViewHolder2 to the views in its item layout. The constructor looks
 * up tv_author and iv_icon in source and assigns them to the holder, and throws if either view is
 * absent or has another type. unbind clears both fields again.
 */
package com.solvovio.teacher.module.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;

public class PushLivingActivity$ViewHolder2_ViewBinding implements Unbinder {
  private PushLivingActivity.ViewHolder2 target;

  @UiThread
  public PushLivingActivity$ViewHolder2_ViewBinding(PushLivingActivity.ViewHolder2 target,
      View source) {
    this.target = target;

    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushLivingActivity.ViewHolder2 target = this.target;
    // A second unbind call on the same instance throws here, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthor = null;
    target.ivIcon = null;
  }
}
