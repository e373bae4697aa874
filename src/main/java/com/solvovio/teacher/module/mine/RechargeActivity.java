/*
 * Wallet top-up screen. Every time it comes to the front it loads the wallet (getRechargeMay): the
 * balance, the VIP line and the recharge amounts, shown as a grid in which one amount is ticked.
 * Submitting places an order for the ticked amount and hands its order number to PayActivity,
 * which offers the pay ways and does the payment; the balance shown here is reloaded on return.
 */
package com.solvovio.teacher.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.RechargeWayBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.pay.PayActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.UserAPIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    List<RechargeWayBean.Recharge> recharges = new ArrayList<>();
    RechargeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("充值");
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new RechargeAdapter(recharges);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < recharges.size(); i++) recharges.get(i).isChecked = i == position;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from PayActivity, so a finished payment shows in the balance.
        loadData();
    }

    private void loadData() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getRechargeMay())
                .subscribe(result -> {
                    tv_money.setText(String.format(Locale.CHINA, "%.2f", result.user_money));
                    tv_vip.setText(result.vip_status_text);
                    recharges.clear();
                    if (result.sys_recharges != null) recharges.addAll(result.sys_recharges);
                    // The first amount is ticked so that a submit always has one.
                    if (!recharges.isEmpty()) recharges.get(0).isChecked = true;
                    adapter.notifyDataSetChanged();
                });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        if (isFastClick()) return;
        RechargeWayBean.Recharge checked = null;
        for (RechargeWayBean.Recharge recharge : recharges) {
            if (recharge.isChecked) checked = recharge;
        }
        if (checked == null) {
            showToast("请选择充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("recharge_id", "" + checked.id);
        putIfNotEmpty(params, "money", checked.money);
        putIfNotEmpty(params, "pay_order", checked.pay_order);
        showLoading();
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).addV2Order(params))
                .subscribe(order -> {
                    dismissLoading();
                    startActivity(PayActivity.createIntent(activity, order.order_num).putExtra("system_id", order.system_id));
                }, throwable -> {
                    dismissLoading();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    /**
     * One cell per amount; the ticked one is drawn in the accent colour.
     */
    class RechargeAdapter extends BaseQuickAdapter<RechargeWayBean.Recharge, BaseViewHolder> {
        RechargeAdapter(@Nullable List<RechargeWayBean.Recharge> data) {
            super(R.layout.item_recharge, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeWayBean.Recharge item) {
            int color = ContextCompat.getColor(mContext, item.isChecked ? R.color.colorAccent : R.color.text_color_normal);
            helper.setText(R.id.tv_money, item.price_text + "元")
                    .setText(R.id.tv_goods, item.goods_text)
                    .setTextColor(R.id.tv_money, color)
                    .setTextColor(R.id.tv_goods, color);
            helper.getView(R.id.ll_item).setSelected(item.isChecked);
        }
    }
}
