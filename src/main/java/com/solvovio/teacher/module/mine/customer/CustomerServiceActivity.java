/*
 * Shows a searchable list of customer-service topics fetched from the server, with a button that
 * dials a support number. onCreate builds the list first and then calls loadAllServiceCenters, which sends
 * the first request with no search title. The search button sends the trimmed text from et_search
 * instead. Every successful response refills the serviceCenters list that the adapter shares and
 * updates mobile, which the call dialog then uses. Tapping a topic title opens its detail_url in
 * WebActivity.
 */
package com.solvovio.teacher.module.mine.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CustomerServiceBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    CustomerServiceAdapter adapter;
    /**
     * This same instance is passed to the adapter in initView. It is only ever cleared and
     * refilled, never reassigned, so the adapter always sees the current contents.
     */
    List<CustomerServiceBean.ServiceCenters> serviceCenters = new ArrayList<>();
    /**
     * Set from each successful response. It stays null until the first one arrives, so the call
     * dialog uses whatever number was last received.
     */
    String mobile;

    AlertDialog callDialog;

    private void loadAllServiceCenters() {
        // A null title makes the first request carry no search filter.
        loadServiceCenters(null);
    }

    private void initView() {
        setTitle("客户服务");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(8.0F), 0, ""));
        adapter = new CustomerServiceAdapter(serviceCenters);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void loadServiceCenters(String title) {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getServiceCenters(title))
                .subscribe(resultBean -> {

                    // A response with no list is ignored entirely, so the previous rows and the
                    // previous mobile both stay in place.
                    if (resultBean.service_centers == null) {
                        return;
                    }

                    mobile = resultBean.mobile;
                    serviceCenters.clear();
                    serviceCenters.addAll(resultBean.service_centers);
                    adapter.notifyDataSetChanged();

                    // The empty view is attached only when a response comes back with zero rows.
                    if (serviceCenters.isEmpty()) {
                        adapter.setEmptyView(EmptyViewUtils.createEmptyView(activity, "没有找到相关问题"));
                    }
                }, ResultSubscriber.errorAction);
    }

    @OnClick({R.id.tv_search, R.id.iv_call})
    public void onClick(View view) {
        // Returns at once when isFastClick reports a repeated tap.
        if (isFastClick())
            return;

        switch (view.getId()) {
            case R.id.tv_search:
                // The text is trimmed, so "  piano " is searched as "piano". An empty box sends an
                // empty string, not null.
                loadServiceCenters(et_search.getText().toString().trim());
                UiUtils.hideSoftInput(activity);
                break;
            case R.id.iv_call:
                // The tel: URI is built when the user confirms, so it uses the mobile value
                // current at that moment.
                callDialog = UiUtils.showAlertDialog(activity, "呼叫：" + mobile, v -> {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // initView must run before the first fetch, because the response callback calls methods on
        // adapter.
        initView();
        loadAllServiceCenters();
    }

    /**
     * Shows one row per service center, with its title as the only visible field.
     */
    class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceBean.ServiceCenters, BaseViewHolder> {


        public CustomerServiceAdapter(@Nullable List<CustomerServiceBean.ServiceCenters> data) {
            super(R.layout.item_customer_service, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerServiceBean.ServiceCenters item) {
            helper.setText(R.id.tv_title, item.title);

            // The listener is set again on every bind, so a recycled row opens the URL of the item
            // it currently shows.
            helper.getView(R.id.tv_title).setOnClickListener(v -> {
                if (isFastClick())
                    return;
                startActivity(TextUtils.isEmpty(item.detail_url) ? CustomerServiceDetailActivity.createIntent(mContext, item.center_id, mobile)
                        : WebActivity.createIntent(mContext, item.detail_url, "问题详情"));
            });
        }

    }
}
