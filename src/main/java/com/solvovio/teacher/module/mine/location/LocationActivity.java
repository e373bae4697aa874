/*
 * Lists the teacher's teaching addresses and lets the user pick one, add, edit or delete an
 * address, or mark one as the default. The list is fetched in onResume, so it reloads after the
 * screen is created, after returning from LocationEditActivity, and after a confirmed deletion.
 * Tapping a row posts an EventMessage with 36 and that address on the default EventBus, then
 * closes the screen. Checking a row's default box sets is_use on the local items and sends the
 * checked address to the server through updateAddress.
 */
package com.solvovio.teacher.module.mine.location;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.TeachingAddressesBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.view.MessageBox;
import com.solvovio.teacher.view.SheetItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LocationAddressAdapter adapter;
    /**
     * This list is shared with the adapter and is refilled in place. Positions from item clicks
     * index straight into it.
     */
    List<TeachingAddressesBean.Address> addresses = new ArrayList<>();


    private void loadAddresses() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getTeachingAddresses())
                .subscribe(resultBean -> {

                    // A response without a list is ignored, and the current rows stay on screen.
                    if (resultBean.teaching_addresses == null)
                        return;

                    addresses.clear();
                    addresses.addAll(resultBean.teaching_addresses);
                    adapter.notifyDataSetChanged();
                    // The image empty view is attached only when the server returns zero
                    // addresses.
                    if (addresses.isEmpty())
                        adapter.setEmptyView(EmptyViewUtils.createImageEmptyView(activity, R.mipmap.empty_address, "暂无授课地址，请添加"));
                }, ResultSubscriber.errorAction);

    }

    private void initView() {
        setTitle("授课点");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(8.0F), 0,false));
        adapter = new LocationAddressAdapter(addresses);
        adapter.bindToRecyclerView(recyclerView);
        // The lambda's adapter parameter hides the field of the same name, but the position is
        // looked up in addresses, the list both of them share.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new EventMessage(36, addresses.get(position)));
            finish();
        });
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_add:
                // A null address id opens the editor in add mode, because the editor treats an
                // empty or null id as a new address.
                startActivity(LocationEditActivity.createIntent(activity, null));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Nothing is fetched here, because onResume always runs after onCreate and does the
        // loading.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up addresses that were added or edited in
        // LocationEditActivity.
        loadAddresses();
    }

    /**
     * Sends every field of the address back unchanged except is_use. The response is ignored and
     * the list is not reloaded.
     */
    private void updateAddress(TeachingAddressesBean.Address address) {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .updateTeachingAddress(address.address_id, address.province_code, address.city_code, address.area_code, address.address, address.is_use))
                .subscribe(resultBean -> {

                }, ResultSubscriber.errorAction);
    }

    class LocationAddressAdapter extends BaseQuickAdapter<TeachingAddressesBean.Address, BaseViewHolder> {

        /**
         * Holds the checkbox of the row most recently bound or checked as the default. A newly
         * checked box uses it to uncheck the previous one.
         */
        CheckBox checkedBox;

        public LocationAddressAdapter(@Nullable List<TeachingAddressesBean.Address> data) {
            super(R.layout.item_location_teach, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeachingAddressesBean.Address item) {
            helper.setText(R.id.tv_address, item.address);

            helper.getView(R.id.tv_edit).setOnClickListener((v) -> {
                if (isFastClick())
                    return;
                // Passes the row's address_id, so the editor opens in edit mode.
                startActivity(LocationEditActivity.createIntent(mContext, item.address_id));
            });

            helper.getView(R.id.tv_del).setOnClickListener((v) -> {
                if (isFastClick())
                    return;
                // The address is deleted only after the user confirms. On success the whole list
                // is fetched again, not just the one row removed.
                MessageBox.showMessage(mContext, "确定要删除？", (DialogInterface.OnClickListener) (dialog, which) -> {
                    new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).delTeachingAddress(item.address_id))
                            .subscribe(resultBean -> {

                                loadAddresses();

                            }, ResultSubscriber.errorAction);
                }, null);
            });

            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_default);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setTag(item);
            // The initial state comes from item.isUse(), which is driven by is_use.
            checkBox.setChecked(item.isUse());
            if (item.isUse()) {
                checkedBox = checkBox;
            }

            // Only one address can be the default: clear the previous box before marking this one
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Example: if row A is the default and the user checks row B, calling A's box
                // setChecked(false) runs A's listener, which sets A's is_use to 0. Then B's is_use
                // becomes 1, checkedBox points at B, and only B is sent to the server.
                if (checkedBox != null && checkedBox != checkBox
                        && ((TeachingAddressesBean.Address) checkedBox.getTag()).isUse()) {
                    checkedBox.setChecked(false);
                }
                if (isChecked) {
                    for (TeachingAddressesBean.Address other : getData()) {
                        if (other != item) other.is_use = 0;
                    }
                }

                // The local item is updated either way, so a later rebind shows the new state.
                item.is_use = isChecked ? 1 : 0;

                if (isChecked) {
                    checkedBox = checkBox;
                    updateAddress(item);
                }
            });
        }

    }

}
