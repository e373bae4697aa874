/*
 * Shows the comments other users left on the current user's posts and lets the user reply, open
 * the post, play attachments or mark a comment read. The activity owns one mutable list,
 * `replies`, which it passes by reference to the adapter. The fetch method clears and refills that
 * same list in place and then notifies the adapter, so the list instance must not be replaced. The
 * fetch runs on every resume and again after a comment is marked read. Each row shows the
 * commenter, the comment's own attachment and a summary of the post that was commented on.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CircleReplyList;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.CommentNewActivity;
import com.solvovio.teacher.module.common.PhotoViewActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopMenuBottom;
import com.solvovio.teacher.view.PopPhotoView;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleReplyActivity extends BaseActivity {
    @BindView(R.id.rv_circle)
    RecyclerView rv_circle;
    ReplyAdapter adapter;
    /**
     * Shared by reference with ReplyAdapter; every change is made in place, followed by a notify
     * call on the adapter.
     */
    List<CircleReplyList.Reply> replies = new ArrayList<>();

    /**
     * Requests getCommentsOnMe and replaces the whole contents of replies with the response. When
     * the response list is empty or missing, it installs an empty view, which the adapter shows
     * while it has no rows. It depends on initViews having created the adapter, which holds
     * because onResume always follows onCreate.
     */
    private void loadReplies() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getCommentsOnMe())
                .subscribe(r -> {
                    // Clearing before the emptiness check means an empty response removes the rows
                    // from an earlier fetch instead of keeping them.
                    replies.clear();
                    if (!isListEmpty(r.comments)) replies.addAll(r.comments);
                    else {
                        View emptyView = EmptyViewUtils.getEmptyView(activity, null);
                        adapter.setEmptyView(emptyView);
                    }
                    // Runs on both branches, so a list that has just been cleared is also redrawn.
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Must run after setContentView, because it uses the bound rv_circle, and before the first
     * fetch, which calls methods on the adapter.
     */
    private void initViews() {
        setTitle("回复");
        rv_circle.setLayoutManager(new LinearLayoutManager(activity));
        rv_circle.addItemDecoration(new SheetItemDecoration(activity, dpToPx(10), dpToPx(10), false, R.color.grey_bg));
        adapter = new ReplyAdapter(replies);
        // Attaching through bindToRecyclerView gives the adapter its RecyclerView before
        // setEmptyView is called in the fetch.
        adapter.bindToRecyclerView(rv_circle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_relay);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means returning from the reply, post or player screens shows
        // the server's current list.
        loadReplies();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CircleReplyActivity.class);
    }

    /**
     * Inner, non-static class, so its click handlers can call the activity's startActivity,
     * dpToPx, isListEmpty and loadReplies.
     */
    class ReplyAdapter extends BaseQuickAdapter<CircleReplyList.Reply, BaseViewHolder> {

        ReplyAdapter(@Nullable List<CircleReplyList.Reply> data) {
            super(R.layout.item_circle_reply, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleReplyList.Reply item) {
            PicassoHelper.loadImageCropped(mContext, item.avatar).transform(new CircleCropTransform()).into(((ImageView) helper.getView(R.id.iv_avatar)));
            helper.setText(R.id.tv_user_name, item.username);
            helper.setText(R.id.tv_created_at, item.createtime_desc);
            helper.setText(R.id.tv_content, item.content);

            // item.dynamic is the post that was commented on; its title and desc fill the summary
            // block that opens the post when tapped.
            helper.setText(R.id.tv_title, item.dynamic.title);
            helper.setText(R.id.tv_desc, item.dynamic.desc);
            helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.content));

            // These four calls pass false for every attachment container, and the switch below
            // passes true only for the one it fills.
            helper.setGone(R.id.rl_video, false);
            helper.setGone(R.id.rl_voice, false);
            helper.setGone(R.id.gl_imgs, false);
            helper.setGone(R.id.iv_img_single, false);
            // Only the post's first file chooses the cover. Type 1 passes the bg_mp3 mipmap to c,
            // while types 2 and 4 load cover_url with 3dp rounded corners. Any other type leaves
            // iv_cover empty, as does a post with no files.
            ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
            if (!isListEmpty(item.dynamic.files)) {
                CircleReplyList.File file2 = item.dynamic.files.get(0);
                switch (file2.type) {
                    case 1:
                        helper.setImageResource(R.id.iv_cover, R.mipmap.bg_mp3);
                        break;
                    case 4:
                        PicassoHelper.loadImageCropped(mContext, file2.cover_url).transform(new RoundedCornersTransform(dpToPx(3))).into(((ImageView) helper.getView(R.id.iv_cover)));
                        break;
                    case 2:
                        PicassoHelper.loadImageCropped(mContext, file2.cover_url).transform(new RoundedCornersTransform(dpToPx(3))).into(((ImageView) helper.getView(R.id.iv_cover)));
                        break;
                }
            }

            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Splits the screen width, less 26dp and 8dp, into three equal columns; the 8dp equals
            // the two 4dp left margins between three columns. For example, on a 1080px screen
            // where 1dp is 3px: (1080 - 78 - 24) / 3 = 326px per cell.
            int gridWidth = (screenWidth - UiUtils.dpToPx(mContext, 26) - UiUtils.dpToPx(mContext, 8)) / 3;
            // Only the comment's first file decides which container is shown. In the image case,
            // though, every file in item.files is treated as an image.
            if (!isListEmpty(item.files)) {
                CircleReplyList.File file = item.files.get(0);
                switch (file.type) {
                    case 1://语音
                        helper.setGone(R.id.rl_voice, true);
                        helper.setText(R.id.tv_voice_length, file.getDuration() + "s");
                        helper.getView(R.id.rl_voice).setOnClickListener(v -> {
                            startActivity(PlayerActivity.createIntent(mContext, file.url));
                        });
                        break;
                    case 2://视频
                        helper.setGone(R.id.rl_video, true);
                        PicassoHelper.loadImageCropped(mContext, file.cover_url).into(((ImageView) helper.getView(R.id.iv_video_cover)));
                        helper.getView(R.id.rl_video).setOnClickListener(v -> {
                            startActivity(PlayerActivity.createIntent(mContext, file.url));
                        });
                        break;
                    case 4://图片
                        // A single image goes into iv_img_single. Tapping it pops up the full-size
                        // url, anchored on the gl_imgs view.
                        if (item.files.size() == 1) {//只有一张图片
                            helper.setGone(R.id.iv_img_single, true);
                            PicassoHelper.loadImageCropped(mContext, file.cover_url)
                                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3)))
                                    .into((ImageView) helper.getView(R.id.iv_img_single));
                            helper.getView(R.id.iv_img_single).setOnClickListener(v -> {
                                new PopPhotoView(mContext, file.url).show(helper.getView(R.id.gl_imgs));
                            });
                        } else {//多张图片
                            GridLayout gridLayout = helper.getView(R.id.gl_imgs);
                            gridLayout.setColumnCount(3);
                            helper.setGone(R.id.gl_imgs, true);
                            // The grid is reused across recycled rows, so its children are removed
                            // before adding new ones; otherwise images from earlier bindings would
                            // accumulate.
                            gridLayout.removeAllViews();
                            ImageView imageView;
                            // The viewer receives the full url of every file, while the grid
                            // thumbnails use cover_url.
                            List<String> images = new ArrayList<>();
                            for (CircleReplyList.File file3 : item.files) {
                                images.add(file3.url);
                            }
                            for (int i2 = 0; i2 < item.files.size(); i2++) {
                                // The loop index changes on each pass and cannot be captured by
                                // the lambda, so each pass copies it into a final local.
                                final int finalI = i2;
                                imageView = new ImageView(mContext);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridWidth, gridWidth);
                                //设置margin
                                if (i2 % 3 != 0) {
                                    layoutParams.leftMargin = UiUtils.dpToPx(mContext, 4);
                                }
                                layoutParams.topMargin = UiUtils.dpToPx(mContext, 4);
                                imageView.setLayoutParams(layoutParams);
                                PicassoHelper.loadImageCropped(mContext, item.files.get(i2).cover_url)
                                        .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3)))
                                        .into(imageView);
                                imageView.setOnClickListener(v -> {
                                    // Opens the photo viewer on the full url list, starting at the
                                    // tapped image.
                                    mContext.startActivity(PhotoViewActivity.newIntent(mContext, images, finalI));
                                });
                                gridLayout.addView(imageView);
                            }
                        }
                        break;
                }
            }

            helper.getView(R.id.tv_reply).setOnClickListener(v -> {//评论
                // Passes the post's relation_id, this comment's comment_id and the commenter's
                // username, so the new comment is a reply to this one.
                startActivity(CommentNewActivity.newIntent(mContext, item.relation_id, item.comment_id, item.username));
            });
            helper.getView(R.id.ll_dynamic).setOnClickListener(v -> {
                startActivity(DynamicDetailActivity.newIntent(mContext, item.relation_id));
            });

            // The menu's only entry sends makeReadTime for this comment with "read". On success it
            // refetches the whole list rather than updating this one row.
            helper.getView(R.id.ibtn_menu).setOnClickListener(view -> {
                PopMenuBottom menu = new PopMenuBottom(CircleReplyActivity.this);
                menu.addMenu("标记为已读", v -> {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).makeReadTime(item.comment_id, "read"))
                            .subscribe(r -> {
                                loadReplies();
                            });
                });
                menu.show();
            });
        }
    }
}
