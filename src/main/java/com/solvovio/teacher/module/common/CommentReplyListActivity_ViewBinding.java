/*
 * Binds the reply-list screen's header, list, footer and input views to the fields of a
 * CommentReplyListActivity. The constructor finds each view by id under the source view, casts it
 * to its field type and assigns it. It also keeps three views of its own: the reply button and the
 * send text both forward taps to the activity's onClick, and the comment input forwards editor
 * actions to onEditorAction. unbind, allowed once, nulls the activity's fields, detaches those
 * three listeners and then releases the base binding.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CommentReplyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CommentReplyListActivity target;
    /**
     * These three views are kept only so unbind can remove the listeners attached to them.
     */
    private View replyButtonView;
    private View sendCommentView;
    private View commentEditView;

    @UiThread
    public CommentReplyListActivity_ViewBinding(CommentReplyListActivity target) {
        // Without an explicit source, views are searched from the window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentReplyListActivity_ViewBinding(final CommentReplyListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        View view;
        // Fails at once with this description if the layout lacks the id, instead of leaving a
        // null field behind.
        view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_reply' and method 'onClick'");
        target.btn_reply = Utils.castView(view, R.id.btn_reply, "field 'btn_reply'", ImageButton.class);
        this.replyButtonView = view;
        // The debouncing listener drops a tap that follows another too closely before it reaches
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
        target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
        this.sendCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
        // The input is bound with an editor-action listener and no click listener, which is why
        // unbind casts it back to TextView to clear it.
        view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onEditorAction'");
        target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
        this.commentEditView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action id is passed on; the TextView and KeyEvent are dropped, and the
                // activity's return value decides whether the action is consumed.
                return target.onEditorAction(actionId);
            }
        });
    }

    @Override
    public void unbind() {
        CommentReplyListActivity target = this.target;
        // A second unbind throws, because target is nulled right after this check.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_time = null;
        target.btn_reply = null;
        target.tv_content = null;
        target.tv_send_comment = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.rl_footer_comment = null;
        target.et_comment = null;

        this.replyButtonView.setOnClickListener(null);
        this.replyButtonView = null;
        this.sendCommentView.setOnClickListener(null);
        this.sendCommentView = null;
        ((TextView) this.commentEditView).setOnEditorActionListener(null);
        this.commentEditView = null;

        // The base binding is released only after this class has cleared its own state.
        super.unbind();
    }
}
