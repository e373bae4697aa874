/*
 * Lets the user pick one or more authentication types for the role given in the intent, then moves
 * on to the first authentication step. onCreate reads the role, builds the list and its adapter,
 * and then requests the types from the server. The adapter, the item click listener and the
 * response callback all work on the same authTypes list, so toggles and refills both go through
 * it. Pressing next joins the selected items' type ids and protocol ids into comma-separated
 * strings inside an AuthTeacher, which is handed to AuthStep1Activity. An EventMessage with code
 * 24 closes the screen.
 */
package com.solvovio.teacher.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.AuthTeacher;
import com.solvovio.teacher.bean.AuthTypesBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.f.RoleNames;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.AuthAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.SheetItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AuthTypesActivity extends BaseActivity {
    @BindView(R.id.rv_types) RecyclerView rv_types;

    AuthTypesAdapter adapter;
    /**
     * The same list instance is given to the adapter and changed in place by the load callback and
     * the click listener. It is never reassigned.
     */
    List<AuthTypesBean.AuthTypes> authTypes = new ArrayList<>();
    int roleType; // 什么角色签约
    /**
     * Rebuilt from scratch on every tap of next; see onClick.
     */
    String typeIds;
    String protocolIds;

    /**
     * role_type is the only extra. onCreate falls back to 0 when it is missing.
     */
    public static Intent newIntent(Activity activity, int roleType){
        return new Intent(activity, AuthTypesActivity.class).putExtra("role_type",roleType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roleType = getIntent().getIntExtra("role_type", 0);
        setContentView(R.layout.activity_auth_types);
        EventBus.getDefault().register(this);
        // setupViews runs before the request so that adapter already exists when the response
        // callback calls notifyDataSetChanged on it.
        setupViews();
        loadAuthTypes();
    }

    private void loadAuthTypes() {
        // Fetches the authentication types. A list that isListEmpty rejects leaves the current
        // items and selections untouched. Otherwise the list is replaced wholesale, which also
        // drops any selections made before the response arrived.
        ResultSubscriber<AuthTypesBean> subscriber = new ResultSubscriber<>(RetrofitClient.createService(AuthAPIService.class).getAuthTypes());
        subscriber.subscribe(bean -> {
            if (!isListEmpty(bean.auth_types)){
                authTypes.clear();
                authTypes.addAll(bean.auth_types);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupViews() {
        // The title is the role name followed by "签约".
        setTitle(RoleNames.getRoleName(roleType) + "签约");
        rv_types.setLayoutManager(new LinearLayoutManager(activity));
        rv_types.addItemDecoration(new SheetItemDecoration(activity, dpToPx(25), 0, false, R.color.transparent));
        adapter = new AuthTypesAdapter(authTypes);
        adapter.bindToRecyclerView(rv_types);

        // A tap only flips the item's selected flag, so any number of items can be selected at
        // once. The row is then redrawn from that flag.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            authTypes.get(position).selected = !authTypes.get(position).selected;
            adapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.tv_next)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                AuthTeacher data = new AuthTeacher();

                // Reset before each join so that a second tap on next does not append onto the ids
                // from the first.
                typeIds = "";
                protocolIds = "";
                for (AuthTypesBean.AuthTypes authTypes : authTypes) {
                    if (authTypes.selected) {
                        // A separator is added only once something has been written. For example,
                        // selected items with type ids 3 and 7 give "3,7". With nothing selected,
                        // both strings stay empty and the next step still starts.
                        if (typeIds.length() > 0){
                            typeIds += ",";
                        }
                        if (protocolIds.length() > 0){
                            protocolIds += ",";
                        }
                        typeIds += authTypes.type_id;
                        protocolIds += authTypes.protocol_id;
                    }
                }
                data.type_ids = typeIds;
                data.protocol_id = protocolIds;
                startActivity(AuthStep1Activity.createIntent(activity, roleType, data));

                break;
        }
    }

    /**
     * Row adapter over authTypes. Each row is drawn entirely from its item, so notifying a change
     * is enough to show a toggled selection.
     */
    class AuthTypesAdapter extends BaseQuickAdapter<AuthTypesBean.AuthTypes, BaseViewHolder> {
        public AuthTypesAdapter(@Nullable List<AuthTypesBean.AuthTypes> types) {
            super(R.layout.item_auth_types, types);
        }

        @Override
        protected void convert(BaseViewHolder helper, AuthTypesBean.AuthTypes item) {
            // Both icons are loaded on every bind. The selected flag then decides which image is
            // shown, and which background drawable and text colour apply.
            PicassoHelper.loadImageCropped(mContext, item.unselected_icon).into((ImageView) helper.getView(R.id.iv_type));
            PicassoHelper.loadImageCropped(mContext, item.selected_icon).into((ImageView) helper.getView(R.id.iv_type_selected));
            helper.setGone(R.id.iv_type, !item.selected);
            helper.setGone(R.id.iv_type_selected, item.selected);
            helper.setBackgroundRes(R.id.rv_type, item.selected ? R.drawable.bg_accent_border2_corner3 : R.drawable.bg_grey_border2_corner3);
            helper.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, item.selected ? R.color.colorAccent : R.color.text_color_light));
            helper.setText(R.id.tv_type, item.type_name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventMessage with code 24 finishes this screen; other codes are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage event){
        if (event.code == 24){
            finish();
        }
    }
}
