/*
 * Final step of organization and troupe authentication: it shows a name field, a
 * registration-number field and a business-license image, prefilled from roleJson when given, and
 * submits them with the AuthTeacher data carried over from earlier steps. Role type 3 goes to
 * orgAuth and type 4 to theatreAuth; other types only get their titles set. licenseUrl is shared
 * state, written by the prefill, the upload callback and the delete icon, and read by the submit
 * check and by the request. On success it posts an EventMessage of type 24, opens the finish
 * screen with the returned id_no and closes.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.OrgBean;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class AuthStep4Activity extends BaseActivity {

    @BindView(R.id.iv_business_license) ImageView iv_business_license;
    @BindView(R.id.et_org_name) EditText et_org_name;
    @BindView(R.id.et_org_num) EditText et_org_num;
    @BindView(R.id.tv_tip) TextView tv_tip;
    @BindView(R.id.iv_del) ImageView iv_del;
    @BindView(R.id.tv_step_4) TextView tv_step_4;
    @BindView(R.id.ll_org) LinearLayout ll_org;
    @BindView(R.id.ll_teacher) LinearLayout ll_teacher;
    @BindView(R.id.rv_tags) RecyclerView rv_tags;
    @BindView(R.id.tv_info_title) TextView tv_info_title;


    PhotoUtils photoUtils;

    int roleType;
    String roleJson;
    /**
     * Image URL sent as license_img. It is set from the prefilled org record or by the upload
     * callback, and cleared to empty by the delete icon; submission is refused while it is empty.
     */
    String licenseUrl;//营业执照
    File licenseFile;

    /**
     * Data from earlier steps, read from the authTeacher extra; submitAuth overwrites its name and
     * tax_no from the form before building the request.
     */
    AuthTeacher teacher;
    OrgBean.Org org;

    public static Intent getStartIntent(BaseActivity activity, int roleType, String roleJson, AuthTeacher authTeacher) {
        return new Intent(activity, AuthStep4Activity.class)
                .putExtra("role_type", roleType)
                .putExtra("authTeacher",authTeacher)
                .putExtra("roleJson",roleJson);
    }

    private void initUi() {
        hideRightIcon();
        setTitle(RoleNames.getRoleName(roleType) + "认证");
        tv_step_4.setText(RoleNames.getRoleName(roleType) + "认证");
        tv_info_title.setText(RoleNames.getRoleName(roleType) + "信息");
        // Role 2 needs no setup here, and 3 and 4 share the same organization form. A missing
        // extra gives role 0, which matches no case, so the layout is left as inflated.
        switch (roleType) {
            case 2:
                break;
            case 4://剧团
            case 3://机构
                SpannableStringBuilder spannable = new SpannableStringBuilder(tv_tip.getText().toString());
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange1));
                spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_tip.setText(spannable);
                ll_org.setVisibility(View.VISIBLE);
                ll_teacher.setVisibility(View.GONE);
                // With no roleJson the form starts empty; otherwise roleJson is parsed as an
                // OrgBean.Org and copied into the fields.
                if (TextUtils.isEmpty(roleJson)) {

                } else {
                    Gson gson = new Gson();
                    org = gson.fromJson(roleJson, new TypeToken<OrgBean.Org>() {
                    }.getType());
                    et_org_name.setText(org.name);
                    et_org_num.setText(org.tax_no);

                    // A license already on record counts as uploaded: its URL goes into
                    // licenseUrl, so the submit check passes without picking a new image, and the
                    // delete icon is shown so it can be replaced.
                    if (!TextUtils.isEmpty(org.license_img)) {
                        PicassoHelper.loadImageCropped(activity, org.license_img)
                                .into(iv_business_license);
                        iv_del.setVisibility(View.VISIBLE);
                        licenseUrl = org.license_img;
                    }
                }
                break;
        }
    }

    private void hideRightIcon() {

    }

    private void submitAuth() {
        // The identity is stored before the request is sent, so it is set whether or not the
        // request succeeds.
        UserPrefs.setIdentity(roleType);
        teacher.name = et_org_name.getText().toString().trim();
        teacher.tax_no = et_org_num.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        // Every field goes through putIfNotEmpty. contact_name takes the artist_name collected in
        // an earlier step, and license_img takes licenseUrl rather than a teacher field.
        putIfNotEmpty(map, "type_ids", teacher.type_ids);
        putIfNotEmpty(map, "name", teacher.name);
        putIfNotEmpty(map, "contact_name", teacher.artist_name);
        putIfNotEmpty(map, "id_card_num", teacher.id_card_num);
        putIfNotEmpty(map, "id_card_positive", teacher.id_card_positive);
        putIfNotEmpty(map, "id_card_reverse", teacher.id_card_reverse);
        putIfNotEmpty(map, "tax_no", teacher.tax_no);
        putIfNotEmpty(map, "license_img", licenseUrl);
        putIfNotEmpty(map, "id_card_photo", teacher.id_card_photo);
        putIfNotEmpty(map, "is_coincident", teacher.is_coincident);
        // Only roles 4 and 3 send a request. Each success handler posts event 24, which makes the
        // personal step activity finish, then starts the finish screen with the response's id_no
        // and closes this screen.
        switch (roleType) {
            case 4://剧团
                new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).theatreAuth(map)).subscribe(idNo -> {
                    EventBus.getDefault().post(new EventMessage(24, true));
                    startActivity(AuthFinishActivity.createIntentWithIdNo(activity, roleType, idNo.id_no));
                    finish();
                });
                break;
            case 3://机构
                new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).orgAuth(map)).subscribe(idNo -> {
                    EventBus.getDefault().post(new EventMessage(24, true));
                    startActivity(AuthFinishActivity.createIntentWithIdNo(activity, roleType, idNo.id_no));
                    finish();
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards photo pick results to photoUtils, which holds the PhotoCallback set in onClick.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_step4);
        resetRightButton();

        // Extras are read before initUi because it branches on roleType and roleJson. photoUtils
        // is created here so clicks and activity results always find it.
        roleType = getIntent().getIntExtra("role_type", 0);
        roleJson = getIntent().getStringExtra("roleJson");
        teacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");
        photoUtils = new PhotoUtils(activity);
        initUi();
    }


    @OnClick({R.id.btn_submit, R.id.iv_business_license, R.id.iv_del})
    public void onClick(View v) {
        // Taps inside the isFastClick window are dropped, on top of the debouncing listeners in
        // the binding.
        if (isFastClick()) return;

        switch (v.getId()) {
            case R.id.iv_del:
                // Deleting restores the placeholder image and empties licenseUrl, so submit asks
                // for a license until a new upload completes.
                iv_business_license.setImageResource(R.mipmap.icon_business_license);
                iv_del.setVisibility(View.GONE);
                licenseUrl = "";
                licenseFile = null;
                break;
            case R.id.iv_business_license://营业执照
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        dismissLoading();
                        File file = new File(path);
                        Picasso.with(activity).load(file).centerCrop().fit().into(iv_business_license);
                        // The local file is shown at once, but licenseUrl is set only when the
                        // upload callback returns a URL. Until then it is empty, so submit asks
                        // for a license; the upload of a photo deleted or replaced meanwhile is
                        // dropped.
                        licenseFile = file;
                        licenseUrl = "";
                        UiUtils.uploadFile(activity, file, (baseUrl, key) -> {
                            if (licenseFile == file) licenseUrl = key;
                        });
                        iv_del.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        if (isLoading) showLoading(); else dismissLoading();
                    }
                });
                photoUtils.showPhotoDialog();
                break;

            case R.id.btn_submit:
                switch (roleType) {
                    case 2:
                        break;
                    case 4://剧团
                    case 3://机构
                        // Checks run in the order name, registration number, license, and stop at
                        // the first failure with a toast, so submitAuth runs only when all three
                        // are present.
                        if (TextUtils.isEmpty(et_org_name.getText().toString().trim())) {
                            showToast("请输入企业名称");
                            return;
                        }
                        if (TextUtils.isEmpty(et_org_num.getText().toString().trim())) {
                            showToast("请输入企业注册");
                            return;
                        }

                        if (TextUtils.isEmpty(licenseUrl)) {
                            showToast("请上传营业执照扫描件");
                            return;
                        }

                        submitAuth();
                        break;
                }
                break;
        }
    }


}
