/*
 * Shows the signed-in user's profile. The header holds a background image, a round bordered
 * avatar, the name and the slogan, and below it sit a horizontal row of category tags and a
 * vertical list of title/content rows. onCreate sets up the layout and binds each adapter to a
 * list the activity owns. onResume fetches artistInfo every time the screen returns to the front,
 * so edits made in the edit screens appear on return. Each response refills tagNames and infoList
 * in place and then notifies the adapters. The edit icon opens MyInfoEditActivity for identity 1
 * and OrgInfoEditActivity for any other identity.
 */
package com.solvovio.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.CircleBorderTransform;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseActivity {

    /**
     * Set by MyInfoActivity_ViewBinding from the views with these ids, and set back to null by its
     * unbind.
     */
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.rv_info)
    RecyclerView rv_info;

    TagAdapter tagAdapter;
    InfoAdapter infoAdapter;

    /**
     * The adapters keep these exact list objects, so the lists must be changed in place and never
     * reassigned, or the adapters would go on showing the old lists.
     */
    List<String> tagNames = new ArrayList<>();
    List<ArtistInfoBean.ArtistInfo> infoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        //设置沉浸式
        if (Build.VERSION.SDK_INT >= 21) {
            EmptyViewUtils.setStatusBarLightMode(activity, true);
            // On API 21+ the header is padded at the top by the status-bar height, which keeps its
            // content clear of the status bar.
            ll_header.setPadding(0, EmptyViewUtils.getStatusBarHeight((Context) activity), 0, 0);
        }

        // Runs after setContentView because it configures rv_tag and rv_info.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is the only load call, so it also performs the first load, and it repeats each time
        // the user comes back from an edit screen.
        loadData();
    }

    private void setupViews() {
        setRightIcon(R.mipmap.btn_edit, v -> {
            // Identity 1 gets the personal editor; every other value is passed on to the org
            // editor unchanged.
            if (UserPrefs.getIdentity() == 1)
                startActivity(new Intent(activity, MyInfoEditActivity.class));
            else
                startActivity(OrgInfoEditActivity.newIntent(activity, UserPrefs.getIdentity()));
        });

        rv_tag.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_tag.addItemDecoration(new SheetItemDecoration(activity, dpToPx(3.0F), dpToPx(12.0F), true, R.color.white));
        tagAdapter = new TagAdapter(tagNames);
        // bindToRecyclerView attaches the adapter to rv_tag, so no separate setAdapter call is
        // needed.
        tagAdapter.bindToRecyclerView(rv_tag);

        rv_info.setLayoutManager(new LinearLayoutManager(activity));
        infoAdapter = new InfoAdapter(infoList);
        infoAdapter.bindToRecyclerView(rv_info);
    }

    private void loadData() {
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).artistInfo())
                .subscribe(result -> {
                    final ArtistInfoBean.Artist artist = result.artist;
                    // When artist is missing, the header and tags keep whatever they last showed,
                    // while the info list below is still updated on its own.
                    if (artist != null) {
                        PicassoHelper.loadImageCropped(activity, artist.bg_img).into(iv_bg);
                        PicassoHelper.loadImageCropped(activity, result.artist.artist_img)
                                .transform(new CircleBorderTransform(ContextCompat.getColor(activity, R.color.white), getResources().getDimensionPixelOffset(R.dimen.avatarBorder)))
                                .into(iv_avatar);
                        // Puts the artist name on the first line and the user id from UserPrefs on
                        // the second.
                        tv_name.setText(result.artist.artist_name + "\n" + UserPrefs.getId());
                        tv_slogan.setText(result.artist.artist_slogan);

                        // Clear then addAll replaces the contents: if 3 tags were shown and the
                        // response has 2, only those 2 remain.
                        tagNames.clear();
                        tagNames.addAll(result.artist.category_names);
                        tagAdapter.notifyDataSetChanged();
                    }

                    if (result.artist_info != null) {
                        infoList.clear();
                        infoList.addAll(result.artist_info);
                        infoAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Produces one item_my_info_tag row for each tag string.
     */
    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TagAdapter(@Nullable List<String> data) {
            super(R.layout.item_my_info_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    /**
     * Produces one item_my_info_info row for each info entry, using its title and content.
     */
    class InfoAdapter extends BaseQuickAdapter<ArtistInfoBean.ArtistInfo, BaseViewHolder> {
        InfoAdapter(@Nullable List<ArtistInfoBean.ArtistInfo> data) {
            super(R.layout.item_my_info_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistInfoBean.ArtistInfo item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_content, item.content);
        }
    }
}
