/*
 * Shows a compact popup listing DictBean names, reports the id of the tapped entry to a listener,
 * then closes. Content comes from initView, which inflates pop_wrap. The constructor sizes the
 * window to that content, makes it dismissable by outside touch, and attaches a list adapter over
 * the caller's data.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.utils.UiUtils;

import java.util.List;

public class PopWrapAlert extends PopBase {
    List<DictBean> data;
    @BindView(R.id.rv_pop)
    RecyclerView rv_pop;
    MyAdapter myAdapter;
    OnItemClickListener listener;

    /**
     * The click handler indexes the same data list the adapter shows, so a position maps straight
     * to its DictBean; e.g. tapping the second row passes data.get(1).id.
     */
    public PopWrapAlert(Activity context, List<DictBean> data, OnItemClickListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        myAdapter = new MyAdapter(data);
        // The listener is called before dismiss, so it runs while the popup is still showing.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            listener.onClick(data.get(position).id);
            dismiss();
        });
        rv_pop.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pop.addItemDecoration(new SheetItemDecoration(mContext, UiUtils.dpToPx(mContext, 15.0f), UiUtils.dpToPx(mContext, 15.0f)));
        rv_pop.setAdapter(myAdapter);
    }

    /**
     * Inflated with no parent, so the root's layout params are dropped and the size follows the
     * WRAP_CONTENT values set in the constructor.
     */
    @Override
    public View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_wrap, null);
        return view;
    }

    class MyAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<DictBean> data) {
            super(R.layout.item_pop_wrap, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.tv_name, item.name);
        }
    }

    /**
     * Receives the tapped DictBean's id as a String.
     */
    public interface OnItemClickListener {
        void onClick(String id);
    }
}
