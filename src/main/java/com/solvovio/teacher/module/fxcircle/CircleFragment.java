/*
 * Shows a feed of circle posts beneath three list headers: a count header, a horizontal list of
 * hot circles and a three-tab bar. Each tab keeps its own accumulated list and 1-based page
 * counter. `dynamics`, the list the adapter shows, is refilled from the selected tab's list after
 * each reply. `onResume` and a swipe refresh reset every counter to 1 and reload when a user is
 * logged in. Load-more raises only the current tab's counter. Replies that no longer match the
 * current tab or page are dropped. Header views are reached by id through the adapter's header
 * layout. Event-bus registration spans from `createContentView` to `onDestroyView`.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.common.adapter.CircleAdapter;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {

    /**
     * Filled in and cleared by `CircleFragment_ViewBinding`.
     */
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_circle) RecyclerView rv_circle;

    CircleAdapter circleAdapter;
    HotCircleAdapter hotAdapter;
    /**
     * `hotAdapter` shares this list, so it is cleared and refilled in place rather than replaced.
     */
    List<CoterieBean.Coterie> hotCoteries = new ArrayList<>();
    /**
     * Per-tab lists that grow by one page per reply; `dynamics` is the list the adapter holds.
     */
    List<DynamicBean.CoterieDynamics> recommendDynamics = new ArrayList<>();
    List<DynamicBean.CoterieDynamics> questionDynamics = new ArrayList<>();
    List<DynamicBean.CoterieDynamics> careDynamics = new ArrayList<>();
    List<DynamicBean.CoterieDynamics> dynamics = new ArrayList<>();
    /**
     * Page counters start at 1; load-more increments the current tab's counter, and a failed load
     * rolls it back.
     */
    int recommendPage = 1;
    int questionPage = 1;
    int carePage = 1;
    /**
     * One of "recommend", "question" or "care"; it is sent as the request's tab parameter and also
     * chooses which counter and list are used.
     */
    public String currentTab = "recommend";

    @Override
    public View createContentView() {
        // Paired with the unregister in `onDestroyView`.
        EventBus.getDefault().register(this);
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_circle, null);
    }

    @Override
    public void initData() {
        super.initData();

        // Refresh reloads posts and hot circles only for a logged-in user, but counts always. The
        // spinner is stopped at once instead of waiting for the replies.
        srl_refresh.setOnRefreshListener(() -> {
            if (UserPrefs.isLoggedIn()) {
                recommendPage = questionPage = carePage = 1;
                loadDynamics();
                loadHotCoteries();
            }
            loadCounts();
            srl_refresh.setRefreshing(false);
        });

        rv_circle.setLayoutManager(new LinearLayoutManager(context));
        rv_circle.setNestedScrollingEnabled(false);
        circleAdapter = new CircleAdapter(dynamics, getActivity());
        circleAdapter.hideContent();
        circleAdapter.bindToRecyclerView(rv_circle);
        // Keeps the headers visible while the empty view is shown.
        circleAdapter.setHeaderAndEmpty(true);
        // The adapter calls back into this fragment to refresh the header counts.
        circleAdapter.setListener(() -> loadCounts());

        // Header 0 holds the count views that `loadCounts` later finds by id.
        View headView = LayoutInflater.from(context).inflate(R.layout.header_circle_count, null);
        // All three entries open a screen only for a logged-in user; otherwise they ask the host,
        // cast to `MainActivity2`, to start login.
        headView.findViewById(R.id.tv_circle).setOnClickListener(v -> {
            if (UserPrefs.isLoggedIn())
                startActivity(CircleListActivity.createIntent(activity));
            else
                ((MainActivity2) getActivity()).toLogin(UserPrefs.getLoginTarget());
        });
        headView.findViewById(R.id.rl_reply).setOnClickListener(v -> {
            if (UserPrefs.isLoggedIn())
                startActivity(CircleReplyActivity.createIntent(activity));
            else
                ((MainActivity2) getActivity()).toLogin(UserPrefs.getLoginTarget());
        });
        headView.findViewById(R.id.tv_attention).setOnClickListener(v -> {
            if (UserPrefs.isLoggedIn())
                startActivity(CircleAttentionActivity.newIntent(activity));
            else
                ((MainActivity2) getActivity()).toLogin(UserPrefs.getLoginTarget());
        });
        circleAdapter.addHeaderView(headView, 0);

        // The hot-circle header, the tab header and load-more are only set up if a user is logged
        // in when `initData` runs.
        if (UserPrefs.isLoggedIn()) {
            //热门圈子
            View headHot = LayoutInflater.from(context).inflate(R.layout.header_hot_circle, null);
            hotAdapter = new HotCircleAdapter(hotCoteries);
            // Opens the circle's detail screen, passing its id as a string.
            hotAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(CircleDetailActivity.createIntent(getActivity(), hotCoteries.get(position).coterie_id + "")));
            hotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_complain:
                        // A selected label means the user does not follow this circle yet (see
                        // `convert`), so only then is a follow request sent; on success the label
                        // and its selection change, and the counts and hot list reload.
                        if (view.isSelected()) {
                            new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                    .followCoterie(hotAdapter.getData().get(position).coterie_id + ""))
                                    .subscribe(bean -> {
                                        ((TextView) view).setText("已关注");
                                        view.setSelected(false);
                                        loadCounts();
                                        loadHotCoteries();
                                    });
                        }
                        break;
                }
            });
            RecyclerView rv_hot_circle = (RecyclerView) headHot.findViewById(R.id.rv_hot_circle);
            rv_hot_circle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_hot_circle.setAdapter(hotAdapter);
            circleAdapter.addHeaderView(headHot, 1);
            //标签切换
            View headTab = LayoutInflater.from(context).inflate(R.layout.header_circle_tab, null);
            TabLayout tabLayout = (TabLayout) headTab.findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("帖子"));
            tabLayout.addTab(tabLayout.newTab().setText("问答"));
            tabLayout.addTab(tabLayout.newTab().setText("关注"));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Branches on the tab's label text, so these cases must match the labels added
                    // above. Picking a tab resets that tab's counter to 1 before loading.
                    switch (tab.getText().toString()) {
                        case "帖子":
                            currentTab = "recommend";
                            recommendPage = 1;
                            loadDynamics();
                            break;
                        case "问答":
                            currentTab = "question";
                            questionPage = 1;
                            loadDynamics();
                            break;
                        case "关注":
                            currentTab = "care";
                            carePage = 1;
                            loadDynamics();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            circleAdapter.addHeaderView(headTab, 2);
            // The counter is raised before the request; example: on "question" with `questionPage`
            // 2, a load-more requests page 3.
            circleAdapter.setOnLoadMoreListener(() -> {
                switch (currentTab) {
                    case "recommend":
                        recommendPage++;
                        break;
                    case "question":
                        questionPage++;
                        break;
                    case "care":
                        carePage++;
                        break;
                }
                loadDynamics();
            }, rv_circle);
        }
    }

    /**
     * Wired by the view binding; search needs a logged-in user.
     */
    @OnClick({R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                if (UserPrefs.isLoggedIn())
                    startActivity(CircleSearchActivity.createIntent(context));
                else
                    ((MainActivity2) getActivity()).toLogin(UserPrefs.getLoginTarget());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Only event code 53 is handled, and it reloads the hot circles.
        if (eventMessage.code == 53)
            loadHotCoteries();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same reset-and-reload as swipe refresh, run every time the fragment resumes.
        if (UserPrefs.isLoggedIn()) {
            recommendPage = questionPage = carePage = 1;
            loadDynamics();
            loadHotCoteries();
        }
        loadCounts();
    }

    /**
     * 加载动态列表
     */
    private void loadDynamics() {
        // `post_type` is always sent empty; `page` stays 1 unless `currentTab` matches one of the
        // three tabs.
        String post_type = "";
        int page = 1;
        if (TextUtils.equals(currentTab, "recommend"))
            page = recommendPage;
        if (TextUtils.equals(currentTab, "question"))
            page = questionPage;
        if (TextUtils.equals(currentTab, "care"))
            page = carePage;
        // The tab and page are captured at request time so the reply can be checked against the
        // state at the time it arrives. Example: the user requests page 2 of "recommend", then
        // switches to "question"; the reply's `requestTab` no longer matches and it is dropped.
        final String requestTab = currentTab;
        final int requestPage = page;
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getDynamics(currentTab, 0, post_type, page))
                .subscribe(dynamicBean -> {
                    // A reply for a tab or page that is no longer the current one is dropped.
                    if (!TextUtils.equals(requestTab, currentTab) || requestPage != pageOf(requestTab))
                        return;
                    // On page 1 the tab's list is cleared first, so a refresh replaces the list;
                    // later pages append. `dynamics` is then rebuilt from the whole tab list.
                    if (TextUtils.equals(currentTab, "recommend")) {
                        if (recommendPage == 1)
                            recommendDynamics.clear();
                        recommendDynamics.addAll(dynamicBean.coterie_dynamics);
                        dynamics.clear();
                        dynamics.addAll(recommendDynamics);
                        circleAdapter.loadMoreComplete();
                        circleAdapter.notifyDataSetChanged();
                        // Once the returned page reaches the total, for example `page_no` 3 of
                        // `total_page` 3, the small empty view is set and load-more is closed for
                        // this list.
                        if (dynamicBean.page_info.page_no >= dynamicBean.page_info.total_page) {
                            circleAdapter.setEmptyView(R.layout.empty_view_small);
                            circleAdapter.loadMoreEnd();
                        }
                        // Each branch returns, so at most one tab's list is updated per reply.
                        return;
                    }
                    if (TextUtils.equals(currentTab, "question")) {
                        if (questionPage == 1)
                            questionDynamics.clear();
                        questionDynamics.addAll(dynamicBean.coterie_dynamics);
                        dynamics.clear();
                        dynamics.addAll(questionDynamics);
                        circleAdapter.loadMoreComplete();
                        circleAdapter.notifyDataSetChanged();
                        if (dynamicBean.page_info.page_no >= dynamicBean.page_info.total_page) {
                            circleAdapter.setEmptyView(R.layout.empty_view_small);
                            circleAdapter.loadMoreEnd();
                        }
                        return;
                    }
                    if (TextUtils.equals(currentTab, "care")) {
                        if (carePage == 1)
                            careDynamics.clear();
                        careDynamics.addAll(dynamicBean.coterie_dynamics);
                        dynamics.clear();
                        dynamics.addAll(careDynamics);
                        circleAdapter.loadMoreComplete();
                        circleAdapter.notifyDataSetChanged();
                        if (dynamicBean.page_info.page_no >= dynamicBean.page_info.total_page) {
                            circleAdapter.setEmptyView(R.layout.empty_view_small);
                            circleAdapter.loadMoreEnd();
                        }
                        return;
                    }
                }, throwable -> {
                    // On failure the load-more state is cleared so the user can retry; the page
                    // counter already advanced is rolled back so the failed page is requested again.
                    if (requestPage > 1 && requestPage == pageOf(requestTab)) {
                        if (TextUtils.equals(requestTab, "recommend"))
                            recommendPage--;
                        if (TextUtils.equals(requestTab, "question"))
                            questionPage--;
                        if (TextUtils.equals(requestTab, "care"))
                            carePage--;
                    }
                    circleAdapter.loadMoreComplete();
                    // After the local cleanup, the shared error handler reports the failure.
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    /**
     * Any tab other than "question" or "care" maps to the recommend counter.
     */
    private int pageOf(String tab) {
        if (TextUtils.equals(tab, "question"))
            return questionPage;
        if (TextUtils.equals(tab, "care"))
            return carePage;
        return recommendPage;
    }

    /**
     * 加载热门圈子
     */
    private void loadHotCoteries() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getHotCoteries())
                .subscribe(coterieBean -> {
                    hotCoteries.clear();
                    hotCoteries.addAll(coterieBean.coteries);
                    // The hot header is hidden when the list is empty and shown again here
                    // when later results arrive.
                    circleAdapter.getHeaderLayout().findViewById(R.id.ll_hot).setVisibility(hotCoteries.isEmpty() ? View.GONE : View.VISIBLE);
                    // The adapter holds `hotCoteries`, so a notify is enough for it to show the
                    // new contents.
                    hotAdapter.notifyDataSetChanged();
                });
    }

    /**
     * 加载数量
     */
    private void loadCounts() {
        // Counts are requested for `App.currentUser` whether or not the login check passes.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getCoterieCounts(App.currentUser.getUser_id()))
                .subscribe(coterieCount -> {
                    ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_circle)).setText(Html.fromHtml("我的圈子  <font color='#999999'>" + coterieCount.count_coteries + "</font>"));
                    ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_attention)).setText(Html.fromHtml("我关注的  <font color='#999999'>" + coterieCount.count_users + "</font>"));
                    // The reply badge appears only for a non-"0" count and is hidden again
                    // by this method when the count is "0".
                    if (!TextUtils.equals("0", coterieCount.count_comments)) {
                        circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count).setVisibility(View.VISIBLE);
                        ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count)).setText(coterieCount.count_comments);
                    } else {
                        circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 热门圈子数据适配器
     */
    class HotCircleAdapter extends BaseQuickAdapter<CoterieBean.Coterie, BaseViewHolder> {

        /**
         * `data` becomes the adapter's list; the fragment passes `hotCoteries`, which it mutates
         * in place.
         */
        public HotCircleAdapter(@Nullable List<CoterieBean.Coterie> data) {
            super(R.layout.item_hot_circle, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieBean.Coterie item) {
            // The follow label's text depends on `is_care` being 1. `addOnClickListener` routes
            // its clicks to the item-child listener set in `initData`.
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_slogan, item.slogan)
                    .setText(R.id.tv_attention, "关注：" + item.care_num)
                    .setText(R.id.tv_dynamic_num, "帖子：" + item.dynamic_num)
                    .setText(R.id.tv_complain, item.is_care == 1 ? "已关注" : "关注")
                    .addOnClickListener(R.id.tv_complain);
            ((TextView)helper.getView(R.id.tv_complain)).setSelected(item.is_care == 0);
            // The avatar is cropped and given corners rounded to 3 dp.
            PicassoHelper.loadImageCropped(mContext, item.avatar)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3.0F))).into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
