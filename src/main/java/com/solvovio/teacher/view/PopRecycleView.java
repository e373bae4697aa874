/*
 * Shows a list in a full-width popup with an optional title, backed by any BaseQuickAdapter set
 * through setAdapter. showAbove places it at the bottom of the activity window, dims the activity
 * to 70% alpha, and restores the alpha on dismiss before calling the close listener.
 * showAsDropDown opens it under an anchor. On API 24 and later it first sets the height to the
 * space left below that anchor.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.solvovio.teacher.R;

public class PopRecycleView extends PopupWindow {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    View view;
    Activity mContext;
    BaseQuickAdapter myAdapter;

    public PopRecycleView(Activity activity, String title) {
        this.mContext = activity;
        this.view = LayoutInflater.from(mContext).inflate(R.layout.pop_recycleview, null, false);
        this.setContentView(view);
        ButterKnife.bind(this, view);
        // A null or empty title leaves tv_title in its layout-defined visibility.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // initView runs after binding because it needs recyclerView.
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SheetItemDecoration(mContext));
    }

    /**
     * Dimming goes through the activity window's alpha, so the whole screen behind the popup
     * darkens. The dismiss listener set here is the only place that restores alpha 1 and calls
     * closeListener.
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // Replaces any dismiss listener set earlier, so an external setOnDismissListener is lost
        // after showAbove.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.myAdapter = adapter;
        // bindToRecyclerView attaches this adapter to the list, so the popup's list shows the new
        // adapter's data.
        this.myAdapter.bindToRecyclerView(recyclerView);
    }


    CloseListener closeListener;

    public void setOnCloseListenr(CloseListener listener) {
        this.closeListener = listener;
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ItemClickListener {
        void onClick(Object object);
    }

    public void showAbove(View anchor) {
        // A null anchor shows nothing and leaves the window undimmed.
        if (anchor == null) {
            return;
        }
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        // With Gravity.BOTTOM, the y offset lifts the popup from the bottom edge. For an anchor
        // 150px tall, the popup's bottom sits 150px above the window's bottom.
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, anchor.getHeight());
        popOutShadow();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Below API 24 the height set earlier, WRAP_CONTENT from the constructor, is kept.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Takes the screen height minus the anchor's bottom on screen. For a 1920px screen and
            // an anchor ending at y=400, the height is 1520, and it stays set for later showings.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
