/*
 * Comment rows: avatar, name, text ("回复 X：" in front when it answers someone) and time. Each row
 * carries its CommentEntity as the item view's tag and hands row taps to the caller's listener (no
 * listener, no tap). Outside reply mode a comment with replies shows a link to
 * CommentReplyListActivity for the same relation; in reply mode the replies it carries are listed
 * under it instead. enableInteractions shows the like count, and a tap likes or unlikes the comment
 * on the server; hideInteractions makes the rows read-only.
 */
package com.solvovio.teacher.module.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.CommentsApiArgs;
import com.solvovio.teacher.module.common.CommentReplyListActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    CommentsApiArgs args;
    View.OnClickListener clickListener;
    boolean replyMode;
    boolean interactions;
    boolean readOnly;

    public CommentsAdapter(List<CommentEntity> data, CommentsApiArgs args, View.OnClickListener clickListener) {
        super(R.layout.item_comment, data);
        this.args = args;
        this.clickListener = clickListener;
    }

    public void setReplyMode() {
        replyMode = true;
        notifyDataSetChanged();
    }

    public void enableInteractions() {
        interactions = true;
        notifyDataSetChanged();
    }

    public void hideInteractions() {
        readOnly = true;
        notifyDataSetChanged();
    }

    private static String nameOf(CommentEntity item) {
        if (!TextUtils.isEmpty(item.username) || item.getUser() == null) return item.username;
        return item.getUser().getUsername();
    }

    private static String textOf(CommentEntity item) {
        String content = item.content == null ? "" : item.content;
        return TextUtils.isEmpty(item.commented_username) ? content : "回复 " + item.commented_username + "：" + content;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentEntity item) {
        String avatar = !TextUtils.isEmpty(item.avatar) || item.getUser() == null ? item.avatar : item.getUser().getAvatar();
        PicassoHelper.loadAvatar(mContext, avatar).transform(new CircleCropTransform()).into((android.widget.ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, nameOf(item))
                .setText(R.id.tv_content, textOf(item))
                .setText(R.id.tv_time, item.getTime());

        View itemView = helper.getConvertView();
        itemView.setTag(item);
        itemView.setOnClickListener(clickListener == null || readOnly ? null : clickListener);
        itemView.setClickable(clickListener != null && !readOnly);

        LinearLayout llReplies = helper.getView(R.id.ll_replies);
        llReplies.removeAllViews();
        TextView tvReplyMore = helper.getView(R.id.tv_reply_more);
        int replyCount = Math.max(item.children_total_size, item.children == null ? 0 : item.children.size());
        if (replyMode) {
            tvReplyMore.setVisibility(View.GONE);
            if (item.children != null) {
                for (CommentEntity child : item.children) {
                    TextView line = new TextView(mContext);
                    line.setText(nameOf(child) + "：" + textOf(child));
                    llReplies.addView(line);
                }
            }
        } else if (replyCount > 0) {
            tvReplyMore.setVisibility(View.VISIBLE);
            tvReplyMore.setText("查看全部" + replyCount + "条回复");
            tvReplyMore.setOnClickListener(v -> mContext.startActivity(CommentReplyListActivity.createIntent(mContext, item,
                    args.relation_id, args.comment_type, args.sub_comment_type, false)));
        } else {
            tvReplyMore.setVisibility(View.GONE);
        }

        TextView tvLike = helper.getView(R.id.tv_like);
        if (!interactions || readOnly) {
            tvLike.setVisibility(View.GONE);
            return;
        }
        tvLike.setVisibility(View.VISIBLE);
        tvLike.setText("" + item.like_num);
        tvLike.setCompoundDrawablesWithIntrinsicBounds(item.getIs_like() == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
        tvLike.setOnClickListener(v -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                .clickLike(args.relation_id, "" + item.id)).subscribe(result -> {
            // The server toggles the like; its reply decides the state and count.
            item.setIs_like(result.is_like);
            try {
                item.like_num = Integer.parseInt(result.like_num);
            } catch (NumberFormatException e) {
                item.like_num = 0;
            }
            notifyDataSetChanged();
        }));
    }
}
