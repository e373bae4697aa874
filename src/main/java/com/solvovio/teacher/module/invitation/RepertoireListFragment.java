/*
 * Shows a three-column grid of relations fetched for the relation type given in the fragment
 * arguments, with pull-to-refresh and load-more. Both gestures set the inherited currentPage counter and
 * call loadRelations. Its success handler clears the shared relations list only when currentPage is 1 and
 * otherwise appends to it. Tapping a cell posts an EventMessage carrying that relation and
 * finishes the host activity. initData configures recyclerView and swipeRefreshLayout directly, so
 * it must run after the views are bound.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.RelationBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.GridSpacingItemDecoration;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲目列表，点击条目后通过事件回传并关闭页面
 */
public class RepertoireListFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RelationListAdapter adapter;

    /**
     * Backs the adapter directly; loadRelations changes it in place and then notifies the adapter.
     */
    List<RelationBean.Relation> relations = new ArrayList<>();

    int relationType;

    @Override
    public void initData() {
        super.initData();
        // Falls back to 1 when the argument is absent, but getArguments() itself must be non-null.
        relationType = getArguments().getInt("relation_type", 1);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The spacing is half of the screen width left over after 320 dp. With a width of 1080 px
        // and dpToPx(context, 320) returning 960, each gap is (1080 - 960) / 2 = 60 px.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (UiUtils.getScreenWidth(getActivity()) - UiUtils.dpToPx(context, 320)) / 2, false, 0));
        adapter = new RelationListAdapter(relations);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes relations directly, so the list must stay identical to what the
            // adapter shows.
            EventBus.getDefault().post(new EventMessage(57, true, relations.get(position)));
            getActivity().finish();
        });
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadRelations();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadRelations();
        });
        loadRelations();
    }

    private void loadRelations() {
        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                .getRelations(relationType, currentPage))
                .subscribe(baseBean -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // Refresh sets currentPage to 1, so a refresh replaces the list while a load-more
                    // appends to it.
                    if(currentPage==1){
                        relations.clear();
                    }
                    relations.addAll(baseBean.relations);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    // Once page_no reaches total_page, load-more stops firing; page 3 of 3, for
                    // example, ends paging.
                    if(baseBean.page_info.page_no>=baseBean.page_info.total_page){
                        adapter.setEmptyView(R.layout.empty_view_new);
                        adapter.loadMoreEnd();
                    }
                },throwable->{
                    swipeRefreshLayout.setRefreshing(false);
                    // The load-more state is released on failure too, so the user can trigger
                    // another attempt.
                    adapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.fragment_list,null);
    }

    class RelationListAdapter extends BaseQuickAdapter<RelationBean.Relation, BaseViewHolder> {
        public RelationListAdapter(@Nullable List<RelationBean.Relation> data) {
            super(R.layout.item_orghomepage_show, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, RelationBean.Relation item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_category, item.category_name);

            PicassoHelper.loadImageCropped(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 4)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }
}
