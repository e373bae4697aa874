/*
 * Binds CommentListActivity's refresh layout, list, reply footer, comment input and send button
 * from the root view. Editor actions on the input pass only the action id to onEditorAction, and
 * taps on the send button pass the view to onClick. These two views are kept here so unbind can
 * remove their listeners. unbind may run only once, and it clears the activity's fields before the
 * base class cleans up.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CommentListActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  private CommentListActivity target;
  private View viewEtComment;
  private View viewTvSendComment;
  
  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity activity, View source)
  {
    super(activity, source);
    target = activity;
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    // The description names both the field and the handler, so the exception for a missing
    // et_comment reports both.
    View view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onEditorAction'");
    activity.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
    viewEtComment = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      // setOnEditorActionListener belongs to TextView, hence the cast. The TextView and KeyEvent
      // arguments are dropped, and the activity's return value goes back to the framework.
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
      {
        return activity.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    activity.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    viewTvSendComment = view;
    // Clicks are debounced here, and the activity's onClick also checks isFastClick, so repeated
    // taps are filtered twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    CommentListActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_footer_comment = null;
    target.et_comment = null;
    target.tv_send_comment = null;
    ((TextView) viewEtComment).setOnEditorActionListener(null);
    viewEtComment = null;
    // Both listeners hold the activity, so they are removed before the view references are
    // dropped.
    viewTvSendComment.setOnClickListener(null);
    viewTvSendComment = null;
    super.unbind();
  }
}
