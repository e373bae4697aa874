/*
 * Shows one circle post in one of two modes chosen by the "type" intent extra. TYPE_DYNAMIC shows
 * the post with like, follow, share and reply actions, and TYPE_COMPLAINT shows it with its
 * complaint thread and dispose actions. onCreate reads the extras and calls loadDetail, whose
 * response fills dynamic before bindDynamic lays out the header, text and media. In dynamic mode
 * comments arrive page by page from loadComments, which restarts at page 1 on each onResume; in
 * complaint mode they come with the detail response. The comments list, dynamic and currentPage
 * are shared by these callbacks and onClick, and an EventBus message with code 55 closes the
 * screen.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.CommentsApiArgs;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.bean.ShareInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.CommentNewActivity;
import com.solvovio.teacher.module.common.PhotoViewActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.module.common.adapter.CommentsAdapter;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.CircleBorderTransform;
import com.solvovio.teacher.view.PopComplaint;
import com.solvovio.teacher.view.PopPhotoView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicDetailActivity extends BaseActivity {
  /**
   * Values of the "type" extra; onCreate, loadDetail and bindDynamic branch on them, and onResume
   * compares against the literal 1, which equals TYPE_DYNAMIC.
   */
  public static final int TYPE_DYNAMIC = 1;
  public static final int TYPE_COMPLAINT = 2;
  @BindView(R.id.rv_comment)
  RecyclerView rv_comment;
  @BindView(R.id.tv_attention)
  TextView tv_attention;
  @BindView(R.id.iv_red_complaint)
  ImageView iv_red_complaint;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.tv_created_at)
  TextView tv_created_at;
  @BindView(R.id.ll_question)
  LinearLayout ll_question;
  @BindView(R.id.tv_question_content)
  TextView tv_question_content;
  @BindView(R.id.tv_question_price)
  TextView tv_question_price;
  @BindView(R.id.tv_desc)
  TextView tv_desc;
  @BindView(R.id.tv_address)
  TextView tv_address;
  @BindView(R.id.gl_imgs)
  GridLayout gl_imgs;
  @BindView(R.id.ll_music)
  LinearLayout ll_music;
  @BindView(R.id.fl_video)
  FrameLayout fl_video;
  @BindView(R.id.iv_play)
  ImageView iv_play;
  @BindView(R.id.tv_complaint)
  TextView tv_complaint;
  @BindView(R.id.ll_operate)
  LinearLayout ll_operate;
  @BindView(R.id.tv_collection)
  TextView tv_collection;
  @BindView(R.id.tv_detail_comment)
  TextView tv_detail_comment;
  @BindView(R.id.iv_avatar)
  ImageView iv_avatar;
  @BindView(R.id.iv_img)
  ImageView iv_img;
  @BindView(R.id.iv_img_single)
  ImageView iv_img_single;
  @BindView(R.id.ll_complain)
  LinearLayout ll_complain;
  @BindView(R.id.ll_dynamic_operate)
  LinearLayout ll_dynamic_operate;
  @BindView(R.id.tv_comment_title)
  TextView tv_comment_title;

  CommentsAdapter commentAdapter;
  /**
   * Post id from the intent, used for the detail and comment requests, as the adapter's
   * relation_id and as the target of new comments.
   */
  String dynamicId;

  /**
   * Set only when the intent came from newComplaintIntent; sent to detailComplaint and to both
   * dispose popups.
   */
  String complaintId;
  /**
   * Filled only by the dynamic-mode detail response and handed to the share sheet.
   */
  ShareInfoBean shareInfo;

  /**
   * Null until loadDetail's response arrives; bindDynamic, the comment click handler and onClick
   * all read it.
   */
  DynamicBean.CoterieDynamics dynamic;
  private int type = TYPE_DYNAMIC;

  /**
   * Opens the screen in dynamic mode. No complaint_id is put, so complaintId stays null.
   */
  public static Intent newIntent(Context activity, String dynamicId){
    return new Intent(activity, DynamicDetailActivity.class)
            .putExtra("dynamic_id",dynamicId)
            .putExtra("type", TYPE_DYNAMIC);
  }
  /**
   * The caller picks the mode. A type other than 1 or 2 leaves both action panels hidden, fetches
   * the plain post detail and, because onResume checks for 1, loads no paged comments.
   */
  public static Intent newComplaintIntent(Context activity, String dynamicId,String complaintId,int type){
    return new Intent(activity, DynamicDetailActivity.class)
            .putExtra("dynamic_id",dynamicId)
            .putExtra("complaint_id",complaintId)
            .putExtra("type", type);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dynamic_detail);
    // A missing extra falls back to TYPE_DYNAMIC.
    type = getIntent().getIntExtra("type", TYPE_DYNAMIC);
    setTitle(type == TYPE_DYNAMIC ? "帖子详情" : "投诉详情");
    if (type == TYPE_COMPLAINT)
      ll_complain.setVisibility(View.VISIBLE);
    else if (type == TYPE_DYNAMIC)ll_dynamic_operate.setVisibility(View.VISIBLE);
    dynamicId =  getIntent().getStringExtra("dynamic_id");
    complaintId = getIntent().getStringExtra("complaint_id");
    // Only the post detail is fetched here; dynamic-mode comments are requested from onResume,
    // which runs after onCreate.
    loadDetail();
    // Registered for the activity's lifetime and released in onDestroy, so onEvent can close the
    // screen only while it exists.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(EventMessage message){
    // Messages with any other code are ignored.
    if (message.code==55){
      finish();
    }
  }

  /**
   * Fetches page currentPage of this post's comments (comment type 1022, sub type 0) and merges it
   * into comments.
   */
  private void loadComments() {
    new ResultSubscriber<>(RetrofitClient.
            createService(CommonAPIService.class).getComments(currentPage,dynamicId, 1022,0))
            .subscribe(response -> {
                      // The header is hidden when the server reports zero comments and otherwise
                      // shows the total count.
                      boolean emptyHint = response.comment_num == 0;
                      tv_comment_title.setVisibility(emptyHint?View.GONE:View.VISIBLE);
                      tv_comment_title.setText("全部评论（"+ response.comment_num+"条）");
                      // Page 1 replaces the list and later pages append to it. Because onResume
                      // resets to page 1, coming back to the screen reloads from the top without
                      // duplicating entries.
                      if (currentPage==1)
                        comments.clear();
                      comments.addAll(response.comments);
                      // Each page builds a fresh adapter over the same comments list, which is why
                      // the load-more listener and setAdapter are repeated for every page.
                      setupCommentAdapter();

                      commentAdapter.setOnLoadMoreListener(() -> {
                        // currentPage serves as the page number sent to getComments; each load-more
                        // bumps it and refetches the next page.
                        currentPage++;
                        loadComments();
                      },rv_comment);
                      rv_comment.setAdapter(commentAdapter);
                      // Ends the loading state so a later scroll can ask for another page. Once
                      // page_no reaches total_page, for example page 3 of 3, loadMoreEnd marks the
                      // list as fully loaded.
                      commentAdapter.loadMoreComplete();
                      if (response.page_info.page_no>=response.page_info.total_page)
                        commentAdapter.loadMoreEnd();
                    },e->{
                      // The load-more listener raised currentPage before calling, so undoing it on
                      // failure makes the next scroll retry the same page. For example, a failed
                      // page 2 leaves currentPage at 1, and the retry asks for 2 again; page 1 is
                      // never lowered.
                      if (currentPage > 1)
                        currentPage--;
                      // The adapter is still null if the very first request fails.
                      if (commentAdapter != null)
                        commentAdapter.loadMoreComplete();
                      ResultSubscriber.errorAction.call(e);
                    });

  }

  /**
   * Picture urls of a multi-image post in grid order, so a tile's index selects its picture in
   * PhotoViewActivity.
   */
  ArrayList<String> imageUrls = new ArrayList<>();
  /**
   * Filled by loadComments in dynamic mode or by the complaint detail, and wrapped by every
   * adapter that setupCommentAdapter builds.
   */
  List<CommentEntity> comments = new ArrayList<>();
  private void loadDetail() {
    // Complaint mode gets the post and its replies in one request and attaches the adapter here.
    // Dynamic mode binds only the post and leaves comments to loadComments.
    if (type == TYPE_COMPLAINT) {
      new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
              .detailComplaint(complaintId)).subscribe(response -> {
                dynamic = response.dynamic;
                // 回复
                comments.addAll(response.comment);
                // 投诉
                if (!comments.isEmpty())
                  comments.get(0).isComplaint = true;

                // bindDynamic must run after comments is filled, because its red complaint styling
                // depends on whether comments is empty.
                bindDynamic(); // 帖子 投诉 一起绑定了
                setupCommentAdapter();
                rv_comment.setAdapter(commentAdapter);
              });
    } else {
      new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
              .detailDynamic(dynamicId)).subscribe(response -> {
                dynamic = response.dynamic;
                shareInfo = response.share_info;
                bindDynamic();
              });
    }
  }
  /**
   * Builds a new CommentsAdapter over comments, with args carrying the same relation id and
   * comment types as the getComments request.
   */
  private void setupCommentAdapter() {
    CommentsApiArgs commentsApiArgs = new CommentsApiArgs();
    commentsApiArgs.relation_id = dynamicId;
    commentsApiArgs.comment_type = 1022;
    commentsApiArgs.sub_comment_type = 0;
    // Clicking a comment takes the CommentEntity from the view's tag and opens CommentNewActivity
    // with that comment's id.
    commentAdapter = new CommentsAdapter(comments, commentsApiArgs, v -> {
      startActivity(CommentNewActivity.newIntent(activity, dynamicId, ((CommentEntity) v.getTag()).id + "", dynamic.username));
    });
    commentAdapter.enableInteractions();
    commentAdapter.setReplyMode();
    // Complaint mode enables interactions and then hides them, so they end up hidden there.
    if (type == TYPE_COMPLAINT)
      commentAdapter.hideInteractions();
  }

  private void bindDynamic() {
    // is_care 0 means the user is not followed: the button is then selected and shows the follow
    // label. onClick's attention branch relies on this selected state.
    tv_attention.setSelected(dynamic.is_care == 0);
    tv_attention.setTextColor(ContextCompat.getColor(activity, dynamic.is_care == 0 ? R.color.colorAccent : R.color.b6));
    tv_attention.setText(dynamic.is_care == 0 ? "+关注" : "已关注");
    PicassoHelper.loadImageCropped(activity,dynamic.avatar).transform(new CircleCropTransform()).into(iv_avatar);
    if (type == TYPE_COMPLAINT) {
      tv_complaint.setVisibility(View.GONE);
      if (comments.isEmpty()) {
        // Loads the avatar a second time with a red border, replacing the plain circle request
        // above for the same view.
        PicassoHelper.loadImageCropped(activity,dynamic.avatar).transform(new CircleBorderTransform(ContextCompat.getColor(activity,R.color.red_4),getResources().getDimensionPixelOffset(R.dimen.avatarBorder))).into(iv_avatar);
        iv_red_complaint.setVisibility(View.VISIBLE);
        tv_user_name.setTextColor(ContextCompat.getColor(activity,R.color.red_3));
      }
    }
    tv_user_name.setText(dynamic.username);
    tv_created_at.setText(dynamic.created_at);
    tv_question_content.setText(dynamic.title);
    // Question posts (type 4) show desc in the body and title in the question block; every other
    // type shows title in the body.
    tv_desc.setText(dynamic.type == 4 ? dynamic.desc : dynamic.title);
    tv_address.setText(dynamic.address);
    tv_collection.setText(dynamic.like_num + "");
    tv_detail_comment.setText(dynamic.type == 4 ? "回答" : "回复");
    tv_collection.setCompoundDrawablesWithIntrinsicBounds(dynamic.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
    // Any is_care value other than 0 or 1 hides the button.
    tv_attention.setVisibility(dynamic.is_care == 0 || dynamic.is_care == 1 ? View.VISIBLE : View.GONE);
    tv_address.setVisibility(TextUtils.isEmpty(dynamic.address) ? View.GONE : View.VISIBLE);
    ll_question.setVisibility(dynamic.type == 4 ? View.VISIBLE : View.GONE);
    rv_comment.setLayoutManager(new LinearLayoutManager(activity));
    rv_comment.setNestedScrollingEnabled(false);
    gl_imgs.setColumnCount(3);
    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    int paddlingLeft = UiUtils.dpToPx(activity,28);
    int itemGap = UiUtils.dpToPx(activity,4);
    // Tile side for the three-column grid: screen width minus 28dp of padding and two 4dp gaps,
    // divided by three. At 3x density on a 1080px screen this is (1080 - 84 - 24) / 3 = 324px, and
    // 3 × 324 + 2 × 12 = 996 = 1080 - 84, so a row fills the width left after padding.
    int size = (dm.widthPixels-paddlingLeft-UiUtils.dpToPx(activity,8))/3;
    switch (dynamic.type) {
      case 1: // 图片
        // A single picture uses the large single view, and any other count uses the grid.
        gl_imgs.setVisibility(dynamic.files.size()==1 ? View.GONE : View.VISIBLE);
        iv_img_single.setVisibility(dynamic.files.size()==1 ? View.VISIBLE : View.GONE);
        if (dynamic.files.size() == 1){
          PicassoHelper.loadImageCropped(activity,dynamic.files.get(0).url)
                  .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity,3)))
                  .into(iv_img_single);
          iv_img_single.setOnClickListener(v -> new PopPhotoView(activity,dynamic.files.get(0).url).show(gl_imgs));
        } else {
          for (DynamicBean.Files f : dynamic.files){
            imageUrls.add(f.url);
          }
          for (int i = 0; i < dynamic.files.size(); i++) {
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Tiles at indices 0, 3, 6 and so on start a row and get no left gap; every tile gets
            // a top gap.
            if (i%3!=0)
              params.leftMargin = itemGap;
            params.topMargin = itemGap;
            imageView.setLayoutParams(params);
            PicassoHelper.loadImageCropped(activity,dynamic.files.get(i).url)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity,3)))
                    .into(imageView);
            final int index = i;
            // index is a final copy of i, so each tile opens the viewer at its own picture.
            imageView.setOnClickListener(v -> startActivity(PhotoViewActivity.newIntent(activity,imageUrls,index)));
            gl_imgs.addView(imageView);
          }

        }
        break;
      case 2: // 视频
        // With no files, the video frame stays hidden.
        if (!dynamic.files.isEmpty()) {
          fl_video.setVisibility(View.VISIBLE);
          iv_play.setVisibility(View.VISIBLE);
          PicassoHelper.loadImageCropped(activity, dynamic.files.get(0).cover_url)
                  .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3)))
                  .into(iv_img);
        }
        break;
      case 3: // 音频
        ll_music.setVisibility(View.VISIBLE);
        break;
      case 4: // 问答
        // A question with exactly one attachment is shown according to that file's type; any other
        // count, including zero, goes to the grid.
        switch (dynamic.files.size()){
          case 1:
            switch (dynamic.files.get(0).type){
              case 1: // music
                ll_music.setVisibility(View.VISIBLE);
                break;
              case 2: // video
                fl_video.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                if (!dynamic.files.isEmpty()) {
                  PicassoHelper.loadImageCropped(activity, dynamic.files.get(0).cover_url)
                          .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3)))
                          .into(iv_img);
                }
                break;
              // File type 3 shows nothing.
              case 3:
                break;
              case 4: // img
                iv_img_single.setVisibility(View.VISIBLE);
                PicassoHelper.loadImageCropped(activity,dynamic.files.get(0).url).
                        transform(new RoundedCornersTransform(UiUtils.dpToPx(activity,3)))
                        .into(iv_img_single);
                iv_img_single.setOnClickListener(v -> new PopPhotoView(activity,dynamic.files.get(0).url).show(iv_img_single));
                break;
            }
            break;
          default: // img
            gl_imgs.setVisibility(View.VISIBLE);
            // A local url list, separate from the imageUrls field used for type 1 posts.
            final List<String> imgUrls = new ArrayList<>();
            for (DynamicBean.Files files : dynamic.files){
              imgUrls.add(files.url);
            }
            for (int i = 0; i < dynamic.files.size(); i++) {
              ImageView imageView = new ImageView(activity);
              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
              if (i%3!=0)
                params.leftMargin = itemGap;
              params .topMargin = itemGap;
              imageView.setLayoutParams(params);
              PicassoHelper.loadImageCropped(activity,dynamic.files.get(i).url)
                      .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity,3)))
                      .into(imageView);
              final int index = i;
              imageView.setOnClickListener(v -> activity.startActivity(PhotoViewActivity.newIntent(activity,imgUrls,index)));
              gl_imgs.addView(imageView);
            }
            break;
        }

        break;
    }
  }

  @OnClick({R.id.tv_detail_comment,R.id.ll_music,
          R.id.tv_detail_share,R.id.fl_video,
          R.id.tv_complaint,R.id.tv_collection,
          R.id.tv_attention,R.id.tv_un_dispose,
          R.id.tv_dispose})
  public void onClick(View v) {
    // The post-related branches read dynamic, so they rely on the detail response having arrived.
    switch (v.getId()){
      case R.id.tv_detail_comment:
        // Passes an empty id where the comment-list click passes a comment's id.
        startActivity(CommentNewActivity.newIntent(this,dynamicId,"",dynamic.username));
        break;
      case R.id.fl_video:
        // Video and audio both play the first file's url.
        startActivity(PlayerActivity.createIntent(activity,dynamic.files.get(0).url));
        break;
      case R.id.ll_music:
        startActivity(PlayerActivity.createIntent(activity,dynamic.files.get(0).url));
        break;
      case R.id.tv_detail_share:
        UiUtils.showShareSheet(activity,v,shareInfo);
        break;
      case R.id.tv_complaint:
        new PopComplaint(activity, dynamic.dynamic_id + "", "", dynamic.user_id + "", PopComplaint.TYPE_COMPLAIN).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        break;
      case R.id.tv_collection:
        // The response carries the new like state and count, which replace the displayed ones.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).clickLike(dynamic.dynamic_id + ""))
                .subscribe(result -> {
                  tv_collection.setCompoundDrawablesWithIntrinsicBounds(result.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
                  tv_collection.setText(result.like_num);
                });
        break;
      case R.id.tv_attention:
        // Selected means not yet followed, so a click follows; otherwise it unfollows. The button
        // changes only after the request succeeds.
        if (tv_attention.isSelected()) {
          new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieCare(dynamic.user_id))
                  .subscribe(r -> {
                    dynamic.is_care = 1;
                    tv_attention.setSelected(false);
                    tv_attention.setText("已关注");
                    tv_attention.setTextColor(ContextCompat.getColor(activity, R.color.b6));
                  });
        } else {
          new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieCare(dynamic.user_id))
                  .subscribe(r -> {
                    dynamic.is_care = 0;
                    tv_attention.setSelected(true);
                    tv_attention.setText("+关注");
                    tv_attention.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                  });
        }
        break;
      // Both dispose actions pass the reported user's be_user_id and complaintId and differ only
      // in the popup type.
      case R.id.tv_un_dispose://  未处理
        new PopComplaint(activity, dynamic.dynamic_id + "", "", dynamic.be_user_id + "", complaintId, PopComplaint.TYPE_COMPLAIN_UNDISPOSE).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        break;
      case R.id.tv_dispose://  已处理
        new PopComplaint(activity, dynamic.dynamic_id + "", "", dynamic.be_user_id + "", complaintId, PopComplaint.TYPE_COMPLAIN_DISPOSE).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only dynamic mode pages comments. Resetting to page 1 makes loadComments clear and refill
    // the list every time the screen resumes, for example after returning from CommentNewActivity.
    if (type==1) {
      currentPage = 1;
      loadComments();
    }
  }
}
