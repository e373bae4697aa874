/*
 * Fills the activity's ll_content from the given root and sends clicks on bt_next through a
 * debouncing listener to the activity's onClick. unbind nulls the field, detaches that listener
 * and then lets the base binding clean up.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class TicketPartChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TicketPartChooseActivity target;

  @UiThread
  public TicketPartChooseActivity_ViewBinding(TicketPartChooseActivity target) {
    // The one-argument form binds against the window's decor view, so ll_content and bt_next must
    // be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketPartChooseActivity_ViewBinding(TicketPartChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    // Kept so that unbind can remove the listener later.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketPartChooseActivity target = this.target;
    // Clearing target first makes any repeated unbind throw before it touches the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;

    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }

  private View nextView;
}
