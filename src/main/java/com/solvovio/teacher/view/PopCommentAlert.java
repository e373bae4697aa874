/*
 * A full-screen alert built on PopBase that shows a teacher name, avatar, level and message, with
 * two optional action buttons. Callers construct it, chain the setters, each returning the same
 * instance, and then show it. Tapping the back area or either button dismisses it.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.CircleBorderTransform;

public class PopCommentAlert extends PopBase {

    public PopCommentAlert(Activity context) {
        super(context);

        // The fields are already bound here because PopBase bound them inside super(context).
        ll_back.setOnClickListener(view -> dismiss());
    }

    @Override
    public View initView() {
        // Called from the PopBase constructor, so only mContext is usable at this point.
        return LayoutInflater.from(mContext).inflate(R.layout.pop_comment_alert, null);
    }

    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_please_holder)
    ImageView iv_please_holder;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.bt_disagree)
    Button bt_disagree;
    @BindView(R.id.bt_agree)
    Button bt_agree;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    public PopCommentAlert setTeacherName(String name) {
        ll_teacher.setVisibility(View.VISIBLE);
        tv_teacher.setText(name);
        return this;
    }

    public PopCommentAlert setButtonVisible(boolean visible) {
        ll_button.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PopCommentAlert setAvatar(String url) {
        // Crops the image, then draws it as a circle with a white border of width 6 before placing
        // it in iv_avatar.
        PicassoHelper.loadImageCropped(mContext, url).transform(new CircleBorderTransform(ContextCompat.getColor(mContext, R.color.white), 6)).into(iv_avatar);
        return this;
    }

    public PopCommentAlert setPleaseHolderVisible(boolean visible) {
        if (visible) {
            iv_please_holder.setVisibility(View.VISIBLE);
            iv_please_holder.setImageResource(R.mipmap.icon_pop_pleaseholder);
        } else {
            // Resource id 0 clears the drawable, so the hidden view holds no image.
            iv_please_holder.setImageResource(0);
            iv_please_holder.setVisibility(View.GONE);
        }
        return this;
    }

    public PopCommentAlert setLevel(String level) {
        tv_level.setText(level);
        return this;
    }

    public PopCommentAlert setMessage(String message) {
        tv_message.setText(message);
        return this;
    }

    public PopCommentAlert setLeftButton(String name, View.OnClickListener listener) {
        // Dismisses before calling the listener, which receives the button itself as the clicked
        // view.
        bt_disagree.setOnClickListener(view -> {
            dismiss();
            listener.onClick(bt_disagree);
        });
        bt_disagree.setText(name);
        return this;
    }

    public PopCommentAlert setRightButton(String name, View.OnClickListener listener) {
        // Same order as the left button: dismiss first, then notify with bt_agree.
        bt_agree.setOnClickListener(view -> {
            dismiss();
            listener.onClick(bt_agree);
        });
        bt_agree.setText(name);
        return this;
    }

}
