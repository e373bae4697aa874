/*
 * Shows one page of the resource library as a paged list with pull-to-refresh. The "type" argument
 * is passed straight to the query (null for own resources, "public" for the public page), and
 * eventCode tags the item posted when the host picks a resource. loadResources fetches the current
 * page with an optional search key. Page 1 replaces the shared resources list and later pages
 * append to it; refresh, load-more, search and onResume all go through this one method. Tapping an
 * item opens a viewer, or in pick mode posts it over EventBus; a long press offers deletion on the
 * server.
 */
package com.solvovio.teacher.module.resources;

import android.app.AlertDialog;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.module.common.ImageViewActivity;
import com.solvovio.teacher.module.common.PlayMusicActivity;
import com.solvovio.teacher.module.common.PlayerActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.view.SheetItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResourcesFragment extends BaseFragment {
    ResourcesAdapter adapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list given to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always reads this same instance.
     */
    List<ResourcesBean.Resources> resources = new ArrayList<>();

    String resourceType;
    String searchKey;
    int eventCode;
    int page = 1;

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_list, null);
    }

    /**
     * One dialog shared by showMenuDialog and addDialogButton; addDialogButton must run after
     * showMenuDialog has created and shown it.
     */
    protected AlertDialog dialog;

    protected void showMenuDialog(String title) {
        dialog = new AlertDialog.Builder(context).create();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_alert, null);
        // A null or empty title leaves the title view as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // setContentView comes after show(), so the custom layout replaces the one AlertDialog
        // installs when it is first shown.
        dialog.show();
        dialog.setContentView(dialogView);
    }

    protected TextView addDialogButton(String str) {
        // Always looks up btn_text1, so there is a single button slot: a second call relabels the
        // same view.
        TextView tv = (TextView) dialog.findViewById(R.id.btn_text1);
        tv.setText(str);
        tv.setVisibility(View.VISIBLE);
        return tv;
    }

    @Override
    public void initData() {
        super.initData();

        // Reads the arguments set by ResourcesPagerAdapter. An absent "type" yields null, and an
        // absent eventCode yields 0.
        resourceType = getArguments().getString("type");
        eventCode = getArguments().getInt("eventCode");

        // Refresh returns to page 1 with no key and clears the host's search box, so list and box
        // agree. The cast ties this fragment to ResourcesActivity as its host.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            ((ResourcesActivity)getActivity()).clearSearch();
            page = 1;
            loadResources(null);

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SheetItemDecoration(context, dpToPx(0.5f), 0, ""));
        adapter = new ResourcesAdapter(resources);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more advances page and requests it with the last used key, appending to the current list.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadResources(searchKey);
        }, recyclerView);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            ResourcesBean.Resources resources1 = resources.get(position);
            // In public mode a tap picks the item: it posts an EventMessage with eventCode and the
            // item, then closes the host. Otherwise the item opens by its type code: 2 in the
            // video player, 1 in the music player, 4 in the image viewer; 0 has no action.
            if(((ResourcesActivity)getActivity()).openType == ResourcesActivity.TYPE_PUBLIC_RESOURCES){
                EventBus.getDefault().post(new EventMessage(eventCode, resources1));
                getActivity().finish();
            }else {
                switch (resources1.type) {
                    case 2: // video
                        startActivity(PlayerActivity.createIntent(context, resources1.url));
                        break;
                    case 1: // audio
                        startActivity(PlayMusicActivity.createIntent(context, resources1.url));
                        break;
                    case 0: // pdf

                        break;
                    case 4: // image
                        startActivity(ImageViewActivity.newIntent(context, resources1.url));
                        break;
                }
            }
        });
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {

            showMenuDialog("");
            // Delete calls delResource with the item's resource_id. Only on success is the row
            // removed locally, the list redrawn and the dialog closed.
            addDialogButton("删除").setOnClickListener(v -> {
                new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class)
                        .delResource(resources.get(position).resource_id))
                        .subscribe(result -> {
                            resources.remove(position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        });
            });

            return true;
        });
    }

    class ResourcesAdapter extends BaseQuickAdapter<ResourcesBean.Resources, BaseViewHolder> {

        public ResourcesAdapter(@Nullable List<ResourcesBean.Resources> data) {
            super(R.layout.item_resources, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResourcesBean.Resources item) {
            helper.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_time, item.created_time);

            ImageView iv_img = helper.getView(R.id.iv_img);
            switch (item.type) {
                case 1: // audio
                    iv_img.setImageResource(R.mipmap.bg_resources_mp3);
                    break;
                case 4: // image
                    PicassoHelper.loadImageCropped(mContext, item.cover_url).into(iv_img);
                    break;
                case 2: // video
                    PicassoHelper.loadImageCropped(mContext, item.cover_url).into(iv_img);
                    break;
                case 0: // pdf
                    iv_img.setImageResource(R.mipmap.bg_resources_pdf);
                    break;
                default:
                    iv_img.setImageResource(R.mipmap.login_backgroud1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1 with no key. This also shows a resource added in
        // ResourcesEditActivity once the user returns.
        page = 1;
        loadResources(null);
    }

    public void search(String key){
        // Resetting to page 1 makes the search results replace the list rather than append to it.
        page = 1;
        loadResources(key);
    }

    private void loadResources(String key) {
        searchKey = key;
        final int requestPage = page;
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class).getResources(resourceType, key, page))
                .subscribe(resourcesBeanResponse -> {
                    if (requestPage != page) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    // Ends load-more once page_no reaches total_page. For example, page_no 3 of
                    // total_page 3 stops further requests, while 2 of 3 leaves load-more on.
                    if (resourcesBeanResponse.page_info.page_no >= resourcesBeanResponse.page_info.total_page) {
                        adapter.loadMoreEnd();
                    }

                    // Only the first page clears the list. The empty view is set only when that
                    // first page has no items.
                    if (page == 1) {
                        resources.clear();
                        if (resourcesBeanResponse.resources.isEmpty()) {
                            adapter.setEmptyView(EmptyViewUtils.createEmptyView(context, null));
                        }
                    }
                    resources.addAll(resourcesBeanResponse.resources);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    if (page > 1) {
                        page--;
                    }
                    ResultSubscriber.errorAction.call(throwable);
                });
    }
}
