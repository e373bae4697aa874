/*
 * Shows one trade's detail: a header icon, a title and value, and a list of title/value rows. All
 * of it comes from one detailTrade request keyed by the bill number that start puts into the
 * intent. onCreate reads the bill number and builds the adapter over the empty items list. It then
 * calls loadDetail, which sends the request and fills the screen when the response arrives.
 */
package com.solvovio.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.TradesDetailBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)     RecyclerView recyclerView;
    @BindView(R.id.tv_title)         TextView tv_title;
    @BindView(R.id.tv_value)         TextView tv_value;
    @BindView(R.id.iv_title)         ImageView iv_title;

    List<TradesDetailBean.Item> items = new ArrayList<>();
    TradeRecordDetailAdapter adapter;
    String billNum;

    /**
     * Builds the launch intent. The "bill_num" key must match the one onCreate reads.
     */
    public static Intent start(Context context, String billNum) {
        return new Intent(context, TradeRecordDetailActivity.class).putExtra("bill_num", billNum);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record_detail);

        billNum = getIntent().getStringExtra("bill_num");

        // The adapter exists before the request, so the response handler can notify it.
        setupRecyclerView();
        loadDetail();
    }

    /**
     * Fetches the detail for billNum, then sets the icon, title, value and rows from the single
     * response.
     */
    private void loadDetail() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .detailTrade(billNum))
                .subscribe(bean -> {
                    // A detail_type of 0 picks the first icon; every other value picks the second.
                    if (bean.detail_type == 0) {
                        iv_title.setImageResource(R.mipmap.ic_trade_record_detail_0);
                    } else {
                        iv_title.setImageResource(R.mipmap.ic_trade_record_detail_1);
                    }
                    setTitle(bean.nav_title);
                    tv_title.setText(bean.title);
                    tv_value.setText(bean.value);
                    // Rows are appended to the list the adapter already holds, then shown through
                    // notifyDataSetChanged.
                    items.addAll(bean.items);
                    adapter.notifyDataSetChanged();
                });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(23.0F), dpToPx(0.0F), false, R.color.white));
        adapter = new TradeRecordDetailAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
    }

    class TradeRecordDetailAdapter extends BaseQuickAdapter<TradesDetailBean.Item, BaseViewHolder> {

        TradeRecordDetailAdapter(@Nullable List<TradesDetailBean.Item> data) {
            super(R.layout.item_trade_record_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradesDetailBean.Item item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_value, item.value);
            // A font_style of 1 gives the value the accent colour; any other value gives the
            // normal colour.
            int color = item.font_style == 1 ? R.color.colorAccent : R.color.text_color_normal;
            helper.setTextColor(R.id.tv_value, ContextCompat.getColor(mContext, color));
        }
    }
}
