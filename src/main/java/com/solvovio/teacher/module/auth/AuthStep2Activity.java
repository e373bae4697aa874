/*
 * Collects the applicant's name, ID number and both ID card photos, plus a team name and region
 * for role 1, and hands them to AuthStep3Activity inside the AuthTeacher. onCreate labels the form
 * for each role. When role JSON is given, it parses that into a school, organisation or artist
 * record to prefill the form, and role 1 also loads the area tree. Photos are picked through
 * PhotoUtils, fed by onActivityResult, then previewed and uploaded, and the returned URLs are
 * kept. The next button validates the form, copies the values into the AuthTeacher and starts the
 * next step, and an EventMessage with code 24 closes the screen.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基本信息
 */
public class AuthStep2Activity extends BaseActivity {

    //公用
    @BindView(R.id.et_id_num)
    EditText et_id_num;
    @BindView(R.id.iv_id_card)
    ImageView iv_id_card;
    @BindView(R.id.iv_id_card_back)
    ImageView iv_id_card_back;
    @BindView(R.id.iv_del_1)
    ImageView iv_del_1;
    @BindView(R.id.iv_del_2)
    ImageView iv_del_2;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_step_4)
    TextView tv_step_4;
    @BindView(R.id.tv_userinfo)
    TextView tv_userinfo;
    @BindView(R.id.tv_idcard_title)
    TextView tv_idcard_title;
    @BindView(R.id.ll_line_org)
    LinearLayout ll_line_org;
    @BindView(R.id.ll_point_org)
    LinearLayout ll_point_org;
    @BindView(R.id.v_line_auth)
    View v_line_auth;
    @BindView(R.id.tv_idcard_desc1)
    TextView tv_idcard_desc1;
    @BindView(R.id.tv_idcard_desc2)
    TextView tv_idcard_desc2;
    //组团独有
    @BindView(R.id.ll_isgroup)
    LinearLayout ll_isgroup;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.ll_isgroup_hide)
    LinearLayout ll_isgroup_hide;
    @BindView(R.id.tbtn_isgroup)
    ToggleButton tbtn_isgroup;
    @BindView(R.id.et_team_name)
    EditText et_team_name;
    @BindView(R.id.tv_team_address)
    TextView tv_team_address;

    /**
     * Role JSON from the previous step, passed on unchanged to AuthStep3Activity. An empty value
     * means no prefill.
     */
    String roleJson;
    int roleType;
    /**
     * Records parsed from roleJson; only the one that matches roleType is filled.
     */
    SchoolBean.School school;
    OrgBean.Org org;
    ArtistInfoBean.Artist artist;
    /**
     * URLs of the uploaded or prefilled ID card images. The delete buttons reset them to an empty
     * string, which the next-button check treats as not uploaded.
     */
    String idCardFront, idCardBack;
    File frontFile, backFile;
    PhotoUtils photoUtils;
    AuthTeacher teacher;
    /**
     * Follows the team toggle; only when it is true are the team name and region required.
     */
    boolean isTeam;

    /**
     * The extra keys must match those onCreate reads.
     */
    public static Intent createIntent(BaseActivity activity, int type, String json, AuthTeacher teacher) {
        return new Intent(activity, AuthStep2Activity.class)
                .putExtra("role_type", type)
                .putExtra("roleJson", json)
                .putExtra("authTeacher", teacher);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_step2);

        resetRightButton();
        roleType = getIntent().getIntExtra("role_type", 0);
        roleJson = getIntent().getStringExtra("roleJson");
        teacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");
        // Created before any tap so that onActivityResult can always forward results to it.
        photoUtils = new PhotoUtils(activity);
        EventBus.getDefault().register(this);
        setTitle(RoleNames.getRoleName(roleType) + "认证");
        tv_step_4.setText(RoleNames.getRoleName(roleType) + "认证");

        // Roles 2 to 4 return early on empty roleJson after setting the labels. Role 1 returns
        // only after the area request and the toggle listener are set up, so those work with or
        // without a prefill.
        switch (roleType) {
            case 2:
                tv_userinfo.setText("核实信息");
                tv_idcard_title.setText("负责人基本信息");
                tv_idcard_desc1.setText("运营者身份证正面");
                tv_idcard_desc2.setText("运营者身份证反面");

                if (TextUtils.isEmpty(roleJson)) {
                    return;
                }
                // The anonymous TypeToken subclass gives Gson the target type to parse into.
                school = new Gson().fromJson(roleJson, new TypeToken<SchoolBean.School>() {
                }.getType());
                et_name.setText(school.personal_name);
                et_id_num.setText(school.id_card_num);
                if (!TextUtils.isEmpty(school.id_card_positive)) {
                    PicassoHelper.loadImageCropped(activity, school.id_card_positive)
                            .into(iv_id_card);
                    iv_del_1.setVisibility(View.VISIBLE);
                    idCardFront = school.id_card_positive;
                }
                if (!TextUtils.isEmpty(school.id_card_reverse)) {
                    PicassoHelper.loadImageCropped(activity, school.id_card_reverse)
                            .into(iv_id_card_back);
                    iv_del_2.setVisibility(View.VISIBLE);
                    idCardBack = school.id_card_reverse;
                }
                break;
            case 3:
            case 4:
                tv_userinfo.setText("核实信息");
                tv_idcard_title.setText("负责人基本信息");
                tv_idcard_desc1.setText("运营者身份证正面");
                tv_idcard_desc2.setText("运营者身份证反面");

                if (TextUtils.isEmpty(roleJson)) {
                    return;
                }
                org = new Gson().fromJson(roleJson, new TypeToken<OrgBean.Org>() {
                }.getType());
                et_name.setText(org.contact_name);
                et_id_num.setText(org.id_card_num);
                if (!TextUtils.isEmpty(org.id_card_positive)) {
                    PicassoHelper
                            .loadImageCropped(activity, org.id_card_positive)
                            .into(iv_id_card);
                    iv_del_1.setVisibility(View.VISIBLE);
                    idCardFront = org.id_card_positive;
                }
                if (!TextUtils.isEmpty(org.id_card_reverse)) {
                    PicassoHelper
                            .loadImageCropped(activity, org.id_card_reverse)
                            .into(iv_id_card_back);
                    iv_del_2.setVisibility(View.VISIBLE);
                    idCardBack = org.id_card_reverse;
                }
                // type_ids comes from the parsed record and travels on in the AuthTeacher to later
                // steps.
                teacher.type_ids = org.type_ids;
                break;
            case 1:
                //处理地址
                loadAreaTree();

                //处理表单
                v_line_auth.setVisibility(View.INVISIBLE);
                ll_line_org.setVisibility(View.GONE);
                ll_point_org.setVisibility(View.GONE);

                //处理回显
                ll_isgroup.setVisibility(View.VISIBLE);


                // Turning the toggle on shows the team fields and relabels the person as the one
                // in charge. isTeam follows the toggle, so validation matches what is on screen.
                tbtn_isgroup.setOnToggleChanged(on -> {
                    ll_isgroup_hide.setVisibility(on ? View.VISIBLE : View.GONE);
                    tv_userinfo.setText(on ? "负责人信息" : "个人信息");
                    tv_username.setText(on ? "负责人姓名" : "姓名");
                    isTeam = on;
                });
                tv_step_4.setText(R.string.auth_15);

                if (TextUtils.isEmpty(roleJson)) {
                    return;
                }
                artist = new Gson().fromJson(roleJson, new TypeToken<ArtistInfoBean.Artist>() {
                }.getType());
                et_name.setText(artist.artist_name);
                et_id_num.setText(artist.id_card_num);
                if (!TextUtils.isEmpty(artist.id_card_positive)) {
                    PicassoHelper
                            .loadImageCropped(activity, artist.id_card_positive)
                            .into(iv_id_card);
                    iv_del_1.setVisibility(View.VISIBLE);
                    idCardFront = artist.id_card_positive;
                }
                if (!TextUtils.isEmpty(artist.id_card_reverse)) {
                    PicassoHelper
                            .loadImageCropped(activity, artist.id_card_reverse)
                            .into(iv_id_card_back);
                    iv_del_2.setVisibility(View.VISIBLE);
                    idCardBack = artist.id_card_reverse;
                }

                if (artist.isTeam()) {
                    tbtn_isgroup.toggleOn();
                } else {
                    tbtn_isgroup.setToggleOff();
                }
                // isTeam is set from the record directly, so the check in onClick sees the saved
                // choice.
                this.isTeam = artist.isTeam();
                et_team_name.setText(artist.team_name);
                tv_team_address.setText(artist.address_text);
                teacher.type_ids = artist.type_ids;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.code == 24) {
            finish();
        }
    }

    /**
     * 地址数据
     */
    AreaTreeBean.Address selectedProvince, selectedCity, selectedArea;
    /**
     * Three parallel lists built from the area tree: provinces[i] pairs with cities[i], and
     * areas[i][j] holds the area list of cities[i][j].
     */
    ArrayList<AreaTreeBean.Address> provinces = new ArrayList<>();
    ArrayList<ArrayList<AreaTreeBean.Address>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AreaTreeBean.Address>>> areas = new ArrayList<>();

    /**
     * Fetches the area tree and flattens it into the three lists. For example, a first province
     * with two cities adds one entry to provinces, that province's two-city list to cities, and a
     * two-element list of area lists to areas. The first province, its first city and that city's
     * first area become the default selection, or a prefilled record's own province, city and area
     * when the tree holds them. Failures go to the default error handler.
     */
    private void loadAreaTree() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class)
                .getAreaTree())
                .subscribe(bean -> {
                    dismissLoading();
                    provinces.addAll(bean.data);
                    for (AreaTreeBean.Address address : bean.data) {
                        cities.add(address.city_data);
                        ArrayList<ArrayList<AreaTreeBean.Address>> temp = new ArrayList<>();
                        for (AreaTreeBean.Address address1 : address.city_data) {
                            temp.add(address1.area_data);
                        }
                        areas.add(temp);
                    }
                    selectedProvince = provinces.get(0);//选择的省、市、区
                    selectedCity = provinces.get(0).city_data.get(0);
                    selectedArea = provinces.get(0).city_data.get(0).area_data.get(0);
                    if (artist != null) {
                        for (AreaTreeBean.Address p : provinces) {
                            if (!p.site_code.equals(artist.province_code)) continue;
                            for (AreaTreeBean.Address c : p.city_data) {
                                if (!c.site_code.equals(artist.city_code)) continue;
                                for (AreaTreeBean.Address a : c.area_data) {
                                    if (a.site_code.equals(artist.area_code)) {
                                        selectedProvince = p;
                                        selectedCity = c;
                                        selectedArea = a;
                                    }
                                }
                            }
                        }
                    }
                }, ResultSubscriber.errorAction);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PhotoUtils, which hands a picked photo to the callback set in
        // onClick.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    /**
     * Created on the first address tap and reused afterwards, so its setup calls run only once.
     */
    OptionsPickerView areaPicker;

    @OnClick({R.id.btn_next, R.id.iv_del_1, R.id.iv_del_2, R.id.iv_id_card, R.id.iv_id_card_back, R.id.rl_team_address})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_team_address:
                // The tap does nothing until the area tree has loaded.
                if (provinces.isEmpty()) {
                    return;
                }
                UiUtils.hideSoftInput(activity);
                if (areaPicker == null) {
                    areaPicker = new OptionsPickerView<>(activity);
                    areaPicker.setPicker(provinces, cities, areas,true);
                    areaPicker.setCyclic(false);
                    // The callback's first three arguments index provinces, that province's
                    // city_data and that city's area_data. For example, 1, 0, 2 picks the second
                    // province, its first city and that city's third area. The label joins the
                    // three site names with dashes.
                    areaPicker.setOnoptionsSelectListener((x, y, z, v) -> {
                        selectedProvince = provinces.get(x);//选择的省、市、区
                        selectedCity = provinces.get(x).city_data.get(y);
                        selectedArea = provinces.get(x).city_data.get(y).area_data.get(z);
                        tv_team_address.setText(selectedProvince.site_name + "-" + selectedCity.site_name + "-" + selectedArea.site_name);
                    });
                }
                areaPicker.show();
                break;
            case R.id.iv_id_card:
            case R.id.iv_id_card_back:
                // The listener is replaced on every tap, and the captured view tells the callback
                // which side of the card was tapped.
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String filePath) {
                        dismissLoading();
                        File imageFile = new File(filePath);
                        if (view.getId() == R.id.iv_id_card) {
                            Picasso.with(activity)
                                    .load(imageFile)
                                    .centerCrop()
                                    .fit()
                                    .into(iv_id_card);
                            // idCardFront gets the URL passed to the upload callback, not the
                            // local path. Until that callback runs, the field is empty, and the
                            // upload of a photo deleted or replaced meanwhile is dropped.
                            frontFile = imageFile;
                            idCardFront = "";
                            UiUtils.uploadFile(activity, imageFile, (baseUrl, key) -> {
                                if (frontFile == imageFile) idCardFront = key;
                            });
                            iv_del_1.setVisibility(View.VISIBLE);

                        } else {
                            Picasso.with(activity)
                                    .load(imageFile)
                                    .centerCrop()
                                    .fit()
                                    .into(iv_id_card_back);
                            backFile = imageFile;
                            idCardBack = "";
                            UiUtils.uploadFile(activity, imageFile, (baseUrl, key) -> {
                                if (backFile == imageFile) idCardBack = key;
                            });
                            iv_del_2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingChanged(boolean show) {
                        if (show) {
                            showLoading();
                        } else {
                            dismissLoading();
                        }
                    }
                });
                photoUtils.showPhotoDialog();
                break;
            case R.id.btn_next:
                // Once the area tree has loaded, a selection always exists: the record's region on a
                // resubmit, else the first entry. So the codes are filled even if the address was
                // never chosen.
                if (selectedProvince != null) {
                    teacher.province_code = (selectedProvince.site_code);
                    teacher.city_code = (selectedCity.site_code);
                    teacher.area_code = (selectedArea.site_code);
                }

                //检验表单
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(et_id_num.getText().toString().trim())) {
                    showToast("请输入身份证号");
                    return;
                } else if (et_id_num.getText().toString().trim().length() < 15) {
                    showToast("请输入正确的身份证号");
                    return;
                } else if (TextUtils.isEmpty(idCardFront)) {
                    showToast("请上传身份证正面");
                    return;
                } else if (TextUtils.isEmpty(idCardBack)) {
                    showToast("请上传身份证反面");
                    return;
                } else if (isTeam) {
                    if (TextUtils.isEmpty(et_team_name.getText().toString().trim())) {
                        showToast("请输入团体名称");
                        return;
                    } else if (TextUtils.isEmpty(teacher.province_code)) {
                        showToast("请选择团体地区");
                        return;
                    }
                }
                // The name goes into artist_name for every role, and team_name is copied even when
                // isTeam is false.
                teacher.artist_name = et_name.getText().toString().trim();
                teacher.id_card_num = et_id_num.getText().toString().trim();
                teacher.team_name = et_team_name.getText().toString().trim();
                teacher.id_card_positive = idCardFront;
                teacher.id_card_reverse = idCardBack;
                // is_team is stored as the string 1 or 0.
                teacher.is_team = isTeam?"1":"0";

                // roleJson is passed on unchanged together with the filled AuthTeacher.
                startActivity(AuthStep3Activity.newIntent(activity, roleType, roleJson,teacher));
                break;
            case R.id.iv_del_1:
                // Restores the placeholder and empties the URL, so the next button asks for this
                // side again.
                iv_id_card.setImageResource(R.mipmap.icon_id_card);
                iv_del_1.setVisibility(View.GONE);
                idCardFront = "";
                frontFile = null;
                break;
            case R.id.iv_del_2:
                iv_id_card_back.setImageResource(R.mipmap.icon_id_card_back);
                iv_del_2.setVisibility(View.GONE);
                idCardBack = "";
                backFile = null;
                break;
        }
    }


}
