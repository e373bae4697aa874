/*
 * Shows a list of DictBean entries in a popup, either dropped down under an anchor view or pinned
 * to the bottom of the activity window with the window dimmed. The constructor inflates the
 * layout, binds the views and builds the adapter over the caller's list. A tap on a row clears the
 * checked flag on every entry, checks the tapped one and reports it through ItemClickListener. Row
 * highlights are redrawn from those flags when show() refreshes the adapter. Closing runs the
 * optional CloseListener through the dismiss listener that show() installs.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;

import java.util.List;

public class PopDropDown extends PopupWindow {
    private Activity mContext;
    View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.v_close)
    View v_close;
    List<DictBean> dictList;
    MyAdapter myAdapter;
    ItemClickListener itemClickListener;

    /**
     * itemClickListener may be null; taps then only update the checked flags.
     */
    public PopDropDown(Activity context, List<DictBean> dictList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.dictList = dictList;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_drop_down, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (itemClickListener != null) this.itemClickListener = itemClickListener;
        // -2 and -1 are the WRAP_CONTENT height and MATCH_PARENT width constants.
        setHeight(-2);
        setWidth(-1);
        setFocusable(true);
        initView();
    }

    /**
     * Keeps at most one entry checked: every flag is reset before the tapped entry is set.
     */
    private void clearChecked() {
        for (DictBean dictBean : dictList) {
            dictBean.isChecked = false;
        }
    }

    class MyAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.cb_name, item.name);
            TextView textView = (TextView) helper.getView(R.id.cb_name);
            textView.setSelected(item.isChecked);
            // Only model flags change here; the row's selected look is not redrawn until
            // notifyDataSetChanged runs again, as it does in show(), and the popup stays open.
            textView.setOnClickListener(v -> {
                clearChecked();
                item.isChecked = true;
                if (itemClickListener != null) itemClickListener.onClick(item);
            });
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SheetItemDecoration(mContext));
        myAdapter = new MyAdapter(R.layout.item_pop_drop_down, dictList);
        myAdapter.bindToRecyclerView(recyclerView);
    }

    @OnClick(R.id.v_close)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.v_close) {
            dismiss();
        }
    }

    CloseListener closeListener;

    public void setOnCloseListenr(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * 指定view显示
     *
     * @param parent
     */
    public void show(View parent) {
        // Refreshes every row so the highlights match the current isChecked flags.
        myAdapter.notifyDataSetChanged();
        if (parent != null) {
            showAsDropDown(parent);
            setOnDismissListener(() -> {
                if (closeListener != null) closeListener.onClose();
            });
        } else {
            // Without an anchor the close view is hidden and the popup sits at the bottom of the
            // window; popOutShadow then replaces the dismiss listener so that it also restores the
            // window alpha.
            v_close.setVisibility(View.GONE);
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popOutShadow();
        }
    }

    /**
     * Dims the activity window to 70% opacity while shown; the dismiss listener sets it back to 1
     * and then notifies closeListener.
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
            if (closeListener != null) closeListener.onClose();
        });
    }

    @Override
    public void showAsDropDown(View parent) {
        // From API 24 the height is set to the space below the anchor: with a 1920 px screen and
        // an anchor whose visible bottom is at 300, the popup is 1620 px tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            setHeight(parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        super.showAsDropDown(parent);
    }

    public interface ItemClickListener {
        void onClick(DictBean item);
    }
}
