/*
 * Binds each recommended course to a list row, loading the course_img picture cropped with rounded
 * corners into iv_img and putting course_title into tv_title.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Courses;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;

import java.util.List;

public class CourseRecommendAdapter extends BaseQuickAdapter<Courses.CourseRecommends,BaseViewHolder> {

    /**
     * The caller chooses the row layout, and it must contain iv_img and tv_title, because convert
     * looks up both views on every row.
     */
    public CourseRecommendAdapter(int layoutResId, @Nullable List<Courses.CourseRecommends> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses.CourseRecommends item) {
        // The corner radius is 3dp converted to pixels for the current screen.
        PicassoHelper.loadImageCropped(mContext,item.course_img).transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext,3))).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.course_title);

    }
}
