/*
 * Shows a circle's summary for management and opens its sub-screens. On each onResume,
 * loadCoterieDetail fetches the detail for the coterie_id extra, stores it in coterieDetail, and fills
 * in the avatar, title, role, level, slogan and counts. The info entry hands that stored detail,
 * as JSON, to CircleInfoActivity. The announcement, ban and complaint entries pass only
 * coterie_id.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;

public class CircleManageActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.tv_dynamic_num)
    TextView tv_dynamic_num;
    @BindView(R.id.tv_role_type)
    TextView tv_role_type;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_announce)
    TextView tv_announce;

    /**
     * Read from the role_type extra in onCreate, and set to 2 when the extra is absent.
     */
    int roleType;
    /**
     * Filled by the latest fetch. The info tap serialises whatever this field holds at that
     * moment.
     */
    CoterieDetail coterieDetail;

    /**
     * coterie_id is read back from this intent by the fetch and by every branch of onClick.
     */
    public static Intent createIntent(Activity activity, String coterie_id, int roleType) {
        return new Intent(activity, CircleManageActivity.class).putExtra("coterie_id", coterie_id).putExtra("role_type", roleType);
    }

    /**
     * The fetched detail is stored before showCoterieInfo runs, because that method reads only the
     * field.
     */
    private void loadCoterieDetail() {
        new ResultSubscriber<CoterieDetail>(RetrofitClient.createService(FxCircleAPIService.class).getCoterieDetail(getIntent().getStringExtra("coterie_id")))
                .subscribe(coterieDetail -> {
                    this.coterieDetail = coterieDetail;
                    showCoterieInfo();
                });
    }

    private void showCoterieInfo() {
        PicassoHelper.loadImageCropped(activity, coterieDetail.coterie.avatar)
                .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3.0F)))
                .into(iv_avatar);
        tv_title.setText(coterieDetail.coterie.title);
        // Role and count labels are built as a fixed prefix plus the server value, such as the
        // prefix followed by care_num or dynamic_num.
        tv_role_type.setText("当前身份：" + coterieDetail.coterie.role_type_text);
        tv_level.setText(coterieDetail.coterie.level);
        tv_slogan.setText(coterieDetail.coterie.slogan);
        tv_people_num.setText("关注：" + coterieDetail.coterie.care_num);
        tv_dynamic_num.setText("帖子：" + coterieDetail.coterie.dynamic_num);
    }

    @OnClick({R.id.tv_info, R.id.tv_announce, R.id.tv_ban, R.id.tv_complain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                // CircleInfoActivity receives the detail as JSON and the id separately, and it
                // does not fetch the detail again.
                startActivity(CircleInfoActivity.createIntent(activity, new Gson().toJson(coterieDetail), getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_announce:
                startActivity(AnnounceActivity.newIntent(activity, getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_ban:
                startActivity(CircleBanActivity.newIntent(activity, getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_complain:
                startActivity(CircleComplainActivity.newIntent(activity, getIntent().getStringExtra("coterie_id")));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manage);

        setTitle("管理");
        roleType = getIntent().getIntExtra("role_type", 2);
        findViewById(R.id.tv_manager).setOnClickListener(v -> startActivity(CircleManageListActivity.newIntent(activity, getIntent().getStringExtra("coterie_id"), roleType)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CircleInfoActivity finishes after saving. Fetching here rather than in onCreate means
        // those saved edits are shown when this screen comes back.
        loadCoterieDetail();
    }
}
