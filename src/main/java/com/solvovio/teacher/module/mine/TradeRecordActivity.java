/*
 * Shows a paged, sectioned list of trade records with a sticky header per section, plus a filter
 * drop-down that switches the trade type. setupAdapter builds a fresh adapter over the shared
 * items list and then calls loadTrades. loadTrades fetches one page for the current pageCursor and
 * tradeType, flattens the sections into items and stores the next cursor. onCreate, the filter and
 * pull-to-refresh all clear pageCursor and call setupAdapter, so a null cursor marks a first page
 * and makes the next response replace items instead of appending to them. Tapping a row opens the
 * detail screen with that row's bill_num.
 */
package com.solvovio.teacher.module.mine;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.bean.TradesBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.view.PopDropDown;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    /**
     * Trade-type ids that are sent to getTrades as the filter. They are also the DictBean ids in
     * the drop-down, so a picked item.id can be stored straight into tradeType.
     */
    static final String TYPE_INCOME     = "income";
    static final String TYPE_PAY        = "pay";
    static final String TYPE_ALL           = "all";
    static final String TYPE_GIFT       = "gift";
    /**
     * Flattened rows shared by every adapter that setupAdapter builds. Each entry is a section
     * child whose parent field points at its section.
     */
    List<TradesBean.Items> items = new ArrayList<>();
    TradeRecordAdapter adapter;
    StickyRecyclerHeadersDecoration itemDecoration;
    /**
     * Cursor for the next page, taken from the last response. Null or empty means the next load is
     * a first page, which clears items.
     */
    String pageCursor;
    /**
     * Built on the first filter tap and reused after that.
     */
    PopDropDown dropDown;
    /**
     * Current filter, starting as TYPE_ALL and sent with every getTrades call.
     */
    String tradeType = TYPE_ALL;

    @OnClick({R.id.btn_right})
    public void onClick(View view) {
        // Returns early when isFastClick reports true, so a quick double tap acts only once.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_right:
                if (dropDown == null) {
                    List<DictBean> datas = new ArrayList<>();
                    datas.add(new DictBean(TYPE_INCOME, "收入明细"));
                    datas.add(new DictBean(TYPE_PAY,    "支出明细"));
                    datas.add(new DictBean(TYPE_ALL,       "全部明细"));
                    datas.add(new DictBean(TYPE_GIFT,   "礼物记录"));
                    dropDown = new PopDropDown(activity, datas, item -> {
                        dropDown.dismiss();
                        // Clearing pageCursor before setupAdapter makes loadTrades drop the old
                        // type's rows instead of appending the new type's rows after them.
                        tradeType = item.id;
                        pageCursor = null;
                        setupAdapter();
                        setTitle(item.name);
                    });
                }
                dropDown.show(null);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        setTitle("交易记录");
        setRightTextOnly((CharSequence) "筛选");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity));
        // Hidden until a response shows that the list is empty.
        ll_empty_view.setVisibility(View.GONE);

        // Builds the adapter and starts the first load while pageCursor is still null.
        setupAdapter();
    }

    /**
     * Requests one page for pageCursor and tradeType. Example: with a null cursor, two sections of
     * 3 and 2 children give 5 rows and store the returned page_cursor. A later load-more call then
     * sends that cursor and appends its rows.
     */
    private void loadTrades() {
        final TradeRecordAdapter requestAdapter = adapter;
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .getTrades(pageCursor, tradeType))
                .subscribe(bean -> {
                    // A response for an adapter that setupAdapter has since replaced is ignored.
                    if (requestAdapter != adapter) return;
                    // The cursor is checked when the response arrives. If it is still empty this
                    // is a first page and the old rows are dropped; otherwise the new rows are
                    // appended.
                    if (TextUtils.isEmpty(pageCursor)) {
                        items.clear();
                    }
                    // Ends both the refresh spinner and the load-more state, whichever one started
                    // the request.
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();

                    // flatten the sections: each child remembers its section for the sticky header
                    if (bean.items != null && !bean.items.isEmpty()) {
                        for (TradesBean.Items sect:bean.items) {
                            // A section with null children adds no rows, and its title only
                            // appears as a header through a child's parent.
                            if (sect.children != null) {
                                for (TradesBean.Items child : sect.children) {
                                    child.parent = sect;
                                    items.add(child);
                                }
                            }
                        }
                    }

                    // Stored even when it is null or empty; the load-more listener then stops
                    // asking for pages.
                    pageCursor = bean.page_cursor;
                    adapter.notifyDataSetChanged();
                    // The empty view depends on the whole list, not this page, so an empty later
                    // page keeps earlier rows showing.
                    ll_empty_view.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    // A page with no sections ends load-more.
                    if (bean.items == null || bean.items.isEmpty()) {
                        adapter.loadMoreEnd();
                    }
                });
    }

    /**
     * Loads another page only while a cursor is held. With no cursor it just completes the
     * load-more state so the footer stops.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (!TextUtils.isEmpty(pageCursor)) {
                loadTrades();
            } else {
                adapter.loadMoreComplete();
            }
        }
    };

    /**
     * Replaces the adapter but keeps the same items list. First it detaches and disables the old
     * adapter's load-more so that adapter no longer fires. The sticky-header decoration is added
     * only once, so repeat calls don't stack decorations. The method ends in loadTrades, so every
     * caller gets a fresh load for the current cursor and type.
     */
    private void setupAdapter() {
        if (adapter != null) {
            adapter.setOnLoadMoreListener(null, recyclerView);
            adapter.setEnableLoadMore(false);
        }
        adapter = new TradeRecordAdapter(R.layout.item_trade_record, items);
        if (itemDecoration == null) {
            itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Binds before setOnLoadMoreListener, which is given the same recyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the shared items list, which is also the adapter's data.
            startActivity(TradeRecordDetailActivity.start(activity, items.get(position).bill_num));
        });
        // Refresh clears the cursor and rebuilds, so the response replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageCursor = null;
            setupAdapter();
        });
        loadTrades();
    }

    /**
     * Rows that share a parent title get the same header id, so consecutive children of one
     * section sit under one sticky header.
     */
    public class TradeRecordAdapter extends BaseQuickAdapter<TradesBean.Items, BaseViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        public TradeRecordAdapter(@LayoutRes int layoutResId, @Nullable List<TradesBean.Items> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradesBean.Items item) {
            boolean showIcon = !TextUtils.isEmpty(item.left_icon);
            // A font_color of 1 gives the value the accent colour; any other value gives the
            // normal text colour.
            int color = item.font_color == 1 ? R.color.colorAccent : R.color.text_color_normal;
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_desc, item.desc)
                    .setText(R.id.tv_value, item.value)
                    .setTextColor(R.id.tv_value, ContextCompat.getColor(mContext, color));
            // The flag passed for rl_trade is the inverse of whether left_icon is non-empty.
            helper.setGone(R.id.rl_trade, !showIcon);
        }

        @Override
        public long getHeaderId(int position) {
            if (getItem(position) != null) {
                return Math.abs(getItem(position).parent.title.hashCode());
            }

            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record_section, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated section view.
            return new RecyclerView.ViewHolder(view) {
            };

        }

        /**
         * Fills the header from the parent section of the row at this position; loadTrades sets
         * that parent.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getItem(position).parent.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(getItem(position).parent.desc);
        }
    }
}
