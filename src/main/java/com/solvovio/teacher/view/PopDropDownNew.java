/*
 * Shows a DictBean list as a full-width drop-down that closes after one pick. Each row's text goes
 * in either a left or a right TextView, chosen by isRight, and the same choice is used both when
 * binding and when handling a tap. currTextView and currDictBean remember the highlighted view and
 * entry. convert() keeps them in step as rows are bound or recycled, and the item click handler
 * uses them to clear the old highlight before marking the new one. The pick goes to
 * OnSelectedListener, which has to be set before the user taps a row.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;

import java.util.List;

public class PopDropDownNew extends PopupWindow {
    Context mContext;
    List<DictBean> mData;
    boolean isRight;
    @BindView(R.id.rv_drop_down)
    RecyclerView rv_drop_down;
    TextView currTextView;
    DictBean currDictBean;

    public PopDropDownNew(Context context, List<DictBean> data, boolean isRight) {
        this.mContext = context;
        this.mData = data;
        this.isRight = isRight;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_drop_down_new, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup close it; the background is a translucent color.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.black_30_transparent)));
        rv_drop_down.setLayoutManager(new LinearLayoutManager(mContext));
        MyAdapter myAdapter = new MyAdapter(mData);
        myAdapter.bindToRecyclerView(rv_drop_down);
        myAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Clears the previous highlight in both the view and the model, so only one entry
            // stays checked.
            if (currTextView != null) {
                currTextView.setSelected(false);
            }
            if (currDictBean != null) {
                currDictBean.isChecked = false;
            }
            // position matches mData because the adapter was built on that same list.
            DictBean dictBean = mData.get(position);
            TextView textView = (TextView) view1.findViewById(R.id.tv_left);
            if (isRight) {
                textView = (TextView) view1.findViewById(R.id.tv_right);
            }
            textView.setSelected(true);
            currTextView = textView;
            currDictBean = dictBean;
            mData.get(position).isChecked = true;
            // Called without a null check, so setOnSelectedListener must be called first; the
            // popup closes right after.
            onSelectedListener.onSelected(dictBean);
            dismiss();
        });
    }

    class MyAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<DictBean> data) {
            super(R.layout.item_pop_drop_down_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            TextView textView = (TextView) helper.getView(isRight ? R.id.tv_right : R.id.tv_left);
            textView.setText(item.name);
            textView.setSelected(item.isChecked);
            if (item.isChecked) {
                currTextView = textView;
                currDictBean = item;
            } else if (textView == currTextView) {
                currTextView = null;
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(DictBean item);
    }

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
