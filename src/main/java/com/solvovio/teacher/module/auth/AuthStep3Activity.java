/*
 * Runs the handheld ID-photo step of teacher or organisation authentication and uses the role type
 * to decide what to do on submit. onCreate reads the role type, the saved role JSON and the
 * AuthTeacher built by earlier steps, then setupForRole sets the titles and fills in any photo
 * and "coincident" choice saved before. Picking a photo shows it at once and uploads it, and the
 * remote URL lands in idCardPhotoUrl. Role 1 submits everything from here, role 2 moves on to the
 * school step and roles 3 and 4 move on to step 4. The EventBus message with code 24 is posted
 * after a successful submission, and every step that receives it, this one included, closes
 * itself.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.bean.AuthResultBean;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.OrgBean;
import com.solvovio.teacher.bean.SchoolBean;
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

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请教师/机构 认证（身份证）
 */
public class AuthStep3Activity extends BaseActivity {

    /**
     * Progress-line views; for role 1 setupForRole hides the organisation part, because that
     * role's flow ends here.
     */
    @BindView(R.id.v_line_auth)
    View v_line_auth;
    @BindView(R.id.ll_line_org)
    LinearLayout ll_line_org;
    @BindView(R.id.ll_point_org)
    LinearLayout ll_point_org;
    @BindView(R.id.iv_hand_id_card)
    ImageView iv_hand_id_card;
    @BindView(R.id.iv_del)
    ImageView iv_del;

    @BindView(R.id.tv_step_4)
    TextView tv_step_4;
    @BindView(R.id.tv_desc)
    TextView tv_desc;


    /**
     * The sample block and its true/false radio buttons are shown only for roles 2 to 4; the
     * checked button becomes AuthTeacher.is_coincident ("1" or "0").
     */
    @BindView(R.id.ll_sample)
    LinearLayout ll_sample;
    @BindView(R.id.rb_true)
    RadioButton rb_true;
    @BindView(R.id.rb_false)
    RadioButton rb_false;
    @BindView(R.id.rg_sample)
    RadioGroup rg_sample;

    @BindView(R.id.btn_submit)
    Button btn_submit;


    /**
     * One handler serves the photo, delete and submit views. isFastClick drops a click that comes
     * too soon after the last one, in addition to the binding's own debouncing.
     */
    @OnClick({R.id.btn_submit, R.id.iv_hand_id_card, R.id.iv_del})
    public void onClick(View v) {
        if (isFastClick()) return;
        switch (v.getId()) {
            // Puts the placeholder image back and clears the URL, so a submit made after this is
            // refused until a new photo has been uploaded.
            case R.id.iv_del:
                iv_hand_id_card.setImageResource(R.mipmap.icon_hand_id_card);
                idCardPhotoUrl = "";
                pendingPhoto = null;
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                // Submit requires an uploaded URL. The upload finishes asynchronously, so right
                // after picking the first photo this can still be empty and the toast appears.
                if (TextUtils.isEmpty(idCardPhotoUrl)) {
                    showToast("请上传手持身份证照片");
                    return;
                }

                // For role 1 the request is sent here. Roles 2 to 4 copy the photo and coincident
                // choice into authTeacher and pass it on to the next step. Any other role value
                // does nothing.
                switch (roleType) {
                    case 1:
                        requestNet();
                        break;
                    case 2:
                        authTeacher.is_coincident = rb_true.isChecked() ? "1" : "0";
                        authTeacher.id_card_photo = idCardPhotoUrl;
                        startActivity(AuthSchoolActivity.createIntent(activity,roleJson,authTeacher));
                        break;
                    case 3:
                    case 4:
                        authTeacher.is_coincident = rb_true.isChecked() ? "1" : "0";
                        authTeacher.id_card_photo = idCardPhotoUrl;
                        startActivity(AuthStep4Activity.getStartIntent(activity, roleType, roleJson, authTeacher));
                        break;
                }
                break;
            case R.id.iv_hand_id_card:
                // The callback is set before the dialog opens, so the picker result that reaches
                // onActivityResult is delivered to it.
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        dismissLoading();
                        File f = new File(path);
                        pendingPhoto = f;
                        idCardPhotoUrl = "";
                        Picasso.with(activity).load(f).centerCrop().fit().into(iv_hand_id_card);
                        UiUtils.uploadFile(activity, f, (baseUrl, key) -> {
                            if (pendingPhoto == f) {
                                idCardPhotoUrl = key;
                            }
                        });
                        iv_del.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {
                        // The loading indicator shown here is dismissed when loading stops or at
                        // the start of onPhotoSelected.
                        if (loading) {
                            showLoading();
                        } else {
                            dismissLoading();
                        }
                    }
                });
                photoUtils.showPhotoDialog();
                break;
        }
    }

    /**
     * roleJson is a previously saved role record as JSON, or empty for a new application;
     * idCardPhotoUrl holds the remote photo URL, with null or empty meaning no photo.
     */
    String roleJson;
    int roleType;
    String idCardPhotoUrl;
    AuthTeacher authTeacher;
    ArtistInfoBean.Artist artist;
    SchoolBean.School school;
    OrgBean.Org org;
    PhotoUtils photoUtils;
    File pendingPhoto;

    /**
     * Sets the title and step label from the role name, then fills in the views for the role. For
     * example, with roleType 2 and saved JSON whose is_coincident is "1", the sample block is
     * shown, the saved photo is loaded and marked deletable, and rb_true is checked.
     */
    private void setupForRole() {
        setTitle(RoleNames.getRoleName(roleType) + "认证");
        tv_step_4.setText(RoleNames.getRoleName(roleType) + "认证");
        switch (roleType) {
            case 1:
                v_line_auth.setVisibility(View.INVISIBLE);
                ll_line_org.setVisibility(View.GONE);
                ll_point_org.setVisibility(View.GONE);
                tv_desc.setText("手持身份证照片");
                // With no saved JSON there is nothing to fill in; the early return only skips the
                // parsing, because the layout changes above are already done.
                if (TextUtils.isEmpty(roleJson)) return;
                artist = new Gson().fromJson(roleJson, new TypeToken<ArtistInfoBean.Artist>() {
                }.getType());
                // A saved photo URL is taken over as idCardPhotoUrl, so submitting without picking
                // a new photo reuses it.
                if (!TextUtils.isEmpty(artist.id_card_photo)) {
                    PicassoHelper.loadImageCropped(activity, artist.id_card_photo).into(iv_hand_id_card);
                    iv_del.setVisibility(View.VISIBLE);
                    idCardPhotoUrl = artist.id_card_photo;
                }
                break;

            case 2:
                ll_sample.setVisibility(View.VISIBLE);
                tv_desc.setText("负责人手持身份证照片");
                if (TextUtils.isEmpty(roleJson)) return;
                school = new Gson().fromJson(roleJson, new TypeToken<SchoolBean.School>() {
                }.getType());
                if (!TextUtils.isEmpty(school.id_card_photo)) {
                    PicassoHelper.loadImageCropped(activity, school.id_card_photo).into(iv_hand_id_card);
                    iv_del.setVisibility(View.VISIBLE);
                    idCardPhotoUrl = school.id_card_photo;
                }

                // Any value other than "1", null included, checks rb_false.
                if (TextUtils.equals(school.is_coincident, "1")) {
                    rb_true.setChecked(true);
                    rb_false.setChecked(false);
                } else {
                    rb_true.setChecked(false);
                    rb_false.setChecked(true);
                }
                break;
            case 3:
            case 4:
                ll_sample.setVisibility(View.VISIBLE);
                tv_desc.setText("负责人手持身份证照片");
                if (TextUtils.isEmpty(roleJson)) return;
                org = new Gson().fromJson(roleJson, new TypeToken<OrgBean.Org>() {
                }.getType());
                if (!TextUtils.isEmpty(org.id_card_photo)) {
                    PicassoHelper.loadImageCropped(activity, org.id_card_photo).into(iv_hand_id_card);
                    iv_del.setVisibility(View.VISIBLE);
                    idCardPhotoUrl = org.id_card_photo;
                }

                if (TextUtils.equals(org.is_coincident, "1")) {
                    rb_true.setChecked(true);
                    rb_false.setChecked(false);
                } else {
                    rb_true.setChecked(false);
                    rb_false.setChecked(true);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded so that PhotoUtils can finish a pick or capture it started and
        // call the callback set in onClick.
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_step3);
        resetRightButton();
        // PhotoUtils and the intent extras are set up before setupForRole, which reads roleType
        // and roleJson. A missing role_type becomes 0, which matches no role case.
        photoUtils = new PhotoUtils(activity);
        roleType = getIntent().getIntExtra("role_type", 0);
        roleJson = getIntent().getStringExtra("roleJson");
        authTeacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");


        // Registered for the whole lifetime of the activity and unregistered in onDestroy, so no
        // event is delivered to a destroyed activity.
        EventBus.getDefault().register(this);

        setupForRole();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 24 means the authentication was submitted; every step still open closes on it.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.code) {
            case 24:
                finish();
                break;
        }
    }

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent newIntent(BaseActivity activity, int roleType, String roleJson, AuthTeacher authTeacher) {
        return new Intent(activity, AuthStep3Activity.class).putExtra("role_type", roleType).putExtra("roleJson", roleJson)
                .putExtra("authTeacher", authTeacher);
    }

    /**
     * 网络请求
     */
    private void requestNet() {
        // Builds the role-1 request from the fields collected in earlier steps, stored in
        // authTeacher, plus the handheld photo URL from this step.
        HashMap<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "type_ids", authTeacher.type_ids);
        putIfNotEmpty(params, "artist_name", authTeacher.artist_name);
        putIfNotEmpty(params, "id_card_num", authTeacher.id_card_num);
        putIfNotEmpty(params, "id_card_positive", authTeacher.id_card_positive);
        putIfNotEmpty(params, "id_card_reverse", authTeacher.id_card_reverse);
        putIfNotEmpty(params, "is_team", authTeacher.is_team);
        putIfNotEmpty(params, "team_name", authTeacher.team_name);
        putIfNotEmpty(params, "province_code", authTeacher.province_code);
        putIfNotEmpty(params, "city_code", authTeacher.city_code);
        putIfNotEmpty(params, "area_code", authTeacher.area_code);
        putIfNotEmpty(params, "id_card_photo", idCardPhotoUrl);
        // The identity is recorded before the request is sent, not in the success callback.
        UserPrefs.setIdentity(roleType);
        new ResultSubscriber<AuthResultBean>(RetrofitClient.createService(AuthAPIService.class).artistAuth(params))
                .subscribe(bean -> {
                    // Posts code 24 so that earlier steps close, then opens the finish screen.
                    // This activity also receives the event and calls finish itself.
                    EventBus.getDefault().post(new EventMessage(24, true));
                    startActivity(AuthFinishActivity.createIntent(activity, roleType));
                    finish();
                });
    }
}
