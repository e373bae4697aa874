/*
 * Shows a list of image locations as square cells with a close button, followed by an add cell
 * that reuses the same row layout as a footer. Tapping the footer or any image calls the caller's
 * FooterClickListener. Tapping close removes that item, and refreshFooterView rebuilds the footer,
 * which it shows only while fewer than maxCount items remain.
 */
package com.solvovio.teacher.module.common.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;

import java.util.List;

public class ResourceAppendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    View footerView;
    FooterClickListener footerClickListener;
    /**
     * Defaults to 9, and refreshFooterView hides the add cell once the list reaches this size.
     */
    int maxCount = 9;
    /**
     * Side length in pixels shared by every image and the footer: screen width minus 48dp, divided
     * by three. At 1080px wide, where 48dp comes to 144px, this is (1080 - 144) / 3 = 312.
     */
    int itemSize;
    Activity activity;

    public ResourceAppendAdapter(Activity activity, @Nullable List<String> data, FooterClickListener footerClickListener) {
        super(R.layout.item_res_append, data);
        this.activity=activity;
        this.footerClickListener = footerClickListener;

        footerView = LayoutInflater.from(this.activity).inflate(R.layout.item_res_append, null);
        footerView.setOnClickListener(view -> {
            footerClickListener.callback();
        });

        //计算宽高
        itemSize = (UiUtils.getScreenWidth(this.activity) - UiUtils.dpToPx(this.activity, 48)) / 3;
        ImageView img = footerView.findViewById(R.id.iv_img);
        img.getLayoutParams().height = itemSize;
        img.getLayoutParams().width = itemSize;
        img.setLayoutParams(img.getLayoutParams());
        // The footer is added here whatever the data size, because maxCount is applied only by
        // refreshFooterView. Flow mode lays the footer out as one more cell beside the items.
        addFooterView(footerView);
        setFooterViewAsFlow(true);

    }

    /**
     * Takes effect at the next refreshFooterView call and does not update the footer itself.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.iv_img);

        //计算宽高
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) img.getLayoutParams();
        ll.height = itemSize;
        ll.width = itemSize;
        img.setLayoutParams(ll);
        PicassoHelper.loadImageCropped(activity, item).into(img);
        img.setOnClickListener(view -> {
            footerClickListener.callback();
        });

        helper.getView(R.id.iv_close).setOnClickListener(v -> {
            // The item is removed from the data first, so that refreshFooterView's notify and
            // footer check both see the new count.
            getData().remove(helper.getAdapterPosition());
            refreshFooterView();

        });
        helper.setGone(R.id.iv_close, true);
    }

    public void refreshFooterView() {
        notifyDataSetChanged();
        removeAllFooterView();
        if (getData().size()<maxCount) addFooterView(footerView);
    }

    public interface FooterClickListener {
        void callback();

    }
}
