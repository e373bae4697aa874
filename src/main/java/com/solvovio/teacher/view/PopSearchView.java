/*
 * Shows a full-screen search page with a text field and a history list seeded with three fixed
 * entries. A search comes either from the keyboard's search action, which uses the trimmed field
 * text, or from a tap on a history row. Both send the string to the SearchListener. A row's delete
 * icon removes that entry from the in-memory list. The keyboard is requested once the views are
 * set up.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PopSearchView extends PopupWindow {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    Activity mContext;
    List<String> historyList = new ArrayList<>();
    SearchListener searchListener;

    public PopSearchView(Activity context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_search, null, false);
        this.setContentView(view);
        // ADJUST_RESIZE shrinks the window above the keyboard, so the history list stays visible.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(null);
        this.setFocusable(true);
        // Touches outside the window do not dismiss it.
        this.setOutsideTouchable(false);
        initView();

        // Runs after initView, so the field and list are ready when the keyboard appears.
        UiUtils.showSoftInput(mContext);
    }

    private void initView() {
        historyList.add("搜索历史1");
        historyList.add("搜索历史2");
        historyList.add("搜索历史3");
        rv_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_history.addItemDecoration(new SheetItemDecoration(mContext, UiUtils.dpToPx(mContext, 26), UiUtils.dpToPx(mContext, 26)));
        MyAdapter adapter = new MyAdapter(R.layout.item_search_history, historyList);
        adapter.bindToRecyclerView(rv_history);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                historyList.remove(position);
                // The whole list is redrawn after a removal, so every row's position matches
                // historyList again.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A search listener must already be set through setOnSearchListener before any row tap
            // or keyboard search.
            searchListener.onSearch(historyList.get(position));
        });
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the search action sends a query, but every action returns true, so other keys
            // are swallowed as well.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideSoftInput(mContext);
                searchListener.onSearch(et_search.getText().toString().trim());
            }
            return true;
        });
    }


    public void setOnSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public static interface SearchListener {
        void onSearch(String search);
    }

    class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registering iv_del as a child click sends delete taps to the child listener rather
            // than the row's item click.
            helper.setText(R.id.tv_history, item).addOnClickListener(R.id.iv_del);
        }
    }

}
