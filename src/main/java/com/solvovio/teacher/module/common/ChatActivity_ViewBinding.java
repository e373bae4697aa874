/*
 * Connects a ChatActivity's layout to its fields and handlers. The constructor looks up each
 * required view by id under the root view and assigns the typed views to the activity's fields. It
 * also attaches listeners that pass touch, focus and click events to the activity's
 * OnTouchListener, onFocusChange and OnClick methods. The views that carry listeners are also kept
 * in this object's own fields, so unbind can detach those listeners later. unbind may run only
 * once: it clears the activity's fields and listeners, then calls the base binding's unbind.
 */
package com.solvovio.teacher.module.common;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class ChatActivity_ViewBinding
  extends BaseActivity_ViewBinding
{
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChatActivity target;
  private View viewEtChat;
  private View viewRvChat;
  private View viewIvFace;
  private View viewIvVoice;
  private View viewIvCamera;
  private View viewLlBack;
  private View viewTvReport;
  
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity activity)
  {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // window.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @SuppressLint({"ClickableViewAccessibility"})
  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity activity, View source)
  {
    super(activity, source);
    target = activity;
    activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // findRequiredView throws IllegalStateException, naming the described field and method, when
    // the id is absent. A layout missing any of these views therefore fails here rather than
    // later.
    View view = Utils.findRequiredView(source, R.id.rv_chat, "field 'rv_chat' and method 'OnTouchListener'");
    activity.rv_chat = Utils.castView(view, R.id.rv_chat, "field 'rv_chat'", RecyclerView.class);
    viewRvChat = view;
    // The returned boolean decides whether the touch is consumed. When OnTouchListener returns
    // true, the RecyclerView's own touch handling, such as scrolling, does not see that event.
    view.setOnTouchListener(new View.OnTouchListener()
        {
          @Override
          public boolean onTouch(View v, MotionEvent event)
          {
            return activity.OnTouchListener(v, event);
          }
        });
    // The chat input gets a focus listener and the same touch forwarding as the list. A touch on
    // either view reaches the one OnTouchListener method, which receives v to tell them apart.
    view = Utils.findRequiredView(source, R.id.et_chat, "field 'et_chat', method 'onFocusChange', and method 'OnTouchListener'");
    activity.et_chat = Utils.castView(view, R.id.et_chat, "field 'et_chat'", EditText.class);
    viewEtChat = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
          @Override
          public void onFocusChange(View v, boolean hasFocus)
          {
            activity.onFocusChange(v, hasFocus);
          }
        });
    view.setOnTouchListener(new View.OnTouchListener()
        {
          @Override
          public boolean onTouch(View v, MotionEvent event)
          {
            return activity.OnTouchListener(v, event);
          }
        });
    activity.rl_bottom_menu = Utils.findRequiredViewAsType(source, R.id.rl_bottom_menu, "field 'rl_bottom_menu'", RelativeLayout.class);
    activity.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
    activity.ll_cancel_record = Utils.findRequiredViewAsType(source, R.id.ll_cancel_record, "field 'll_cancel_record'", LinearLayout.class);
    activity.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'iv_face' and method 'OnClick'");
    activity.iv_face = Utils.castView(view, R.id.iv_face, "field 'iv_face'", ImageView.class);
    viewIvFace = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending in the same frame, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View v)
          {
            activity.OnClick(v);
          }
        });
    activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    (viewIvVoice = Utils.findRequiredView(source, R.id.iv_voice, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View v)
          {
            // The voice, camera, back and report views have no activity field. They only send
            // clicks to the shared OnClick, which gets the clicked view to tell them apart.
            activity.OnClick(v);
          }
        });
    (viewIvCamera = Utils.findRequiredView(source, R.id.iv_camera, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View v)
          {
            activity.OnClick(v);
          }
        });
    (viewLlBack = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View v)
          {
            activity.OnClick(v);
          }
        });
    (viewTvReport = Utils.findRequiredView(source, R.id.tv_report, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View v)
          {
            activity.OnClick(v);
          }
        });
  }
  
  @Override
  public void unbind()
  {
    // Copies target locally so the field can be nulled before the views are cleared; a second call
    // finds null and throws.
    ChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tv_name = null;
    target.rv_chat = null;
    target.et_chat = null;
    target.rl_bottom_menu = null;
    target.rl_chat = null;
    target.ll_cancel_record = null;
    target.ll_content = null;
    target.iv_face = null;
    target.srl_refresh = null;
    // Listeners are detached because each anonymous listener holds the activity; left in place,
    // they would keep the activity reachable from its views after unbinding.
    viewRvChat.setOnTouchListener(null);
    viewRvChat = null;
    viewEtChat.setOnFocusChangeListener(null);
    viewEtChat.setOnTouchListener(null);
    viewEtChat = null;
    viewIvFace.setOnClickListener(null);
    viewIvFace = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    // The base class clears its bindings after this subclass has cleared its own.
    super.unbind();
  }
}
