/*
 * Edit screen for the same profile. It shows the avatar, name, categories and slogan, plus an
 * editable list of info rows. Every edit ends in updateField: an avatar upload, a category popup,
 * text entry in InputActivity for the slogan or a row, or the teaching-age picker. updateField
 * sends artist_id plus one key/value to updateArtist and, on success, calls loadData again so the
 * screen reflects the server. The artist field is the shared gate: clicks and updates do nothing
 * until a load has set it. Results from launched screens come back through onActivityResult, told
 * apart by REQUEST_AVATAR and REQUEST_FIELD.
 */
package com.solvovio.teacher.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bigkoo.pickerview.SingleOptionsPickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ImgUploadActivity;
import com.solvovio.teacher.module.common.InputActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.PopClassType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyInfoEditActivity extends BaseActivity {

    static final int REQUEST_AVATAR = 0;
    /**
     * Shared by the slogan and every info row; the field name comes back in the "key" extra, so
     * one code is enough.
     */
    static final int REQUEST_FIELD = 1;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until artistInfo returns an artist, and it gates both onClick and updateField.
     */
    ArtistInfoBean.Artist artist;
    /**
     * Created on first use and then reused, so later openings keep the same popup object.
     */
    PopClassType classTypePopup;
    InfoEditAdapter infoAdapter;

    List<ArtistInfoBean.ArtistInfo> infoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_info_edit);

        setupViews();
        // Loads only once here; later refreshes come from the success callback in updateField.
        loadData();
    }

    private void setupViews() {
        setTitle("个人信息");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        infoAdapter = new InfoEditAdapter(infoList);
        infoAdapter.bindToRecyclerView(recyclerView);
    }

    private void loadData() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).artistInfo())
                .subscribe(result -> {
                    // Assigned even when null, so a response without an artist keeps clicks and
                    // updates blocked.
                    artist = result.artist;
                    if (artist != null) {
                        PicassoHelper.loadAvatar(activity, artist.artist_img).transform(new CircleCropTransform()).into(iv_avatar);
                        tv_name.setText(result.artist.artist_name);
                        tv_category.setText(result.artist.getCategoryNames());
                        tv_slogan.setText(result.artist.artist_slogan);
                    }

                    if (result.artist_info != null) {
                        infoList.clear();
                        infoList.addAll(result.artist_info);
                        infoAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are cancelled or not OK are ignored, so nothing is sent to the server.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            default:
                break;
            case REQUEST_AVATAR:
                final String imgUrl = data.getStringExtra("img_url");
                // The new avatar is shown at once from the returned URL, before the server update
                // and reload complete.
                PicassoHelper.loadAvatar(activity, imgUrl).transform(new CircleCropTransform()).into(iv_avatar);
                updateField("artist_img", imgUrl);
                break;
            case REQUEST_FIELD:
                final String content = data.getStringExtra("content");
                // key is the field name passed to newIntentWithKey, for example "artist_slogan"
                // from the slogan row.
                final String key = data.getStringExtra("key");
                updateField(key, content);
                break;
        }
    }

    @OnClick({R.id.ll_avatar, R.id.ll_category, R.id.ll_slogan})
    public void onClick(View view) {
        if (isFastClick()) return;

        // 1. 数据如果没加载成功，不允许点击，防止异常
        if (artist == null) return;

        switch (view.getId()) {
            case R.id.ll_category:
                if (classTypePopup == null) {
                    classTypePopup = new PopClassType(activity, null, 4);
                }
                // The listener is set again on every opening and runs when the popup closes; it
                // first removes the confirm button that was added when the popup opened.
                classTypePopup.setOnDismissListener(() -> {
                    hideRightButton();

                    // More than 4 selections clears the shown categories and their tag, and no
                    // update is sent.
                    if (classTypePopup.getSelectedList().size() > 4) {
                        showToast("不能超过4项");
                        tv_category.setText("");
                        tv_category.setTag(null);
                        return;
                    }

                    // Only a non-empty selection is saved; an empty one leaves the earlier text
                    // and tag in place.
                    if (classTypePopup.getSelectedIds() != null && classTypePopup.getSelectedIdsArray().length != 0) {
                        tv_category.setText(classTypePopup.getSelectedTexts());
                        tv_category.setTag(classTypePopup.getSelectedIds());
                        updateField("category_ids", classTypePopup.getSelectedIds());
                    }
                });
                // Preselects the artist's current category ids before the popup is shown.
                classTypePopup.setSelectIds(artist.category_ids);
                classTypePopup.showAsDropDown(toolbar);
                setRightTextOnly("确定");
                break;
            case R.id.ll_avatar:
                // The uploaded image URL returns as "img_url" under REQUEST_AVATAR.
                startActivityForResult(ImgUploadActivity.newIntentWithOptions(activity, true, 9, 9), REQUEST_AVATAR);

                break;
            case R.id.ll_slogan:
                startActivityForResult(InputActivity.newIntentWithKey(activity, "座右铭", artist.artist_slogan, "artist_slogan"), REQUEST_FIELD);
                break;
        }
    }

    private void updateField(String key, String value) {
        if (artist == null) return;
        // params carries only artist_id and the single edited key, so each call changes one field.
        HashMap params = new HashMap<>();
        putIfNotEmpty(params, "artist_id", artist.artist_id);
        putIfNotEmpty(params, key, value);

        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).updateArtist(params))
                .subscribe(result -> loadData(), ResultSubscriber.errorAction);
    }

    /**
     * Filled on first use and then kept, so later openings of the picker reuse the same entries.
     */
    List<String> ageList = new ArrayList<>();

    private void showAgePicker() {
        if (ageList.isEmpty())
            for (int i = 0; i < 70; i++) ageList.add("" + i);
        SingleOptionsPickerView pvCustomOptions = new SingleOptionsPickerView(activity);
        // The callback passes its first argument, the age string, on to updateField as
        // teaching_age.
        pvCustomOptions.setOnOptionSelectListener((age, position) -> updateField("teaching_age", age));
        pvCustomOptions.setPicker(ageList, 0);
        pvCustomOptions.show();
    }

    /**
     * Each row shows its title and content, and tapping the row body edits the field named by
     * field_name.
     */
    class InfoEditAdapter extends BaseQuickAdapter<ArtistInfoBean.ArtistInfo, BaseViewHolder> {
        InfoEditAdapter(@Nullable List<ArtistInfoBean.ArtistInfo> data) {
            super(R.layout.item_my_info_edit, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ArtistInfoBean.ArtistInfo item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_content, item.content);

            helper.getView(R.id.ll_body)
                    .setOnClickListener(view -> {
                        // Putting the constant first makes a null field_name fall through to the
                        // text-input branch.
                        if ("teaching_age".equals(item.field_name)) {
                            showAgePicker();
                        } else {
                            // The row's field_name is sent as the key and comes back with
                            // REQUEST_FIELD for updateField.
                            startActivityForResult(InputActivity.newIntentWithKey(mContext, item.title, item.content, item.field_name), REQUEST_FIELD);
                        }
                    });
        }
    }
}
