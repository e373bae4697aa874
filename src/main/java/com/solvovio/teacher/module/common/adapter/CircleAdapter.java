/*
 * Shows a feed of circle posts with one row layout and turns taps on a row into server calls or
 * new screens. convert first hides every optional block of a row, then shows only the blocks that
 * the post's type and files call for, and builds image grids by hand. The click handlers set up in
 * the constructor change the bound DynamicBean.CoterieDynamics items when a server reply arrives,
 * then redraw, so the next bind draws the row from those items. Follow changes are also passed to
 * an optional OnCareChangeListener, and hideContent changes how one row is drawn on later binds.
 */
package com.solvovio.teacher.module.common.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.module.common.CommentNewActivity;
import com.solvovio.teacher.module.common.PhotoViewActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.module.fxcircle.DynamicDetailActivity;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.view.PopComplaint;
import com.solvovio.teacher.view.PopPhotoView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<DynamicBean.CoterieDynamics, BaseViewHolder> {

    /**
     * Read in convert for the first data row only; hideContent clears it and nothing in this class
     * sets it back.
     */
    boolean showContent = true;
    /**
     * May be null; both follow callbacks check it before calling.
     */
    private OnCareChangeListener listener;
    /**
     * Used to start the comment and music screens and to anchor the share sheet; the other screens
     * are started from mContext.
     */
    Activity activity;

    public CircleAdapter(@Nullable List<DynamicBean.CoterieDynamics> data, Activity activity) {
        super(R.layout.item_circle, data);
        this.activity = activity;
        // Click positions from BaseQuickAdapter count data items only, so view lookups add
        // getHeaderLayoutCount to reach the on-screen row: with one header, data item 0 sits at
        // row 1.
        setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_attention:
                    TextView view1 = (TextView) getViewByPosition(position + getHeaderLayoutCount(), R.id.tv_attention);
                    // A selected button means the author is not followed, because convert selects
                    // it when is_care is 0. A tap on a selected button follows the author, and a
                    // tap on an unselected one unfollows.
                    if (view1.isSelected()) {
                        //关注
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieCare(getData().get(position).user_id)).subscribe(result -> {
                            getData().get(position).is_care = 1;
                            view1.setSelected(false);
                            view1.setText("已关注");
                            view1.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
                            // One author can have several posts in the list, so every item with
                            // the same user_id gets the new state, and notifyDataSetChanged
                            // redraws their buttons from it.
                            for (DynamicBean.CoterieDynamics d : getData()) {
                                if (d.user_id == getData().get(position).user_id) {
                                    d.is_care = 1;
                                }
                            }
                            notifyDataSetChanged();
                            // Runs inside the reply callback, after the local items already hold
                            // the new state.
                            if (listener != null) {
                                listener.onCareChanged();
                            }
                        });
                    } else {
                        //取消关注
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieCare(getData().get(position).user_id)).subscribe(result -> {
                            getData().get(position).is_care = 0;
                            view1.setSelected(true);
                            view1.setText("+关注");
                            view1.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            // Same sweep as in the follow branch, clearing is_care on every post
                            // by this author.
                            for (DynamicBean.CoterieDynamics d : getData()) {
                                if (d.user_id == getData().get(position).user_id) {
                                    d.is_care = 0;
                                }
                            }
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onCareChanged();
                            }
                        });
                    }
                    break;
                case R.id.tv_like:
                    // The like state is toggled on the server; the icon and count come from the
                    // reply rather than being flipped locally, and the item keeps them for redraws.
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).clickLike("" + getData().get(position).dynamic_id)).subscribe(result -> {
                        getData().get(position).is_like = result.is_like;
                        // A like_num that is not a whole number is stored in the item as 0, and
                        // the next bind draws that value.
                        try {
                            getData().get(position).like_num = Integer.parseInt(result.like_num);
                        } catch (NumberFormatException e) {
                            getData().get(position).like_num = 0;
                        }
                        TextView view2 = (TextView) getViewByPosition(position + getHeaderLayoutCount(), R.id.tv_like);
                        // The row may have scrolled off screen by the time the reply comes,
                        // leaving no view to find; the stored values are then drawn on its next
                        // bind.
                        if (view2 != null) {
                            view2.setCompoundDrawablesWithIntrinsicBounds(result.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
                            view2.setText(result.like_num);
                        }
                    });
                    break;
                case R.id.tv_comment:
                    activity.startActivity(CommentNewActivity.newIntent(activity, "" + getData().get(position).dynamic_id,"",getData().get(position).username));
                    break;
                case R.id.tv_complaint:
                    // Opens the complaint popup for this post, given the post id and its author's
                    // id.
                    new PopComplaint(mContext, "" + getData().get(position).dynamic_id,"", "" + getData().get(position).user_id,PopComplaint.TYPE_COMPLAIN).showAtLocation(view, 0, 0, 0);
                    break;
                case R.id.tv_share:
                    UiUtils.showShareSheet(activity, view, getData().get(position).share_info);
                    break;
                case R.id.fl_video:
                    // Video and music posts with no files open nothing.
                    if (!getData().get(position).files.isEmpty())
                        mContext.startActivity(PlayerActivity.createIntent(mContext, getData().get(position).files.get(0).url));
                    break;
                case R.id.ll_music:
                    if (!getData().get(position).files.isEmpty())
                        activity.startActivity(PlayerActivity.createIntent(mContext, getData().get(position).files.get(0).url));
                    break;
            }
        });
        // A tap anywhere else on the row opens the post's detail screen by its id.
        setOnItemClickListener((adapter, view, position) -> mContext.startActivity(DynamicDetailActivity.newIntent(mContext, "" + getData().get(position).dynamic_id)));
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.CoterieDynamics item) {
        // Rows are recycled, so every optional block is first hidden and only the blocks this item
        // needs are shown again; without this step a row would keep views from the post it showed
        // before.
        helper.setGone(R.id.ll_operate, false).setGone(R.id.tv_address, false).setGone(R.id.ll_question, false).setGone(R.id.iv_play, false).setGone(R.id.tv_attention, false)
                .setGone(R.id.gl_imgs, false).setGone(R.id.fl_video, false).setGone(R.id.ll_music, false).setGone(R.id.iv_img_single, false);
        TextView tvAttention = (TextView) helper.getView(R.id.tv_attention);
        // The click handler reads this selected state to choose between follow and unfollow.
        tvAttention.setSelected(item.is_care == 0);
        tvAttention.setTextColor(ContextCompat.getColor(mContext, item.is_care == 0 ? R.color.colorAccent : R.color.b6));
        tvAttention.setText(item.is_care == 0 ? "+关注" : "已关注");
        PicassoHelper.loadAvatar(mContext, item.avatar).transform(new CircleCropTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
        // Type 1 shows images, 2 the video block with its play icon, 3 the music block and 4 the
        // question block. The follow button appears only when is_care is 0 or 1. An image post
        // with exactly one file uses the single large image; any other count, zero included, shows
        // the grid.
        helper.setText(R.id.tv_user_name, item.username)
                .setText(R.id.tv_created_at, item.created_at)
                .setText(R.id.tv_question_content, item.title)
                .setText(R.id.tv_desc, item.type == 4 ? item.desc : item.title)
                .setText(R.id.tv_address, item.address)
                .setText(R.id.tv_like, "" + item.like_num)
                .setText(R.id.tv_comment, item.type == 4 ? "回答" : "回复")
                .setGone(R.id.ll_operate, true)
                .setGone(R.id.tv_address, !TextUtils.isEmpty(item.address))
                .setGone(R.id.ll_question, item.type == 4)
                .setGone(R.id.iv_play, item.type == 2)
                .setGone(R.id.tv_attention, item.is_care == 0 || item.is_care == 1)
                .setGone(R.id.gl_imgs, item.type == 1 && item.files.size() != 1)
                .setGone(R.id.fl_video, item.type == 2)
                .setGone(R.id.ll_music, item.type == 3)
                .setGone(R.id.iv_img_single, item.type == 1 && item.files.size() == 1)
                .addOnClickListener(R.id.tv_attention)
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.fl_video)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.ll_music)
                .addOnClickListener(R.id.tv_complaint)
                .addOnClickListener(R.id.tv_comment);
        // Type 5 posts show none of the media blocks.
        if (item.type == 5) {
            helper.setGone(R.id.iv_img_single, false).setGone(R.id.fl_video, false).setGone(R.id.gl_imgs, false).setGone(R.id.ll_music, false);
        }
        ((TextView) helper.getView(R.id.tv_like)).setCompoundDrawablesWithIntrinsicBounds(item.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
        GridLayout gridLayout = (GridLayout) helper.getView(R.id.gl_imgs);
        // The grid is filled by hand on each bind, so cells left from a recycled row must be
        // cleared first.
        gridLayout.removeAllViews();
        // Each cell is the screen width less 28dp and less 8dp for the two 4dp left margins of the
        // second and third columns, divided by three. On a 1080px screen at 3x density: (1080 - 84
        // - 24) / 3 = 324px.
        gridLayout.setColumnCount(3);
        // Side length of one grid cell, three cells per row
        int width = (mContext.getResources().getDisplayMetrics().widthPixels - UiUtils.dpToPx(mContext, 28) - UiUtils.dpToPx(mContext, 8)) / 3;

        // Type 3 needs nothing loaded here, since the music block has no image.
        switch (item.type) {
            case 1:
                if (item.files.size() == 1) {
                    PicassoHelper.loadImageCropped(mContext, item.files.get(0).url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img_single));
                    // A single image opens in a popup, not in the photo viewer, and is anchored to
                    // the grid view.
                    helper.getView(R.id.iv_img_single)
                            .setOnClickListener(v -> new PopPhotoView(mContext, item.files.get(0).url).show(gridLayout));
                } else {
                    // All URLs are gathered first so each cell opens the viewer over the whole
                    // set, starting at its own index.
                    List<String> photos = new ArrayList<>();
                    for (DynamicBean.Files file : item.files) {
                        photos.add(file.url);
                    }
                    for (int i1 = 0; i1 < item.files.size(); i1++) {
                        ImageView view = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        // Cells at index 0, 3, 6 and so on start a row and get no left margin;
                        // every cell gets a top margin.
                        if (i1 % 3 != 0)
                            params.leftMargin = UiUtils.dpToPx(mContext, 4);
                        params.topMargin = UiUtils.dpToPx(mContext, 4);
                        view.setLayoutParams(params);
                        PicassoHelper.loadImageCropped(mContext, item.files.get(i1).url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into(view);
                        // The loop index is copied because the lambda needs an effectively final
                        // value.
                        int finalI = i1;
                        view.setOnClickListener(v -> mContext.startActivity(PhotoViewActivity.newIntent(mContext, photos, finalI)));
                        gridLayout.addView(view);
                    }
                }
                break;
            case 2:
                // Only the cover of the first file is shown, and a video post with no files loads
                // no cover.
                if (!item.files.isEmpty())
                    PicassoHelper.loadImageCropped(mContext, item.files.get(0).cover_url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img));
                break;
            case 3:
                break;
            case 4:
                // A question with one file is shown by that file's own type: 1 the music block, 2
                // the video block with its play icon and cover, 4 the single image, and 3 nothing.
                if (item.files.size() == 1) {
                    switch (item.files.get(0).type) {
                        case 1:
                            helper.setGone(R.id.ll_music, true);
                            break;
                        case 2:
                            helper.setGone(R.id.fl_video, true);
                            helper.setGone(R.id.iv_play, true);
                            if (!item.files.isEmpty())
                                PicassoHelper.loadImageCropped(mContext, item.files.get(0).cover_url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img));
                            break;
                        case 3:
                            break;
                        case 4:
                            helper.setGone(R.id.iv_img_single, true);
                            PicassoHelper.loadImageCropped(mContext, item.files.get(0).url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img_single));
                            helper.getView(R.id.iv_img_single)
                                    .setOnClickListener(v -> new PopPhotoView(mContext, item.files.get(0).url).show(helper.getView(R.id.iv_img_single)));
                            break;
                    }
                } else {
                    // Any other file count, zero included, shows the grid, built the same way as
                    // for image posts.
                    helper.setGone(R.id.gl_imgs, true);
                    List<String> photos = new ArrayList<>();
                    for (DynamicBean.Files file : item.files) {
                        photos.add(file.url);
                    }
                    for (int i1 = 0; i1 < item.files.size(); i1++) {
                        ImageView view = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        if (i1 % 3 != 0)
                            params.leftMargin = UiUtils.dpToPx(mContext, 4);
                        params.topMargin = UiUtils.dpToPx(mContext, 4);
                        view.setLayoutParams(params);
                        PicassoHelper.loadImageCropped(mContext, item.files.get(i1).url).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3))).into(view);
                        int finalI = i1;
                        view.setOnClickListener(v -> mContext.startActivity(PhotoViewActivity.newIntent(mContext, photos, finalI)));
                        gridLayout.addView(view);
                    }
                }
                break;
        }
        // With hideContent set, only the first data row after the headers has its content view
        // hidden. Every other row has it shown again on rebinding.
        helper.setGone(R.id.view_content, helper.getAdapterPosition() != getHeaderLayoutCount() || showContent);
    }

    /**
     * Sets a flag only; rows already on screen change when they are next bound, since nothing here
     * asks for a redraw.
     */
    public void hideContent() {
        showContent = false;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(OnCareChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a follow or unfollow reply has been applied to the list.
     */
    public interface OnCareChangeListener {
        void onCareChanged();
    }
}
