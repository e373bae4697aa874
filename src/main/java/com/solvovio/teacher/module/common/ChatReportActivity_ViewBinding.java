/*
 * Binds ChatReportActivity's list and input fields from the root view, and sends taps on btn_right
 * to the activity's parameterless onClick(). unbind releases them and can run only once.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ChatReportActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  private ChatReportActivity target;
  private View viewBtnRight;
  
  @UiThread
  public ChatReportActivity_ViewBinding(ChatReportActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public ChatReportActivity_ViewBinding(final ChatReportActivity activity, View source)
  {
    super(activity, source);
    target = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    // btn_right has no field on the activity, so only the view is stored here, letting unbind
    // detach its listener.
    View view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    ChatReportActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.recyclerView = null;
    target.et_input = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    super.unbind();
  }
}
