/*
 * Runs a school-name search in a full-screen popup. Each edit of the text field resets to page 1
 * and requests that page of schools. Scrolling to the end asks for the next page of the same
 * query. Replies are matched to the current query and page, so stale ones are dropped, while
 * failed load-mores roll the page counter back. Rows highlight every occurrence of the query in
 * the school name. A tap passes the school to the choose listener, and the left button closes the
 * popup.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.SchoolBean;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PopSchoolSearch extends PopupWindow {

    @BindView(R.id.et_school_name)
    EditText et_school_name;
    @BindView(R.id.rv_school)
    RecyclerView rv_school;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.btn_right)
    LinearLayout btn_right;

    Context mContext;
    OnChooseListener chooseListener;
    /**
     * Backs the adapter directly: it is cleared and refilled here, and then the adapter is told to
     * refresh.
     */
    List<SchoolBean.School> schoolLists = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * builder and index are scratch state shared by convert and setStringSpan for the row
     * currently being bound.
     */
    SpannableStringBuilder builder;
    int page = 1;
    String currSearch;
    int index;

    public PopSchoolSearch(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_school_choose, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        initView();
    }

    private void getData(String search) {
        currSearch = search;
        // Records which page this request asked for, so the reply can be checked against the page
        // counter when it arrives.
        final int reqPage = page;
        new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class)
                .getSchools(search, page))
                .subscribe(o -> {
                    // A response for a query or page that is no longer current is dropped.
                    if (reqPage != page || !TextUtils.equals(search, currSearch)) {
                        return;
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        schoolLists.clear();
                    }
                    schoolLists.addAll(o.schools);
                    // When the combined list is still empty, such as a first page with no results,
                    // the popup closes.
                    if (schoolLists.isEmpty()) {
                        dismiss();
                        return;
                    }
                    myAdapter.notifyDataSetChanged();
                    myAdapter.loadMoreComplete();
                    // When page_no reaches total_page, for example page 3 of 3, load-more stops
                    // and the empty view is set.
                    if (o.page_info.page_no >= o.page_info.total_page) {
                        myAdapter.setEmptyView(R.layout.empty_view_new);
                        myAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // Rolls back only a load-more that is still current. If page 3 fails, page
                    // goes back to 2, so the next load-more asks for page 3 again.
                    if (reqPage > 1 && reqPage == page && TextUtils.equals(search, currSearch)) {
                        page--;
                    }
                    myAdapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    private void initView() {
        title_text.setText("学校入驻");
        btn_right.setVisibility(View.GONE);
        et_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // a new search starts again from the first page
                page = 1;
                // Every keystroke sends a request with the trimmed text, and the currSearch check
                // drops the replies that come back late.
                getData(et_school_name.getText().toString().trim());
            }
        });
        // Returns true for every editor action, so the key is consumed and no further action runs.
        et_school_name.setOnEditorActionListener((view, i, keyEvent) -> {
            return true;
        });
        myAdapter = new MyAdapter(schoolLists);
        rv_school.setLayoutManager(new LinearLayoutManager(mContext));
        rv_school.addItemDecoration(new SheetItemDecoration(mContext, UiUtils.dpToPx(mContext, 40), 0));
        rv_school.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Expects setOnChooseListener to have been called before a row is tapped.
            chooseListener.onChoose(schoolLists.get(position));
        });
        myAdapter.setOnLoadMoreListener(() -> {
            // page is bumped before the request, and the error path undoes it.
            page++;
            getData(currSearch);
        }, rv_school);

        UiUtils.showSoftInput(mContext);
        et_school_name.requestFocus();
    }

    /**
     * setText triggers afterTextChanged, so this starts a fresh page-1 search. search must be
     * non-null.
     */
    public void notifyData(String search) {
        et_school_name.setText(search);
        et_school_name.setSelection(search.length());
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public interface OnChooseListener {
        void onChoose(SchoolBean.School msg);
    }

    @OnClick(R.id.btn_left)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            dismiss();
        }
    }


    class MyAdapter extends BaseQuickAdapter<SchoolBean.School, BaseViewHolder> {

        public MyAdapter(@Nullable List<SchoolBean.School> data) {
            super(R.layout.item_school_choose, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolBean.School item) {
            // index is reset for each row because the field is shared with the previous row's
            // binding.
            index = 0;
            builder = new SpannableStringBuilder(item.name);
            setStringSpan(item.name);
            ((TextView) helper.getView(R.id.tv_school)).setText(builder);
            helper.setText(R.id.tv_address, item.address);
        }

        private void setStringSpan(String item) {
            // A name that lacks the query, or an empty query, gets no highlight.
            if (!item.contains(currSearch) || TextUtils.isEmpty(currSearch)) {
                return;
            }
            // Each call colours one match and then recurses past it. For name "ABAB" and query
            // "AB": span 0–2, index 2, span 2–4, index 4; then the rest, "", has no match and
            // recursion stops.
            index = item.indexOf(currSearch, index);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5CDBD1"));
            builder.setSpan(foregroundColorSpan, index, index + currSearch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += currSearch.length();
            if (item.substring(index).contains(currSearch)) {
                setStringSpan(item);
            }
        }
    }
}
