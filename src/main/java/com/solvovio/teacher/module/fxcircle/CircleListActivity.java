/*
 * Lists the circles the user follows and lets them unfollow several at once. loadCoteries calls
 * getMyCoteries and either replaces or extends the shared coteries list, depending on currentPage.
 * Refresh, resume and event 53 reset currentPage to 1, and load-more increments it. The static
 * editMode flag is toggled by the right-hand action. It switches item taps from opening a circle
 * to ticking its checkbox, shows the cancel button in place of the create area, and is read by
 * every adapter bind. deleteSelectedCoteries sends the ticked ids, then leaves edit mode and
 * reloads.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentBean;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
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

public class CircleListActivity extends BaseActivity {
    /**
     * Binds each circle's avatar, title, slogan, role text and checked state into
     * item_circle_list. Because the adapter is static, it reads the outer class's static editMode
     * rather than any instance state.
     */
    public static class CoterieAdapter extends BaseQuickAdapter<CoterieBean.Coterie, BaseViewHolder> {

        public CoterieAdapter(@Nullable List<CoterieBean.Coterie> data) {
            super(R.layout.item_circle_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieBean.Coterie item) {
            PicassoHelper.loadImageCropped(mContext, item.avatar)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3.0F)))
                    .into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_slogan, item.slogan)
                    .setText(R.id.tv_role, item.role_type_text)
                    .setChecked(R.id.cb_show, item.isChecked);
            // editMode is passed on every bind, which is why toggling it must be followed by
            // notifyDataSetChanged.
            helper.setGone(R.id.cb_show, editMode);
        }
    }

    @BindView(R.id.rv_circle_list)
    RecyclerView rv_circle_list;
    @BindView(R.id.bt_cancel_attention)
    Button bt_cancel_attention;
    @BindView(R.id.ll_circle)
    LinearLayout ll_circle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * The adapter is built on this same list, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<CoterieBean.Coterie> coteries = new ArrayList<>();
    CoterieAdapter adapter;
    /**
     * Static, so it is shared with the nested adapter; onCreate resets it so each instance starts
     * in normal mode.
     */
    static boolean editMode;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CircleListActivity.class);
    }

    /**
     * Collects the coterie_id of every ticked item. For example, if A (id 5) and C (id 9) are
     * ticked and B is not, the request gets [5, 9]. With nothing ticked, an empty array is sent.
     * On success it simulates a btnRight tap, as the back handler does in edit mode, and then
     * reloads.
     */
    private void deleteSelectedCoteries() {
        List<Integer> ids = new ArrayList<>();
        for (CoterieBean.Coterie coteries : coteries) {
            if (coteries.isChecked) {
                ids.add(coteries.coterie_id);
            }
        }
        new ResultSubscriber<CommentBean>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieUsers(ids.toArray(new Integer[ids.size()])))
                .subscribe(commentBean -> {
                    btnRight.performClick();
                    loadCoteries();
                });
    }

    private void loadCoteries() {
        new ResultSubscriber<CoterieBean>(RetrofitClient.createService(FxCircleAPIService.class).getMyCoteries(currentPage))
                .subscribe(coterieBean -> {
                    srl_refresh.setRefreshing(false);
                    // A currentPage of 1 means a fresh load, so the list is emptied before the
                    // response is added. Any other value appends, for example after load-more has
                    // raised it to 2.
                    if (currentPage == 1) {
                        coteries.clear();
                    }
                    coteries.addAll(coterieBean.coterie_users);
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();

                    PageInfoBean page_info = coterieBean.page_info;
                    // When the page reached equals or passes the total, for example page_no 3 of
                    // total_page 3, load-more is ended and the empty layout is set for the case of
                    // no items.
                    if (page_info.page_no >= page_info.total_page) {
                        adapter.setEmptyView(R.layout.empty_view_new);
                        adapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // On failure, the spinner and the load-more state are still reset before the
                    // shared error handler runs, so neither stays in its loading state.
                    srl_refresh.setRefreshing(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    adapter.loadMoreComplete();
                    ResultSubscriber.errorAction.call(throwable);
                });
    }

    private void initList() {
        adapter = new CoterieAdapter(coteries);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes coteries directly, because the adapter was built on that list.
            CoterieBean.Coterie Coterie = coteries.get(position);

            if (editMode) {
                // Items with role_type 1 cannot be ticked. A dialog is shown instead, and the
                // checkbox and model are left unchanged.
                if (Coterie.role_type == 1) {
                    UiUtils.showTwoButtonDialog(activity, "取消关注", "您为“" + Coterie.title + "”圈子的圈住，转让职位后可取消关注", "取消", "确定", v -> {
                    });
                    return;
                }

                // The row's checkbox is flipped first, and its new state is copied into the model
                // so that later binds and deleteSelectedCoteries see it.
                CheckBox cb_show = (CheckBox) view.findViewById(R.id.cb_show);
                cb_show.setChecked(!cb_show.isChecked());
                Coterie.isChecked = cb_show.isChecked();
            } else {
                startActivity(CircleDetailActivity.createIntent(activity, Coterie.coterie_id + ""));
            }
        });

        rv_circle_list.setLayoutManager(new LinearLayoutManager(activity));
        // Load-more raises currentPage above 1, so the next response is appended rather than
        // replacing the list.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadCoteries();
        }, rv_circle_list);
        rv_circle_list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (editMode) {
            btnRight.performClick();
        } else
            super.onBackPressed();
    }

    @OnClick({R.id.bt_cancel_attention, R.id.bt_crate_circle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel_attention:
                deleteSelectedCoteries();
                break;
            case R.id.bt_crate_circle:
                startActivity(CircleCreateActivity.newIntent(activity));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        editMode = false;

        setTitle("我的圈子");
        setRightTextWithAction("编辑", v -> {
            // One toggle drives the label, the cancel button, the create area and the checkboxes.
            // notifyDataSetChanged rebinds the rows so the adapter picks up the new editMode.
            editMode = !editMode;
            rightText.setText(editMode ? "完成" : "编辑");
            bt_cancel_attention.setVisibility(editMode ? View.VISIBLE : View.GONE);
            ll_circle.setVisibility(editMode ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        });

        srl_refresh.setOnRefreshListener(() -> {
            currentPage = 1;
            loadCoteries();
        });
        initList();
        // Registered here and unregistered in onDestroy, so onEvent runs only while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Only type 53 triggers a fresh reload; other messages are ignored.
        if (msg.type == 53) {
            currentPage = 1;
            loadCoteries();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate starts no load, so this fills the list on first show and refreshes it from
        // scratch on every return.
        currentPage = 1;
        loadCoteries();
    }
}
