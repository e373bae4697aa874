/*
 * Shows one root comment with its replies, and lets the user page through them and post a reply.
 * onCreate reads the root comment, relation data and reply flags from the intent, then setupList
 * fills the header and wires the adapter, the paging and the pull-to-refresh. Every load goes
 * through loadComments, which uses the shared currentPage counter as the page: 1 replaces the list,
 * higher values append. onResume always triggers a load, so the first fetch happens there and not
 * in onCreate. Replies are typed in a footer; the comment stored in et_comment's tag decides whom
 * a reply is sent to.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.CommentsApiArgs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.adapter.CommentsAdapter;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.CircleBorderTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentReplyListActivity extends BaseActivity {

    /**
     * May be null; bindHeader then leaves the header empty and loadComments keeps parentId at "0".
     */
    CommentEntity rootComment;
    CommentsAdapter adapter;
    
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter, so loads mutate it in place and then notify
     * the adapter.
     */
    List<CommentEntity> comments = new ArrayList<>();
    String relationId;
    int commentType;
    int subCommentType;
    /**
     * Sent as the parent of the requested replies; overwritten with the root comment's id on every
     * load when one exists.
     */
    String parentId = "0";
    /**
     * Starts at "0" and only changes when the input's tag holds a comment, so a send with no tag
     * reuses the last id that was set.
     */
    String replyToId = "0";
    
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_reply)
    ImageButton btn_reply;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rl_footer_comment)
    RelativeLayout rl_footer_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send_comment)
    TextView tv_send_comment;
    /**
     * Read from the "replyEnable" extra; only createNoReplyIntent sets it to false.
     */
    boolean replyEnabled = true;
    boolean newCommentStatus = false;

    /**
     * Leaves out "replyEnable", so the screen opens with replying on; enterReply becomes
     * newCommentStatus, which puts the adapter into reply mode.
     */
    public static Intent createIntent(Context context, CommentEntity rootComment, String relationId, int commentType, int subCommentType, boolean enterReply) {
        return new Intent(context, CommentReplyListActivity.class)
                .putExtra("relation_id", relationId)
                .putExtra("comment_type", commentType)
                .putExtra("sub_comment_type", subCommentType)
                .putExtra("rootComment", rootComment)
                .putExtra("newCommentStatus" ,enterReply);
    }

    /**
     * 点击回复：弹出针对视图tag中评论的输入框
     */
    private View.OnClickListener replyClickListener = view -> {
        // The adapter's item views carry their CommentEntity as tag, so one listener serves every
        // row.
        CommentEntity item = (CommentEntity) view.getTag();
        showReplyInput(item);
    };

    /**
     * Storing the comment as the input's tag is what later turns into replyToId when the reply is
     * sent.
     */
    private void showReplyInput(CommentEntity item) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setTag(item);
        et_comment.setHint("回复"+item.username+"：");
        // Focus is requested before the keyboard is shown, so the keyboard opens for the reply
        // input.
        UiUtils.showSoftInput(this);
    }

    private void loadComments() {
        if (rootComment != null)
            parentId = ""+rootComment.id;

        // currentPage is passed as the page. Refresh sets it to 1 and load-more adds 1, so after a
        // refresh and two load-mores the request asks for page 3.
        final int page = currentPage;
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).getComments(currentPage, parentId))
                .subscribe(result -> {
                    if (page != currentPage)
                        return;
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    // An empty page ends load-more for good until the adapter is reset; the append
                    // below then adds nothing.
                    if (result.comments.size() == 0)
                        adapter.loadMoreEnd();

                    // Only page 1 clears the list, so a refresh replaces the old rows and later
                    // pages are appended after them.
                    if (currentPage == 1)
                        comments.clear();

                    comments.addAll(result.comments);
                    adapter.notifyDataSetChanged();
                }, e -> {
                    // Failures also stop both the refresh spinner and the load-more state,
                    // otherwise the list would stay stuck loading.
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    if (currentPage > 1)
                        currentPage--;
                    ResultSubscriber.errorAction.call(e);
                });
    }

    private void bindHeader() {
        if (rootComment == null)
            return;
        PicassoHelper.loadImageCropped(activity, rootComment.avatar)
                .transform(new CircleBorderTransform())
                .into(iv_avatar);
        tv_name.setText(rootComment.username);
        tv_time.setText(rootComment.createtime_desc);
        tv_content.setText(rootComment.content);
        // The root comment becomes the reply button's tag, so onClick can pass it to
        // showReplyInput like any list row.
        btn_reply.setTag(rootComment);
        btn_reply.setVisibility(replyEnabled?View.VISIBLE :View.GONE);
    }

    private void setupList() {
        bindHeader();

        CommentsApiArgs loadArgs = new CommentsApiArgs();
        loadArgs.relation_id = relationId;
        loadArgs.comment_type = commentType;
        loadArgs.sub_comment_type = subCommentType;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Must run before the adapter is built: the adapter gets null and so no reply handler on
        // its rows.
        if (!replyEnabled)
            replyClickListener = null;
        adapter = new CommentsAdapter(comments, loadArgs, replyClickListener);
        adapter.bindToRecyclerView(recyclerView);

        // Load-more moves to the next page; the adapter triggers it when the list scrolls to its
        // end.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadComments();
        }, recyclerView);
        
        if (newCommentStatus) {
            adapter.setReplyMode();
        }

        // Pull-to-refresh resets to page 1, which makes loadComments clear the list before adding
        // results.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadComments();
        });
    }

    @Override
    public void onBackPressed() {
        // While the reply footer is open, Back only closes it and the keyboard; a second Back
        // leaves the screen.
        if (rl_footer_comment.getVisibility() == View.VISIBLE) {
            UiUtils.hideSoftInput(this);
            rl_footer_comment.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.btn_reply, R.id.tv_send_comment})
    public void onClick(View view) {
        // isFastClick makes the method return early for a tap that comes too soon after the
        // previous one.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_reply:
                // A root comment that has a files value opens the separate composer, given the
                // relation id, the root comment's id as a string and its username; otherwise the
                // inline footer is used.
                if (rootComment.files != null) {
                    startActivity(CommentNewActivity.newIntent(activity, relationId, rootComment.id + "", rootComment.username));
                } else
                    showReplyInput((CommentEntity) view.getTag());
                break;
            case R.id.tv_send_comment:
                // An empty input stops the send here, before anything else runs.
                if (UiUtils.checkInputEmpty(et_comment, "评论")) return;
                String content = et_comment.getText().toString().trim();

                CommentEntity item = (CommentEntity) et_comment.getTag();
                // With no tagged comment, replyToId keeps its previous value, which is "0" on a
                // fresh screen.
                if (item != null)
                    replyToId = item.id+"";

                new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class)
                        .addReply(replyToId, content))
                        .subscribe(result -> {
                            showToast("发布成功");
                            et_comment.setTag(null);

                            // The new reply is put at the top of the list without a reload, then
                            // an EventMessage goes out on the default EventBus.
                            comments.add(0, result);
                            adapter.notifyDataSetChanged();

                            EventBus.getDefault().post(new EventMessage(4, true));
                        });

                // The input is cleared and the footer hidden right after the request starts,
                // without waiting for the result.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                UiUtils.hideSoftInput(this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply_list);
        setTitle("全部回复");

        relationId = getIntent().getStringExtra("relation_id");
        commentType = getIntent().getIntExtra("comment_type", 0);
        // Missing extras fall back to comment type 0 and sub-type 1.
        subCommentType = getIntent().getIntExtra("sub_comment_type", 1);
        rootComment = (CommentEntity) getIntent().getSerializableExtra("rootComment");
        replyEnabled = getIntent().getBooleanExtra("replyEnable", true);
        newCommentStatus = getIntent().getBooleanExtra("newCommentStatus", false);

        setupList();
    }

    @OnEditorAction(R.id.et_comment)
    public boolean onEditorAction(int id) {
        if (id == EditorInfo.IME_ACTION_SEND) {
            tv_send_comment.performClick();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and every return to the screen, reloading from page 1.
        currentPage = 1;
        loadComments();
    }

    /**
     * Sets "replyEnable" to false and leaves out "newCommentStatus", so the screen shows replies
     * with no reply buttons and no reply mode.
     */
    public static Intent createNoReplyIntent(Context context, CommentEntity rootComment, String relationId, int commentType, int subCommentType) {
        return new Intent(context, CommentReplyListActivity.class)
                .putExtra("relation_id", relationId)
                .putExtra("comment_type", commentType)
                .putExtra("sub_comment_type", subCommentType)
                .putExtra("replyEnable", false)
                .putExtra("rootComment", rootComment);
    }
}
