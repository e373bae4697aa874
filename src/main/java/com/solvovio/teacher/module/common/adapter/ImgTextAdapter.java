/*
 * Renders mixed content as item_imgtext rows, where each row shows either a picture loaded from
 * content or the content as text, never both.
 */
package com.solvovio.teacher.module.common.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.VideoBean;
import com.solvovio.teacher.utils.PicassoHelper;

import java.util.List;

public class ImgTextAdapter extends BaseQuickAdapter<VideoBean.ImgText, BaseViewHolder> {

    public ImgTextAdapter(@Nullable List<VideoBean.ImgText> data) {
        super(R.layout.item_imgtext, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.ImgText item) {
        // Only the exact type "img" shows the image, and any other type, including null, shows
        // text. Each branch sets both visibilities so a recycled row cannot keep the other state.
        if("img".equals(item.type)){
            PicassoHelper.loadImage(mContext,item.content).into((ImageView) helper.getView(R.id.iv_content));
            helper.setGone(R.id.iv_content,true).setGone(R.id.tv_content,false);
        }else {
            helper.setText(R.id.tv_content,item.content);
            helper.setGone(R.id.iv_content,false).setGone(R.id.tv_content,true);
        }
    }
}
