/*
 * Shows the user's bills for one month: asset total, description text and a list of bill entries.
 * After the layout is bound, initView labels the current month and attaches the adapter to the
 * shared bills list; loadInitialBills then fires the first request with no month. Tapping tv_month
 * opens a year-month picker, and a chosen date both relabels tv_month and reloads with that date.
 * Every response refills the same list in place and refreshes the adapter.
 */
package com.solvovio.teacher.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.MyBillsBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillActivity extends BaseActivity {

    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_assets)
    TextView tv_assets;
    @BindView(R.id.tv_bill_desc)
    TextView tv_bill_desc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BillAdapter billAdapter;

    /**
     * The adapter is built on this very list, so loadBills changes it in place and calls
     * notifyDataSetChanged instead of creating a new list.
     */
    List<MyBillsBean.Bills> bills = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        initView();
        loadInitialBills();
    }

    private void initView(){
        setTitle("账单");
        // The label shows only year and month, in the pattern yyyy年MM月.
        tv_month.setText(new SimpleDateFormat("yyyy年MM月").format(new Date()));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(0.5f), dpToPx(1.5f), ""));

        billAdapter = new BillAdapter(bills);
        billAdapter.bindToRecyclerView(recyclerView);
    }

    private void loadBills(String month){
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .getMyBills(month)).subscribe(bean -> {
            // When data is null, the screen keeps whatever it showed before.
            if (bean.data != null){
                tv_assets.setText(bean.data.billAssets);
                tv_bill_desc.setText(bean.data.bill_desc);

                // Clearing before adding replaces the whole list, so entries from a previously
                // viewed month are never mixed in.
                bills.clear();
                bills.addAll(bean.data.bills);
                billAdapter.notifyDataSetChanged();
                // The empty view is set only when a response returns no bills.
                if (bills.isEmpty()){
                    billAdapter.setEmptyView(EmptyViewUtils.createEmptyView(activity, R.mipmap.empty_money, "没有账单"));
                }
            }
        }, ResultSubscriber.errorAction);
    }

    private void loadInitialBills(){
        // This is the first load: it passes null instead of a formatted month string.
        loadBills(null);
    }

    @OnClick({R.id.tv_month})
    public void onClick(View view) {
        // isFastClick is a second guard next to the binding's debounced listener; a click it flags
        // opens no picker.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_month) {
            showMonthPicker();
        }
    }

    private void showMonthPicker() {
        TimePickerView pvTime = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH);
        pvTime.setTitle("选择月份");
        // The current year is read here and passed, together with 1900, to the picker.
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(1900, calendar.get(Calendar.YEAR));

        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
        // A single picked date is formatted twice: yyyy年MM月 for the label, and the full yyyy-MM-dd
        // string, day included, for the request.
        pvTime.setOnTimeSelectListener(date1 -> {
            tv_month.setText(new SimpleDateFormat("yyyy年MM月").format(date1));
            loadBills(new SimpleDateFormat("yyyy-MM-dd").format(date1));
        });
    }

    class BillAdapter extends BaseQuickAdapter<MyBillsBean.Bills, BaseViewHolder> {

        public BillAdapter(@Nullable List<MyBillsBean.Bills> data) {
            super(R.layout.item_bill, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBillsBean.Bills item) {
            // The price is shown with a full-width yen sign in front, so a divide_price of 12.50
            // becomes ￥12.50.
            helper.setText(R.id.tv_title, item.product_name)
                    .setText(R.id.tv_time, item.user_pay_time_text)
                    .setText(R.id.tv_price, "￥"+item.divide_price);
        }
    }
}
