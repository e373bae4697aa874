/*
 * Collects a school's registration details and proof images and submits them together with
 * identity data carried over from an earlier step. onCreate reads the optional school JSON and the
 * AuthTeacher extra. setupForm then sets up the school-name search popup, prefills the form
 * from that JSON and builds the two-column proof grid, whose footer cell opens the photo picker.
 * onClick validates the fields and calls submitAuth, which builds the request and, on a result,
 * opens AuthFinishActivity for role 2. proveImages is the shared list behind the grid and changes
 * through both delete clicks and the photo callback.
 */
package com.solvovio.teacher.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AuthResultBean;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.SchoolBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.PopSchoolSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthSchoolActivity extends BaseActivity {


    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_school_name)
    EditText et_school_name;
    @BindView(R.id.et_director_name)
    EditText et_director_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.rv_prove)
    RecyclerView rv_prove;

    /**
     * JSON of a SchoolBean.School used to prefill the form; null or empty means a blank form.
     */
    String schoolJson;

    /**
     * These four are copied from the edit texts only when submit is clicked and are read later by
     * submitAuth, so they hold nothing until the first submit.
     */
    String schoolName;
    String directorName;
    String mobile;
    String address;

    /**
     * Deserialised from the "authTeacher" extra; submitAuth reads its fields with no null check,
     * so every launch must supply it, as createIntent does.
     */
    AuthTeacher authTeacher;

    /**
     * Image references behind the proof grid, joined for the request; the footer add cell is shown
     * only while this holds fewer than five entries.
     */
    List<String> proveImages = new ArrayList<>();
    SchoolBean.School school;
    ProveAdapter proveAdapter;

    /**
     * Must be created before setupForm runs, because the footer click handler and
     * onActivityResult both use it.
     */
    PhotoUtils photoUtils;

    public static Intent createIntent(BaseActivity activity, String schoolJson, AuthTeacher authTeacher) {
        return new Intent(activity, AuthSchoolActivity.class)
                .putExtra("schoolJson", schoolJson)
                .putExtra("authTeacher", authTeacher);
    }


    /**
     * Sets up the whole form; onCreate calls it once, after schoolJson and authTeacher are read,
     * because the prefill depends on schoolJson.
     */
    private void setupForm() {
        PopSchoolSearch popup = new PopSchoolSearch(activity);
        // Picking a suggestion fills the name field and moves the cursor to its end. dismiss comes
        // after setText because setText fires the watcher below, which shows the popup again.
        popup.setOnChooseListener(school -> {
            et_school_name.setText(school.name);
            et_school_name.setSelection(school.name.length());
            popup.dismiss();
        });
        et_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves non-blank text shows the popup over the whole window and
                // refreshes it with that text; clearing the field leaves the popup in whatever
                // state it was in.
                String schoolName = et_school_name.getText().toString().trim();
                if (!TextUtils.isEmpty(schoolName)) {
                    popup.showAtLocation(getWindow().getDecorView(), 0, 0, 0);
                    popup.notifyData(schoolName);
                }
            }
        });

        // Any editor action on the name field closes an open popup and returns true, consuming the
        // action.
        et_school_name.setOnEditorActionListener((v, actionId, event) -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        });

        // Prefill path, taken only when school JSON was passed in.
        if (!TextUtils.isEmpty(schoolJson)) {
            popup.dismiss();
            school = new Gson().fromJson(schoolJson, new TypeToken<SchoolBean.School>() {
            }.getType());

            // The name is filled 200 ms later; since the watcher is already attached, this setText
            // opens the popup, so it is dismissed again right after.
            new Handler().postDelayed(() -> {
                et_school_name.setText(school.name);
                et_school_name.setSelection(school.name.length());
                popup.dismiss();
            }, 200);

            et_director_name.setText(school.director_name);
            et_mobile.setText(school.mobile);
            et_address.setText(school.address);

            // For-each over qualification_imgs throws NullPointerException if the JSON lacks that
            // array, so prefill data must include it, even if empty.
            for (String img : school.qualification_imgs) {
                proveImages.add(img);
            }
        }

        //选择相片的logo
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_school_prove, null);
        // Each tap registers a new SchoolPhotoCallback on photoUtils before opening the dialog, so
        // picked photos are routed back to this activity.
        footerView.setOnClickListener(v -> {
            photoUtils.setListener(new SchoolPhotoCallback(this));
            photoUtils.showPhotoDialog();
        });
        // Two columns, with nested scrolling off so the grid moves with its parent rather than
        // scrolling on its own.
        rv_prove.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_prove.setNestedScrollingEnabled(false);
        proveAdapter = new ProveAdapter(proveImages);//显示相册
        proveAdapter.bindToRecyclerView(rv_prove);
        proveAdapter.setFooterViewAsFlow(true);
        // Five prefilled images means no add cell from the start; three images give three cells
        // plus the add cell.
        if (proveImages.size() < 5) {
            proveAdapter.addFooterView(footerView);//在Recyclerview的底部增加View
            proveAdapter.notifyDataSetChanged();
        }

        proveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_del: //删除
                    // position is the data index of the tapped cell; removing it shrinks the list
                    // by exactly one.
                    proveImages.remove(position);
                    // Going from 5 images to 4 brings the add cell back, so more photos can be
                    // picked again.
                    if (proveImages.size() == 4) {
                        proveAdapter.addFooterView(footerView);
                    } else if (proveImages.size() == 5) {
                        proveAdapter.removeAllFooterView();
                    }
                    proveAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    private void submitAuth() {
        // The identity is stored before the request is sent, regardless of its outcome.
        UserPrefs.setIdentity(2);

        String imgUrl = "";
        // The separator is added only before the second and later entries, so ["a","b","c"]
        // becomes "a,b,c" and an empty list gives "".
        for (String imgeUrl : proveImages) {
            if (imgUrl.length() > 0) {
                imgUrl += ",";
            }
            imgUrl += imgeUrl;
        }
        // Keys are the request's form field names; values come partly from this screen and partly
        // from authTeacher, whose artist_name is sent as personal_name.
        HashMap map = new HashMap<>();
        putIfNotEmpty(map, "type_ids", authTeacher.type_ids);
        putIfNotEmpty(map, "name", schoolName);
        putIfNotEmpty(map, "director_name", directorName);
        putIfNotEmpty(map, "mobile", mobile);
        putIfNotEmpty(map, "qualification_imgs", imgUrl);
        putIfNotEmpty(map, "address", address);
        putIfNotEmpty(map, "id_card_num", authTeacher.id_card_num);
        putIfNotEmpty(map, "id_card_positive", authTeacher.id_card_positive);
        putIfNotEmpty(map, "id_card_reverse", authTeacher.id_card_reverse);
        putIfNotEmpty(map, "id_card_photo", authTeacher.id_card_photo);
        putIfNotEmpty(map, "is_coincident", authTeacher.is_coincident);
        putIfNotEmpty(map, "personal_name", authTeacher.artist_name);

        ResultSubscriber<AuthResultBean> resultSubscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).schoolAuth(map));
        // On a result, EventMessage(24, true) is handed to the default EventBus, then the finish
        // screen opens with role 2 and the id_no from the response, and this form closes.
        resultSubscriber.subscribe(bean -> {
            EventBus.getDefault().post(new EventMessage(24, true));
            startActivity(AuthFinishActivity.createIntentWithIdNo(activity, 2, bean.id_no));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to photoUtils, regardless of request code.
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit:
                // Text is kept untrimmed. The checks run in order and stop at the first failure:
                // director name, mobile, at least one proof image, address; the school name is
                // copied but not checked.
                schoolName = et_school_name.getText().toString();
                directorName = et_director_name.getText().toString();
                mobile = et_mobile.getText().toString();
                address = et_address.getText().toString();
                if (TextUtils.isEmpty(directorName)) {
                    showToast("请输入学校负责人姓名");
                    return;
                }
                // Only the length is checked, so any 11-character text passes and a 10-digit
                // number fails.
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (proveImages.isEmpty()) {
                    showToast("请上传学校资质证明");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入学校详细地址");
                    return;
                }
                submitAuth();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_school);
        setTitle("学校入驻");
        resetRightButton();
        photoUtils = new PhotoUtils(activity);
        schoolJson = getIntent().getStringExtra("schoolJson");
        authTeacher = (AuthTeacher) getIntent().getSerializableExtra("authTeacher");
        setupForm();
    }

    /**
     * Grid adapter over proveImages. It loads each image cropped into iv_prove and sets up iv_del,
     * whose taps are handled by the item-child listener registered in setupForm.
     */
    class ProveAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {
        public ProveAdapter(@Nullable List<String> data) {
            // Cells use item_school_prove, the same layout that is inflated for the footer add
            // cell.
            super(R.layout.item_school_prove, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            PicassoHelper.loadImageCropped(mContext, item)
                    .into((ImageView) helper.getView(R.id.iv_prove));

            helper.setGone(R.id.iv_del, true);
            helper.addOnClickListener(R.id.iv_del);
        }
    }
}
