/*
 * Shows the users the current user follows in a list with pull-to-refresh and load-more, and lets
 * each row be unfollowed or followed again. loadCoterieCares fetches the list and either replaces
 * or extends coterieUsers. The adapter shares that list by reference, so it is changed in place
 * and notifyDataSetChanged follows. Pull-to-refresh sets currentPage to 1 and load-more increments
 * it, and that value decides between replacing and appending. Tapping a row opens the member's
 * home page, and the follow button calls the delete or add endpoint according to its selected
 * state.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieCaresBean;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleAttentionActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViews before the first load; loadCoterieCares uses it in both of its
     * callbacks.
     */
    AttentionAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    List<CoterieUser> coterieUsers = new ArrayList<>();

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CircleAttentionActivity.class);
        return intent;
    }

    private void loadCoterieCares() {
        new ResultSubscriber<CoterieCaresBean>(RetrofitClient.createService(FxCircleAPIService.class)
                .getCoterieCares(App.currentUser.getUser_id(), currentPage))
                .subscribe(r -> {
                    // Stops the refresh spinner whenever a request completes, whether refresh or
                    // load-more started it.
                    swipeRefreshLayout.setRefreshing(false);
                    // Only currentPage 1 (a refresh) discards the old rows; any higher value, set by
                    // load-more, appends r.users to the rows already there.
                    if (currentPage == 1) {
                        coterieUsers.clear();
                    }
                    coterieUsers.addAll(r.users);
                    // Resets the adapter's load-more state so that the next scroll to the bottom
                    // can start another load.
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();

                    PageInfoBean pageInfoBean = r.page_info;
                    // On the last page, for example page_no 3 with total_page 3, the empty layout
                    // is installed and the adapter is told there is nothing more to load.
                    if (pageInfoBean.page_no >= pageInfoBean.total_page) {
                        adapter.setEmptyView(R.layout.empty_view_new);
                        adapter.loadMoreEnd();
                    }
                }, e -> {
                    // A failure resets the spinner and the load-more state in the same way so the
                    // user can retry, and then the shared errorAction handles the error.
                    swipeRefreshLayout.setRefreshing(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    adapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(e);
                });
    }

    private void initViews() {
        adapter = new AttentionAdapter(coterieUsers);
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadCoterieCares();
        }, recyclerView);
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            switch (view.getId()) {
                case R.id.tv_attention: {
                    TextView view1 = (TextView) view;
                    // an unselected button means the user is currently followed
                    if (!view1.isSelected()) {
                        // Each branch changes the button only after the server call succeeds; the
                        // selected flag then flips, so the next tap takes the other branch.
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                .delCoterieCare(coterieUsers.get(position).care_user_id))
                                .subscribe((requested -> {
                                    coterieUsers.get(position).is_care = 0;
                                    view1.setText("+关注");
                                    view1.setSelected(true);
                                    view1.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                                }));
                    } else {
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                .addCoterieCare(coterieUsers.get(position).care_user_id))
                                .subscribe((requested -> {
                                    coterieUsers.get(position).is_care = 1;
                                    view1.setSelected(false);
                                    view1.setTextColor(ContextCompat.getColor(activity, R.color.b9));
                                    view1.setText("已关注");
                                }));
                    }
                    break;
                }
            }
        });
        // The position indexes coterieUsers directly, which matches the adapter's rows because
        // both use the same list.
        adapter.setOnItemClickListener((adapter1, view, position) ->
                startActivity(MemberHomeActivity.createIntent(activity, coterieUsers.get(position).care_user_id)));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SheetItemDecoration(activity));

        // Refresh resets currentPage to 1 before loading, so the result replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadCoterieCares();
        });

        loadCoterieCares();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_attention);
        setTitle("关注");

        initViews();
    }

    class AttentionAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {

        public AttentionAdapter(@Nullable List<CoterieUser> data) {
            super(R.layout.item_circle_attention, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            PicassoHelper.loadAvatar(mContext, item.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            TextView tvAttention = helper.getView(R.id.tv_attention);
            // Bound from is_care, which the tap handler updates: 0 shows the selected "+关注"
            // look, any other value the followed look.
            tvAttention.setSelected(item.is_care == 0);
            tvAttention.setTextColor(ContextCompat.getColor(mContext, item.is_care == 0 ? R.color.colorAccent : R.color.b9));
            tvAttention.setText(item.is_care == 0 ? "+关注" : "已关注");
            helper.addOnClickListener(R.id.tv_attention)
                    .setText(R.id.tv_name, item.username);
        }
    }
}
