/*
 * Personal or team-leader step of artist authentication, configured only for role type 1. It
 * collects a name and an ID number, and when the team toggle is on, also a team name and a region
 * picked from a three-level area tree fetched on start. The chosen province, city and area are
 * shared state: they take the first entries once the tree loads, are replaced by picker choices,
 * and are copied into authTeacher on next, for a team only once the user has picked; a saved
 * record's codes are kept otherwise. Next validates the input, builds the map and calls
 * artistAuth. The activity finishes on success and on any type 24 event.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AreaTreeBean;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.OrgBean;
import com.solvovio.teacher.bean.SchoolBean;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthStepPersonalActivity extends BaseActivity {


    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.et_id_num) EditText et_id_num;
    @BindView(R.id.ll_isgroup) LinearLayout ll_isgroup;
    @BindView(R.id.ll_isgroup_hide) LinearLayout ll_isgroup_hide;
    @BindView(R.id.tbtn_isgroup) ToggleButton tbtn_isgroup;
    @BindView(R.id.tv_userinfo) TextView tv_userinfo;
    @BindView(R.id.tv_username) TextView tv_username;
    @BindView(R.id.et_team_name) EditText et_team_name;
    @BindView(R.id.tv_team_address) TextView tv_team_address;


    /**
     * Built on the first region tap after the tree has loaded, then reused.
     */
    OptionsPickerView areaPicker;

    PhotoUtils photoUtils;

    int roleType;

    /**
     * Mirrors the team toggle. It decides whether a team name and a region are required, and is
     * sent as is_team "1" or "0".
     */
    boolean isGroup;
    String roleJson;
    SchoolBean.School school;
    OrgBean.Org org;
    ArtistInfoBean.Artist artist;
    AuthTeacher authTeacher;

    /**
     * Null until the tree loads. After that they hold the first province, its first city and that
     * city's first area, until the picker replaces them.
     */
    AreaTreeBean.Address selectedProvince;
    AreaTreeBean.Address selectedCity;
    AreaTreeBean.Address selectedArea;
    /**
     * Set once the user confirms a region in the picker.
     */
    boolean areaPicked;
    /**
     * Parallel lists for the picker: for province i, cityList.get(i) is its city list and
     * areaList.get(i).get(j) is the area list of its city j.
     */
    ArrayList<AreaTreeBean.Address> provinceList = new ArrayList<>();
    ArrayList<ArrayList<AreaTreeBean.Address>> cityList = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AreaTreeBean.Address>>> areaList = new ArrayList<>();

    public static Intent getStartIntent(BaseActivity activity, int roleType, String roleJson, AuthTeacher authTeacher) {
        return new Intent(activity, AuthStepPersonalActivity.class)
                .putExtra("role_type", roleType)
                .putExtra("roleJson", roleJson)
                .putExtra("authTeacher",authTeacher);
    }

    /**
     * On failure the error goes to ResultSubscriber.errorAction and the lists stay empty, so taps
     * on the region row return early.
     */
    private void loadAreaTree() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getAreaTree())
                .subscribe(addressArrayList -> {
                    dismissLoading();
                    provinceList.addAll(addressArrayList.data);
                    // Each province adds one entry to cityList and one list of per-city area lists
                    // to areaList, which keeps the indexes aligned with provinceList.
                    for (AreaTreeBean.Address province : addressArrayList.data) {
                        cityList.add(province.city_data);
                        ArrayList<ArrayList<AreaTreeBean.Address>> cities = new ArrayList<>();
                        for (AreaTreeBean.Address city : province.city_data) {
                            cities.add(city.area_data);
                        }
                        areaList.add(cities);
                    }
                    selectedProvince = provinceList.get(0);
                    selectedCity = provinceList.get(0).city_data.get(0);
                    selectedArea = provinceList.get(0).city_data.get(0).area_data.get(0);
                }, ResultSubscriber.errorAction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.rl_team_address, R.id.btn_next})
    public void onClick(View v) {
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_team_address: // 团体地区
                // There is nothing to pick until the area tree has arrived.
                if (provinceList.isEmpty()) {
                    return;
                }

                UiUtils.hideSoftInput(activity);
                if (areaPicker == null) {
                    areaPicker = new OptionsPickerView(activity);
                    areaPicker.setPicker(provinceList, cityList, areaList, true);
                    areaPicker.setCyclic(false);
                    // Picker indexes map straight into the tree. For example, options 2, 0, 3
                    // select provinceList.get(2), its city 0 and that city's area 3, shown as
                    // their three site_name values joined with dashes.
                    areaPicker.setOnoptionsSelectListener((options1, option2, options3, v1) -> {
                        selectedProvince = provinceList.get(options1);
                        selectedCity = provinceList.get(options1).city_data.get(option2);
                        selectedArea = provinceList.get(options1).city_data.get(option2).area_data.get(options3);
                        areaPicked = true;
                        tv_team_address.setText(String.format("%s-%s-%s", selectedProvince.site_name, selectedCity.site_name, selectedArea.site_name));
                    });
                }
                areaPicker.show();
                break;

            case R.id.btn_next:
                // A team's codes are copied only after the user has picked a region; otherwise
                // authTeacher keeps the saved record's codes or whatever it arrived with. Without a
                // team the region is not asked for, and the current selection is sent.
                if ((areaPicked || !isGroup) && selectedProvince != null) {
                    authTeacher.province_code = selectedProvince.site_code;
                    authTeacher.city_code = selectedCity.site_code;
                    authTeacher.area_code = selectedArea.site_code;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id_num.getText().toString().trim())) {
                    showToast("请输入身份证号");
                    return;
                }
                // Only a minimum length is checked: a 14-character value is refused, while 15 or
                // more passes.
                if (et_id_num.getText().toString().trim().length() < 15) {
                    showToast("请输入正确的身份证号");
                    return;
                }

                if (isGroup) {//如果是团体
                    if (TextUtils.isEmpty(et_team_name.getText().toString().trim())) {
                        showToast("请输入团体名称");
                        return;
                    }

                    if (TextUtils.isEmpty(authTeacher.province_code)) {
                        showToast("请选择团体地区");
                        return;
                    }
                }
                authTeacher.artist_name = et_name.getText().toString().trim();
                authTeacher.id_card_num = et_id_num.getText().toString().trim();
                // The team name is stored and sent even when the toggle is off, possibly as an
                // empty string.
                authTeacher.team_name = et_team_name.getText().toString().trim();
                authTeacher.id_card_positive = "id_card_positive";
                authTeacher.id_card_reverse = "id_card_reverse";
                authTeacher.is_team = isGroup ? "1" : "0";
                // Every key is put directly, so null codes go in as null values, which HashMap
                // accepts.
                Map<String, String> map = new HashMap<>();
                map.put("type_ids", authTeacher.type_ids);
                map.put("artist_name", authTeacher.artist_name);
                map.put("id_card_num", authTeacher.id_card_num);
                map.put("is_team", authTeacher.is_team);
                map.put("team_name", authTeacher.team_name);
                map.put("province_code", authTeacher.province_code);
                map.put("city_code", authTeacher.city_code);
                map.put("area_code", authTeacher.area_code);
                map.put("id_card_positive", "id_card_positive");
                map.put("id_card_reverse", "id_card_reverse");
                map.put("id_card_photo", "id_card_photo");

                // Saved before the request, so the identity changes even if authentication fails.
                UserPrefs.setIdentity(roleType);

                // On success event 24 is posted, which this activity's own onEvent also handles,
                // and the finish screen starts without an id number.
                new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).artistAuth(map)).subscribe(end -> {
                    EventBus.getDefault().post(new EventMessage(24, true));
                    startActivity(AuthFinishActivity.createIntent(activity, roleType));
                    finish();
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_personal_step);
        resetRightButton();

        // A missing extra gives role 0, which matches no case below, so only the title is set.
        roleType = getIntent().getIntExtra("role_type", 0);
        roleJson = getIntent().getStringExtra("roleJson");
        authTeacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");
        photoUtils = new PhotoUtils(activity);
        // Paired with the call in onDestroy; onEvent is this activity's subscriber method.
        EventBus.getDefault().register(this);
        setTitle(RoleNames.getRoleName(roleType) + "认证");
        switch (roleType) {
            case 1:
                loadAreaTree();
                ll_isgroup.setVisibility(View.VISIBLE);
                // Turning the toggle on shows the team fields and relabels the personal section as
                // the person in charge; isGroup follows the toggle.
                tbtn_isgroup.setOnToggleChanged(on -> {
                    ll_isgroup_hide.setVisibility(on ? View.VISIBLE : View.GONE);
                    tv_userinfo.setText(on ? "负责人信息" : "个人信息");
                    tv_username.setText(on ? "负责人姓名" : "姓名");
                    isGroup = on;
                });
                // Without roleJson the form starts empty; otherwise the saved artist record
                // prefills it.
                if (TextUtils.isEmpty(roleJson)) {

                } else {
                    Gson gson = new Gson();
                    artist = gson.fromJson(roleJson, new TypeToken<ArtistInfoBean.Artist>() {
                    }.getType());
                    et_name.setText(artist.artist_name);
                    et_id_num.setText(artist.id_card_num);

                    if (artist.isTeam()) {
                        tbtn_isgroup.toggleOn();
                    } else {
                        tbtn_isgroup.setToggleOff();
                    }
                    // Set from the same flag as the toggle, so the checks on next match the loaded
                    // record.
                    isGroup = artist.isTeam();
                    et_team_name.setText(artist.team_name);
                    tv_team_address.setText(artist.address_text);
                    authTeacher.province_code = artist.province_code;
                    authTeacher.city_code = artist.city_code;
                    authTeacher.area_code = artist.area_code;
                    // The saved record's type_ids replace those carried in authTeacher and are
                    // sent with the request.
                    authTeacher.type_ids = artist.type_ids;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        switch (event.type) {
            case 24:
                finish();
                break;
        }
    }
}
