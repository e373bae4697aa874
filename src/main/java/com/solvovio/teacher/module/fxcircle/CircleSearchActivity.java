/*
 * Circle search screen. Before any search it shows hot terms and the user's search history; after
 * a search it shows posts, circles or users. The chosen type lives in searchType and the term in
 * et_search. Tabs, history rows and hot terms set these and then call doSearch, which reads both
 * and swaps the history panel for the results panel. Each result kind has its own list, shared by
 * reference with its adapter and refilled in place. History rows can be deleted one at a time, or
 * all at once through a footer, and every delete reloads the history from the server.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CircleSearchHot;
import com.solvovio.teacher.bean.CircleSearchRecord;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.adapter.CircleAdapter;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActivity {
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    HotAdapter hotAdapter;
    List<CircleSearchHot.Item> hotItems = new ArrayList<>();
    @BindView(R.id.rv_record)
    RecyclerView rv_record;
    RecordAdapter recordAdapter;
    List<CircleSearchRecord.Item> records = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_do_search)
    TextView tv_do_search;
    @BindView(R.id.ll_search_record)
    LinearLayout ll_search_record;
    @BindView(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rv_dynamics)
    RecyclerView rv_dynamics;
    CircleAdapter dynamicsAdapter;
    List<DynamicBean.CoterieDynamics> dynamics = new ArrayList<>();
    @BindView(R.id.rv_circle)
    RecyclerView rv_circle;
    CircleSearchAdapter coterieAdapter;
    List<CoterieBean.Coterie> coteries = new ArrayList<>();
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    UserSearchAdapter userAdapter;
    List<CoterieUser> users = new ArrayList<>();
    /**
     * Holds one of "dynamic", "coterie" or "user", the values the tab listener assigns. The
     * default matches the first tab, but a history row copies its own type field directly.
     */
    String searchType = "dynamic";
    /**
     * Inflated once and attached as the history footer only while the history has entries.
     */
    View footerView;

    /**
     * Deletes all search history on the server and then reloads it, which empties the list and
     * removes the footer. It is triggered only by a tap on the footer.
     */
    private void clearSearchHistory() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delAllSearchHistory())
                .subscribe(o -> {
                    loadSearchHistory();
                });
    }

    /**
     * Clears and notifies first, so an empty response shows no stale rows. A non-empty response
     * refills the list, notifies the adapter and adds the footer; an empty one removes the footer.
     */
    private void loadSearchHistory() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).searchHistory())
                .subscribe(r -> {
                    records.clear();
                    recordAdapter.notifyDataSetChanged();
                    if (!isListEmpty(r.coterie_searchs)) {
                        records.addAll(r.coterie_searchs);
                        recordAdapter.notifyDataSetChanged();
                        recordAdapter.setFooterView(footerView);
                    } else {
                        recordAdapter.removeFooterView(footerView);
                    }
                });
    }

    /**
     * Refills the hot terms and calls notify only when the response contains terms.
     */
    private void loadHotSearches() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getHotSearchs())
                .subscribe(r -> {
                    hotItems.clear();
                    if (!isListEmpty(r.hot_searchs)) {
                        hotItems.addAll(r.hot_searchs);
                        hotAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Runs once from onCreate. Afterwards, history is reloaded only after deletions.
     */
    private void loadInitialData() {
        loadHotSearches();
        loadSearchHistory();
    }

    private void initViews() {
        // The IME search action is routed through a click on tv_do_search, so it passes the same
        // fast-click guard and hides the keyboard. Returning false keeps the editor's default
        // handling.
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                tv_do_search.performClick();
            }
            return false;
        });

        rv_hot.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_hot.addItemDecoration(new SheetItemDecoration(activity, dpToPx(13), 0, true, R.color.white));
        hotAdapter = new HotAdapter(hotItems);
        hotAdapter.bindToRecyclerView(rv_hot);
        // Fills the box with the hot term, puts the cursor at its end and forces a post search.
        // searchType is set before tab 0 is selected, so the tab listener, if it fires, maps to
        // the same value.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            et_search.setText(hotItems.get(position).content);
            et_search.setSelection(hotItems.get(position).content.length());
            searchType = "dynamic";
            tab_layout.getTabAt(0).select();
            doSearch();
        });

        rv_record.setLayoutManager(new LinearLayoutManager(activity));
        recordAdapter = new RecordAdapter(records);
        recordAdapter.bindToRecyclerView(rv_record);
        // Restores both the word and the type of the history row. getTypeIndex must follow the tab
        // order added below: 0 posts, 1 circles, 2 users.
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            et_search.setText(records.get(position).search_word);
            searchType = records.get(position).type;
            tab_layout.getTabAt(records.get(position).getTypeIndex()).select();
            doSearch();
        });
        // Inflated with no parent so it can be added to and removed from the adapter repeatedly;
        // tapping it clears all history.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_clear_search, null);
        footerView.setOnClickListener(v -> {
            clearSearchHistory();
        });

        rv_dynamics.setLayoutManager(new LinearLayoutManager(activity));
        rv_dynamics.addItemDecoration(new SheetItemDecoration(activity, dpToPx(10), dpToPx(10), false, R.color.grey_bg));
        dynamicsAdapter = new CircleAdapter(dynamics, this);
        // CircleAdapter is given this activity, and init runs before the adapter is bound to its
        // RecyclerView.
        dynamicsAdapter.hideContent();
        dynamicsAdapter.bindToRecyclerView(rv_dynamics);
        dynamicsAdapter.setEmptyView(R.layout.empty_view_small);

        rv_circle.setLayoutManager(new LinearLayoutManager(activity));
        rv_circle.addItemDecoration(new SheetItemDecoration(activity, dpToPx(10), dpToPx(10), false, R.color.grey_bg));
        coterieAdapter = new CircleSearchAdapter(coteries);
        coterieAdapter.bindToRecyclerView(rv_circle);
        coterieAdapter.setEmptyView(R.layout.empty_view_small);
        coterieAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen takes the circle id as a string, so the numeric coterie_id is
            // concatenated with "".
            startActivity(CircleDetailActivity.createIntent(activity, coteries.get(position).coterie_id + ""));
        });

        rv_user.setLayoutManager(new LinearLayoutManager(activity));
        rv_user.addItemDecoration(new SheetItemDecoration(activity, dpToPx(0.5f), dpToPx(10), false, R.color.grey_bg));
        userAdapter = new UserSearchAdapter(users);
        userAdapter.bindToRecyclerView(rv_user);
        userAdapter.setEmptyView(R.layout.empty_view_small);

        // The three titles below must match the strings in the onTabSelected switch exactly.
        tab_layout.addTab(tab_layout.newTab().setText("帖子"));
        tab_layout.addTab(tab_layout.newTab().setText("圈子"));
        tab_layout.addTab(tab_layout.newTab().setText("用户"));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Maps the title text to searchType and searches again with the same term. A title
            // that matches no case leaves searchType at its previous value.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // map the tab title to the search type sent to the server
                switch (tab.getText().toString()) {
                    case "帖子":
                        searchType = "dynamic";
                        break;
                    case "圈子":
                        searchType = "coterie";
                        break;
                    case "用户":
                        searchType = "user";
                        break;
                }
                doSearch();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Re-tapping the current tab does nothing, so it does not rerun the search.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Hides all three result lists and clears their data before reading the term, so even a blank
     * term removes earlier results. A blank term returns before any request and leaves the panels
     * as they are. For a non-blank term, each returned list is handled independently of
     * searchType. A list with items is shown and refilled. A list that is present but empty is
     * still shown, so its empty_view_small appears. A null list stays hidden. For example,
     * coterie_dynamics = [] and users = null show rv_dynamics with its empty view and keep rv_user
     * gone. Every successful response then swaps the history panel for the results panel.
     */
    private void doSearch() {
        rv_dynamics.setVisibility(View.GONE);
        rv_circle.setVisibility(View.GONE);
        rv_user.setVisibility(View.GONE);

        dynamics.clear();
        coteries.clear();
        users.clear();
        // Trimming makes a whitespace-only entry count as blank.
        String searchWord = et_search.getText().toString().trim();

        if (TextUtils.isEmpty(searchWord)) return;

        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).search(searchWord, searchType))
                .subscribe(result -> {
                    if (!isListEmpty(result.search_data.coterie_dynamics)) {
                        rv_dynamics.setVisibility(View.VISIBLE);
                        dynamics.clear();
                        dynamics.addAll(result.search_data.coterie_dynamics);
                        dynamicsAdapter.notifyDataSetChanged();
                    }
                    if (!isListEmpty(result.search_data.coteries)) {
                        rv_circle.setVisibility(View.VISIBLE);
                        coteries.clear();
                        coteries.addAll(result.search_data.coteries);
                        coterieAdapter.notifyDataSetChanged();
                    }
                    if (!isListEmpty(result.search_data.users)) {
                        rv_user.setVisibility(View.VISIBLE);
                        users.clear();
                        users.addAll(result.search_data.users);
                        userAdapter.notifyDataSetChanged();
                    }
                    if (result.search_data.coterie_dynamics != null && result.search_data.coterie_dynamics.isEmpty())
                        rv_dynamics.setVisibility(View.VISIBLE);
                    if (result.search_data.coteries != null && result.search_data.coteries.isEmpty())
                        rv_circle.setVisibility(View.VISIBLE);
                    if (result.search_data.users != null && result.search_data.users.isEmpty())
                        rv_user.setVisibility(View.VISIBLE);

                    ll_search_record.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);
                });
    }

    @OnClick({R.id.ibtn_back, R.id.tv_do_search})
    public void onClick(View view) {
        // Drops taps that come too close together, so a double tap sends one search, not two.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.tv_do_search:
                doSearch();
                UiUtils.hideSoftInput(activity);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_search);

        initViews();
        loadInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the search when returning from a detail screen, so results such as follow states
        // are current. On the first resume the box is empty, so this only hides the result lists.
        if (dynamicsAdapter != null) {
            doSearch();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CircleSearchActivity.class);
    }


    /**
     * The follow button chooses its request from item.isCare() at the moment of the tap. The view
     * and item.is_care change only after the server call succeeds; a failed call leaves both
     * unchanged.
     */
    class UserSearchAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {

        UserSearchAdapter(@Nullable List<CoterieUser> data) {
            super(R.layout.item_circle_search_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            helper.setText(R.id.tv_username, item.username);
            PicassoHelper.loadImageCropped(mContext, item.avatar).into(((ImageView) helper.getView(R.id.iv_avatar)));
            TextView tv_attention = helper.getView(R.id.tv_attention);
            tv_attention.setSelected(item.isCare());
            tv_attention.setText(item.isCare() ? "已关注" : "+关注");
            tv_attention.setOnClickListener(v -> {
                if (item.isCare()) {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieCare(item.user_id))
                            .subscribe(bean -> {
                                tv_attention.setSelected(false);
                                item.is_care = 0;
                                tv_attention.setText("+关注");
                                tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
                            });
                } else {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieCare(item.user_id))
                            .subscribe(bean -> {
                                tv_attention.setSelected(true);
                                item.is_care = 1;
                                tv_attention.setText("已关注");
                                tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            });
                }
            });
        }
    }

    class CircleSearchAdapter extends BaseQuickAdapter<CoterieBean.Coterie, BaseViewHolder> {

        CircleSearchAdapter(@Nullable List<CoterieBean.Coterie> data) {
            super(R.layout.item_circle_search_circle, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieBean.Coterie item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_slogan, item.slogan);
            PicassoHelper.loadImageCropped(mContext, item.avatar).into(((ImageView) helper.getView(R.id.iv_avatar)));
        }
    }

    /**
     * The delete button removes one record by its coterie_search_id and then reloads the whole
     * history. Taps on the row itself are handled by the listener set in initViews.
     */
    class RecordAdapter extends BaseQuickAdapter<CircleSearchRecord.Item, BaseViewHolder> {

        RecordAdapter(@Nullable List<CircleSearchRecord.Item> data) {
            super(R.layout.item_circle_search_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleSearchRecord.Item item) {
            helper.setText(R.id.tv_name, item.search_word);
            helper.getView(R.id.ibtn_del).setOnClickListener(v -> {
                new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delOneSearchHistory(item.coterie_search_id))
                        .subscribe(result -> {
                            loadSearchHistory();
                        });
            });
        }
    }

    /**
     * Only renders the term text; taps are handled by the listener set in initViews.
     */
    class HotAdapter extends BaseQuickAdapter<CircleSearchHot.Item, BaseViewHolder> {

        HotAdapter(@Nullable List<CircleSearchHot.Item> data) {
            super(R.layout.item_circle_search_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleSearchHot.Item item) {
            helper.setText(R.id.tv_name, item.content);
        }
    }
}
