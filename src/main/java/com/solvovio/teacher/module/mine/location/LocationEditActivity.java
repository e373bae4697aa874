/*
 * Form for adding or editing a teaching address: a province, city and area chosen from a
 * three-level region tree, a detail line, and a default switch. onCreate reads address_id, and
 * loadAddress shows the loading indicator. For an existing id it fetches the address, fills the
 * form, and only then calls loadAreaTree. With no id it calls loadAreaTree directly.
 * loadAreaTree fetches the region tree, builds the nested lists the picker needs, and sets the
 * current province, city and area. This order matters because matching stored codes to tree
 * positions needs address to be loaded first. save checks the input, then updates or adds the
 * address and closes on success.
 */
package com.solvovio.teacher.module.mine.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AreaTreeBean;
import com.solvovio.teacher.bean.TeachingAddressesBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class LocationEditActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address_detail)
    EditText et_address_detail;
    @BindView(R.id.btn_default)
    SwitchButton btn_default;

    /**
     * Created on the first tap of ll_location and reused for later taps.
     */
    OptionsPickerView pickerView;
    /**
     * provinces, cities and areas are parallel. cities.get(i) is the city list of province i, and
     * areas.get(i).get(j) is the area list of city j in province i. For example,
     * areas.get(2).get(1) holds the areas of the second city in the third province.
     */
    ArrayList<AreaTreeBean.Address> provinces = new ArrayList<>();
    ArrayList<ArrayList<AreaTreeBean.Address>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AreaTreeBean.Address>>> areas = new ArrayList<>();
    /**
     * Null when adding a new address. Set only after the detail fetch succeeds.
     */
    TeachingAddressesBean.Address address;
    /**
     * The current selection, set either by the tree fetch or by the picker callback, and read by
     * save.
     */
    AreaTreeBean.Address province, city, area;
    /**
     * Null or empty means add mode. Any other value means edit mode.
     */
    String addressId;

    public static Intent createIntent(Context context, String addressId) {
        return new Intent(context, LocationEditActivity.class).putExtra("address_id", addressId);
    }

    private void loadAreaTree() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getAreaTree())
                .subscribe(resultBean -> {
                    // Dismisses the indicator that loadAddress showed. This happens only on the
                    // success path of the tree request.
                    dismissLoading();
                    // Items are appended, not replacing existing ones. The tree is fetched only
                    // once per screen, because loadAddress runs only from onCreate.
                    provinces.addAll(resultBean.data);
                    for (AreaTreeBean.Address item : resultBean.data) {
                        cities.add(item.city_data);
                        ArrayList<ArrayList<AreaTreeBean.Address>> listArray = new ArrayList<>();
                        for (AreaTreeBean.Address item2 : item.city_data)
                            listArray.add(item2.area_data);

                        areas.add(listArray);
                    }

                    // Editing: look up the stored province, city and area and remember their positions
                    if (address != null) {
                        // Each level is searched only inside the parent that matched. A code with
                        // no match leaves that level's field null. Each match records its position
                        // in index, and the picker later reopens at those positions.
                        for (int i = 0; i < provinces.size(); i++) {
                            AreaTreeBean.Address item = provinces.get(i);
                            if (item.site_code.equals(address.province_code)) {
                                province = item;
                                province.index = i;

                                for (int j = 0; j < item.city_data.size(); j++) {
                                    AreaTreeBean.Address item2 = item.city_data.get(j);
                                    if (item2.site_code.equals(address.city_code)) {
                                        city = item2;
                                        city.index = j;

                                        for (int k = 0; k < item2.area_data.size(); k++) {
                                            AreaTreeBean.Address item3 = item2.area_data.get(k);
                                            if (item3.site_code.equals(address.area_code)) {
                                                area = item3;
                                                area.index = k;
                                                break;
                                            }
                                        }

                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        // Returning here skips the first-entry defaults below, so in edit mode an
                        // unmatched province leaves province null, and save asks the user to
                        // choose a region.
                        return;
                    }

                    // In add mode the selection starts at the first province, its first city and
                    // that city's first area.
                    province = provinces.get(0);
                    city = provinces.get(0).city_data.get(0);
                    area = provinces.get(0).city_data.get(0).area_data.get(0);

                }, ResultSubscriber.errorAction);
    }

    private void loadAddress() {
        showLoading();
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(addressId)) {
            new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).detailTeachingAddress(addressId))
                    .subscribe(resultBean -> {

                        address = resultBean.teaching_address;
                        tv_address.setText(address.province_text + "-" + address.city_text + "-" + address.area_text);
                        et_address_detail.setText(address.address);
                        // Puts the cursor at the end of the loaded detail text.
                        et_address_detail.setSelection(address.address.length());
                        btn_default.setChecked(address.isUse());
                        // The tree is requested only after the address arrives, so the code match
                        // in loadAreaTree has the stored codes to compare against.
                        loadAreaTree();
                    }, ResultSubscriber.errorAction);
        } else
            loadAreaTree();
    }

    private void save() {
        // province stays null until the tree has loaded and a region has been chosen or matched.
        if (province == null) {
            showToast("请先选择所在地区");
            return;
        }

        // A detail that is only whitespace counts as empty. The same trimmed text is what gets
        // sent.
        if (et_address_detail.getText().toString().trim().length() == 0) {
            showToast("请填写详细地址");
            return;
        }

        // The switch state is converted to the 1 or 0 that the API takes for is_use.
        int isUse = btn_default.isChecked() ? 1 : 0;

        // Edit mode updates the address under its existing id. Add mode, below, creates a new
        // address. Both close the screen only on success.
        if (!TextUtils.isEmpty(addressId)) {
            new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).updateTeachingAddress(addressId, province.site_code, city.site_code, area.site_code, et_address_detail.getText().toString().trim(), isUse))
                    .subscribe(resultBean -> {

                        finish();

                    }, ResultSubscriber.errorAction);
        } else
            new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).addTeachingAddress(province.site_code, city.site_code, area.site_code, et_address_detail.getText().toString().trim(), isUse))
                    .subscribe(resultBean -> {

                        finish();

                    }, ResultSubscriber.errorAction);
    }

    @OnClick({R.id.btn_save, R.id.ll_location})
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.ll_location:
                // Taps are ignored until the region tree has loaded.
                if (provinces.isEmpty())
                    return;

                if (pickerView == null) {
                    pickerView = new OptionsPickerView<>(activity);
                    pickerView.setPicker(provinces, cities, areas, true);

                    pickerView.setCyclic(false);
                    // The three positions index provinces, its city_data and then area_data, using
                    // the same nesting as the parallel lists. The fourth value is not used.
                    pickerView.setOnoptionsSelectListener((option1, option2, option3, option4) -> {
                        province = provinces.get(option1);
                        city = provinces.get(option1).city_data.get(option2);
                        area = provinces.get(option1).city_data.get(option2).area_data.get(option3);
                        province.index = option1;
                        city.index = option2;
                        area.index = option3;
                        // Uses the same "province-city-area" format that loadAddress shows for a
                        // stored address.
                        tv_address.setText(province.site_name + "-" + city.site_name + "-" + area.site_name);
                    });
                }

                // In edit mode, the index values recorded on province, city and area are passed to
                // the picker each time before it is shown.
                if (address != null)
                    pickerView.setSelectOptions(province.index, city.index, area.index, 0);

                pickerView.show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_edit);
        // Must be read before loadAddress, which uses it to choose between edit mode and add mode.
        addressId = getIntent().getStringExtra("address_id");
        loadAddress();
    }

}
