/*
 * Shows the user's message feed as a paged list with pull-to-refresh and load-more. The field
 * currentPage serves as the page number: a refresh resets it to 1 and a load-more increments it, and
 * loadMessages always fetches the page it holds. Results are appended to the shared messages list,
 * which the adapter renders directly, so every change to the list is followed by a notify call.
 * Tapping an item opens a detail screen chosen by the message's big_type.
 */
package com.solvovio.teacher.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.MessageBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.module.fxcircle.CircleDetailActivity;
import com.solvovio.teacher.module.mine.OrgHomeActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static Intent newIntent(BaseActivity activity) {
        return new Intent(activity, HomeMessageActivity.class);
    }

    /**
     * Backing list given to MessageAdapter itself, so the adapter sees changes made here; it is
     * cleared only when page 1 arrives.
     */
    List<MessageBean.Message> messages = new ArrayList<>();
    MessageAdapter messageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initView();
        // The first load runs with whatever value currentPage already holds; the refresh and
        // load-more listeners below are what set it.
        loadMessages();
    }

    private void loadMessages() {

        // Requests the page given by currentPage; both the success and error paths stop the refresh
        // spinner and the load-more footer so neither stays stuck.
        final int page = currentPage;
        new ResultSubscriber<>(RetrofitClient.createService(CommonAPIService.class)
                .getInformations(currentPage))
                .subscribe(bean -> {
                    if (page != currentPage)
                        return;
                    swipeRefreshLayout.setRefreshing(false);
                    // Page 1 replaces the list instead of appending, so a pull-to-refresh doesn't
                    // duplicate items already shown.
                    if (currentPage == 1)
                        messages.clear();
                    messages.addAll(bean.informations);
                    messageAdapter.loadMoreComplete();
                    messageAdapter.notifyDataSetChanged();
                    PageInfoBean page_info = bean.page_info;
                    // Once the returned page reaches the last one, further load-more calls are
                    // stopped. Example: with total_page 3, loading page 3 gives 3 >= 3 and ends
                    // paging.
                    if (page_info.page_no >= page_info.total_page) {
                        messageAdapter.setEmptyView(R.layout.empty_view_new);
                        messageAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (currentPage > 1)
                        currentPage--;
                    messageAdapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    private void initView() {
        setTitle("消息");
        // Pull-to-refresh restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadMessages();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        messageAdapter = new MessageAdapter(messages);
        messageAdapter.bindToRecyclerView(recyclerView);
        // Scrolling to the end asks for the next page; with currentPage at 2 the next request is for
        // page 3.
        messageAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadMessages();
        }, recyclerView);

        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the same list the adapter shows, so it matches the tapped row.
            MessageBean.Message message = messages.get(position);
            String relation_id = message.relation_id;
            // Only codes 1008, 1001 and 1032 open a screen; any other big_type does nothing on
            // tap. Code 1008 ignores relation_id and opens the organisation page for the id from
            // UserPrefs.
            switch (message.big_type) {
                case 1008:
                    startActivity(OrgHomeActivity.newIntent(activity, UserPrefs.getIdNo()));
                    break;
                case 1001:
                    startActivity(CourseDetailActivity.createIntent(activity, relation_id));
                    break;
                case 1032:
                    startActivity(CircleDetailActivity.createIntent(activity, relation_id));
                    break;
            }
        });
    }

    class MessageAdapter extends BaseQuickAdapter<MessageBean.Message, BaseViewHolder> {

        public MessageAdapter(@Nullable List<MessageBean.Message> data) {
            super(R.layout.item_message, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageBean.Message bean) {
            // Of the three layouts, only the one whose number equals show_type is passed true; a
            // show_type outside 1 to 3 passes false to all three.
            holder.setGone(R.id.ll_type1, bean.show_type == 1);
            holder.setGone(R.id.ll_type2, bean.show_type == 2);
            holder.setGone(R.id.ll_type3, bean.show_type == 3);
            // The same content text goes into all three variants, so whichever layout gets true
            // already has it.
            holder.setText(R.id.tv_content1, bean.content);
            holder.setText(R.id.tv_content2, bean.content);
            holder.setText(R.id.tv_content3, bean.content);
            holder.setText(R.id.tv_time, bean.time_text);

            // An image is requested only when img_url is non-empty.
            if (!TextUtils.isEmpty(bean.img_url))
                PicassoHelper.loadImageCropped(mContext, bean.img_url).into((ImageView) holder.getView(R.id.iv_1));
            else
                ((ImageView) holder.getView(R.id.iv_1)).setImageDrawable(null);
        }
    }

}
