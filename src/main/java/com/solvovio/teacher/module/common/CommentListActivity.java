/*
 * Shows the paged comments of one item, identified by the relation id, comment type and sub-type
 * from the intent. loadComments fetches the page in currentPage: pull-to-refresh resets it to 1,
 * load-more increments it, page 1 replaces the shared comments list and later pages append.
 * Tapping a comment opens a reply footer tagged with that comment, unless the noReply extra is
 * set. Sending posts the comment, reloads page 1 and notifies EventBus subscribers. Back closes an
 * open footer before leaving the screen.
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
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentListActivity
  extends BaseActivity
{
  CommentsAdapter adapter;
  int commentType;
  List<CommentEntity> comments = new ArrayList<>();
  @BindView(R.id.et_comment)
  EditText et_comment;
  /**
   * parentId is never reassigned in this class, so every comment is sent with "0".
   */
  String parentId = "0";
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  String relationId;
  @BindView(R.id.rl_footer_comment)
  RelativeLayout rl_footer_comment;
  /**
   * Replaced by the tapped comment's id when replying.
   */
  String replyToId = "0";
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  int subCommentType;
  @BindView(R.id.tv_send_comment)
  TextView tv_send_comment;
  
  public static Intent createIntent(Context context, String relationId, int commentType, int subCommentType)
  {
    return new Intent(context, CommentListActivity.class).putExtra("relation_id", relationId).putExtra("comment_type", commentType).putExtra("sub_comment_type", subCommentType);
  }
  
  /**
   * Same extras plus noReply=true, which makes showReplyInput return without opening the footer.
   */
  public static Intent createNoReplyIntent(Context context, String relationId, int commentType, int subCommentType)
  {
    return new Intent(context, CommentListActivity.class).putExtra("relation_id", relationId).putExtra("comment_type", commentType).putExtra("noReply", true).putExtra("sub_comment_type", subCommentType);
  }
  
  private void initViews()
  {
    CommentsApiArgs args = new CommentsApiArgs();
    args.relation_id = relationId;
    args.comment_type = commentType;
    args.sub_comment_type = subCommentType;
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // The cast expects the adapter to have tagged the clicked view with its CommentEntity.
    adapter = new CommentsAdapter(comments, args, view -> showReplyInput((CommentEntity) view.getTag()));
    adapter.bindToRecyclerView(recyclerView);
    // currentPage acts as the page number: load-more asks for the next page, and refresh goes back
    // to page 1.
    adapter.setOnLoadMoreListener(() -> {
      currentPage += 1;
      loadComments();
    }, recyclerView);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        currentPage = 1;
        loadComments();
      }
    });
  }
  
  private void loadComments()
  {
    // The page is captured so a late response can be ignored. Example: page 2 is loading when the
    // user refreshes, so currentPage becomes 1; the page 2 response then sees 2 != 1 and is
    // dropped.
    final int page = currentPage;
    new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).getComments(currentPage, relationId, commentType, subCommentType)).subscribe(commentList -> {
      if (page != currentPage) {
        return;
      }
      // The title shows the server's total count, e.g. 全部评论（12条） for 12 comments.
      setTitle("全部评论（" + commentList.comment_num + "条）");
      swipeRefreshLayout.setRefreshing(false);
      adapter.loadMoreComplete();
      // An empty page tells the adapter that no more pages exist, which stops further load-more
      // calls.
      if (commentList.comments.size() == 0) {
        adapter.loadMoreEnd();
      }
      // Page 1 replaces the list, so refreshes and the reload after sending do not duplicate
      // comments.
      if (page == 1) {
        comments.clear();
      }
      comments.addAll(commentList.comments);
      adapter.notifyDataSetChanged();
    }, throwable -> {
      // A failed load-more steps currentPage back so the next scroll retries that page. If page 3
      // fails, currentPage returns to 2 and the next load-more asks for 3 again.
      if (page > 1 && page == currentPage) {
        currentPage = page - 1;
      }
      swipeRefreshLayout.setRefreshing(false);
      adapter.loadMoreComplete();
      ResultSubscriber.errorAction.call(throwable);
    });
  }
  
  private void showReplyInput(CommentEntity entity)
  {
    if (getIntent().getBooleanExtra("noReply", false)) {
      return;
    }
    // 0 is View.VISIBLE. The tag carries the comment being answered to the send handler, and the
    // hint addresses that comment's user.
    rl_footer_comment.setVisibility(0);
    et_comment.requestFocus();
    et_comment.setTag(entity);
    et_comment.setHint("回复" + entity.username + "：");
    UiUtils.showSoftInput((Context) this);
  }
  
  @Override
  public void onBackPressed()
  {
    // While the reply footer is visible, Back hides it (8 is View.GONE) and the keyboard instead
    // of closing the screen.
    if (rl_footer_comment.getVisibility() == 0)
    {
      UiUtils.hideSoftInput(this);
      rl_footer_comment.setVisibility(8);
      return;
    }
    super.onBackPressed();
  }
  
  @OnClick({2131297286})
  public void onClick(View view)
  {
    // Returns early when isFastClick reports a repeated tap, on top of the binding's debouncing.
    if (isFastClick()) {
      return;
    }
    if (view.getId() == R.id.tv_send_comment)
    {
      if (UiUtils.checkInputEmpty(et_comment, "评论")) {
        return;
      }
      String content = et_comment.getText().toString().trim();
      // The tag is the comment set by showReplyInput. Without one, replyToId keeps its current
      // value.
      CommentEntity tag = (CommentEntity) et_comment.getTag();
      if (tag != null) {
        replyToId = ("" + tag.id);
      }
      // On success, a toast confirms, page 1 is reloaded to show the new comment, the reply tag is
      // cleared and EventMessage(4, true) is posted to EventBus subscribers.
      new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).addComment(relationId, parentId, commentType, subCommentType, replyToId, content, "1")).subscribe(entity -> {
        showToast("发布成功");
        currentPage = 1;
        loadComments();
        et_comment.setTag(null);
        EventBus.getDefault().post(new EventMessage(4, true));
      });
      // The input and footer are cleared right away, before the server responds; content was
      // already captured above.
      et_comment.setText("");
      rl_footer_comment.setVisibility(8);
      UiUtils.hideSoftInput(this);
    }
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_list);
    relationId = getIntent().getStringExtra("relation_id");
    commentType = getIntent().getIntExtra("comment_type", 0);
    // Missing extras default to comment type 0 and sub-type 1.
    subCommentType = getIntent().getIntExtra("sub_comment_type", 1);
    setTitle("全部评论");
    // initViews must run first, because the callbacks in loadComments use the adapter and
    // swipeRefreshLayout that it sets up.
    initViews();
    loadComments();
  }
  
  @OnEditorAction({2131296464})
  public boolean onEditorAction(int actionId)
  {
    // 4 is EditorInfo.IME_ACTION_SEND. Going through performClick applies the same fast-click and
    // empty-input checks as a tap. Returning true consumes every editor action.
    if (actionId == 4) {
      tv_send_comment.performClick();
    }
    return true;
  }
}
