/*
 * Binds course episodes to item_wonderful_passage rows: the cover_url picture is loaded cropped
 * with 3dp rounded corners into iv_img, and the title goes into tv_title.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Courses;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;

import java.util.List;

public class WonderfulPassageAdapter extends BaseQuickAdapter<Courses.CourseEpisode, BaseViewHolder> {

    public WonderfulPassageAdapter(@Nullable List<Courses.CourseEpisode> data) {
        super(R.layout.item_wonderful_passage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses.CourseEpisode item) {
        PicassoHelper.loadImageCropped(mContext, item.cover_url)
                .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3)))
                .into((ImageView) helper.getView(R.id.iv_img));
        // The title colour marks the episode being played, using colorAccent when isPlaying is
        // true and b3 otherwise. It is set on every bind so a recycled row never keeps the playing
        // colour.
        helper.setText(R.id.tv_title, item.title)
                .setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, item.isPlaying?R.color.colorAccent:R.color.b3));
    }


}
