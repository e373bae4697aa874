/*
 * Shows every member of one circle, grouped under headings, with an index strip of those headings
 * beside the list. The user can mute the whole circle with a switch, or mute and unmute single
 * members. The circle id arrives as the "coterie_id" extra and goes out with every request.
 * loadMembers is the single reload path: it refetches all members and the circle-wide flag,
 * refills the shared users list, redraws both lists and rebuilds the index strip. Every successful
 * change ends by calling it again, so the screen follows the server's state.
 */
package com.solvovio.teacher.module.fxcircle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.DatePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CoterieAllUserBean;
import com.solvovio.teacher.bean.CoterieUser;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CircleBanActivity extends BaseActivity {

    @BindView(R.id.rv_ban)
    RecyclerView rv_ban;
    @BindView(R.id.ll_index)
    LinearLayout ll_index;
    @BindView(R.id.sb_ban)
    SwitchButton sb_ban;

    /**
     * Backing list owned by userAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps reading the same list instance.
     */
    List<CoterieAllUserBean.User> users = new ArrayList<>();
    CoterieGroupAdapter userAdapter;
    /**
     * Read once in onCreate and stays null if the intent lacks the extra.
     */
    String coterieId;

    /**
     * Puts the id under the same "coterie_id" key that onCreate reads back.
     */
    public static Intent newIntent(BaseActivity activity, String coterieId) {
        return new Intent(activity, CircleBanActivity.class).putExtra("coterie_id", coterieId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_ban);
        setTitle("禁言");

        // Must be set before initViews, because initViews starts the first load, which sends this
        // id.
        coterieId = getIntent().getStringExtra("coterie_id");

        initViews();
    }


    private void initViews() {
        userAdapter = new CoterieGroupAdapter(users);
        rv_ban.setLayoutManager(new LinearLayoutManager(activity));
        rv_ban.setAdapter(userAdapter);
        rv_ban.setNestedScrollingEnabled(false);
        // Sends 1 when checked and 0 when unchecked; on success it reloads so the list and the
        // switch match the server.
        sb_ban.setOnCheckedChangeListener((view, isChecked) -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                .isBanCoterie(coterieId, isChecked ? 1 : 0)).subscribe(result -> {
            loadMembers();
        }));

        // First load, which fills the list, the switch and the index strip.
        loadMembers();
    }

    private void loadMembers() {
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                .getCoterieAllUsers(coterieId)).subscribe(result -> {
            // Clear, addAll and notify on the same list so the adapter redraws exactly the new
            // groups; a failed request never reaches this callback, so the old rows stay.
            users.clear();
            users.addAll(result.users);
            userAdapter.notifyDataSetChanged();
            // An is_ban of 1 shows the switch on; any other value shows it off.
            sb_ban.setChecked(result.is_ban == 1);
            // Built from the fresh groups, so the strip has one label per group, in list order.
            buildIndexBar(result.users);
        });
    }

    /**
     * Label currently highlighted, or null before the first touch; it is kept so the previous
     * label can be reset to the normal color.
     */
    TextView selectedIndexView = null;

    private void buildIndexBar(List<CoterieAllUserBean.User> users) {
        // Drop the old labels first; without this, every reload would append another full set.
        ll_index.removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            CoterieAllUserBean.User user = users.get(i);
            TextView tv = new TextView(activity);
            tv.setText(user.title);
            tv.setTextColor(ContextCompat.getColor(activity, R.color.b6));
            tv.setTextSize(10);
            tv.setGravity(Gravity.CENTER);
            // Full width, wrap height, with 4dp above and below, so each label is its text height
            // plus 8dp.
            tv.setPadding(0, UiUtils.dpToPx(activity, 4), 0, UiUtils.dpToPx(activity, 4));
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A press or a drag over a label highlights it and restores the old one's color;
            // returning true consumes every event, so this label keeps receiving the rest of the
            // gesture.
            tv.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        rv_ban.smoothScrollToPosition(ll_index.indexOfChild(tv));
                        if (null != selectedIndexView) {
                            selectedIndexView.setTextColor(ContextCompat.getColor(activity, R.color.b6));
                        }
                        tv.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                        selectedIndexView = tv;
                        break;
                }
                return true;
            });
            ll_index.addView(tv);
        }
    }


    /**
     * Inner list for one group: each row shows a member's name, the ban_time_text line and a
     * circle-cropped avatar.
     */
    class CoterieUserAdapter extends BaseQuickAdapter<CoterieUser, BaseViewHolder> {

        public CoterieUserAdapter(@Nullable List<CoterieUser> data) {
            super(R.layout.item_coterie_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieUser item) {
            helper.setText(R.id.tv_name, item.username)
                    .setText(R.id.tv_desc, item.ban_time_text);
            PicassoHelper.loadImageCropped(mContext, item.avatar)
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

    /**
     * Outer list: each row is one group, with its heading and a nested list of that group's
     * members.
     */
    class CoterieGroupAdapter extends BaseQuickAdapter<CoterieAllUserBean.User, BaseViewHolder> {

        public CoterieGroupAdapter(@Nullable List<CoterieAllUserBean.User> data) {
            super(R.layout.item_coterie_ban, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieAllUserBean.User item) {
            helper.setText(R.id.tv_first_word, item.title);

            // A fresh inner adapter is made on every bind, so the click handler below always reads
            // this row's item.
            CoterieUserAdapter coterieUserAdapter = new CoterieUserAdapter(item.item);
            RecyclerView rv = helper.getView(R.id.rv_list);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            if (rv.getTag(R.id.rv_list) == null) {
                rv.addItemDecoration(new SheetItemDecoration(mContext));
                rv.setTag(R.id.rv_list, Boolean.TRUE);
            }
            rv.setAdapter(coterieUserAdapter);
            coterieUserAdapter.setOnItemClickListener((ad, view, position) -> {
                // While the whole circle is muted, taps on single members do nothing.
                if (sb_ban.isChecked()) {
                    return;
                }
                // An empty ban_time_text counts as not muted, so the tap offers muting; a
                // non-empty one counts as muted and leads to the unmute dialog.
                if (TextUtils.isEmpty(item.item.get(position).ban_time_text)) {
                    DatePickerView pvTime = new DatePickerView(mContext);
                    pvTime.setCyclic(true);
                    // The callback's first three array elements are joined with hyphens, so
                    // elements A, B and C are sent as "A-B-C"; prefixing "" turns the numeric user
                    // id into a string.
                    pvTime.setOnDateSelectListener((DatePickerView.OnDateSelectListener) date -> new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                            .banCoterieUser("" + item.item.get(position).user_id, coterieId, date[0] + "-" + date[1] + "-" + date[2]))
                            .subscribe(result -> {
                                showToast("禁言成功");
                                // Reload so the member's new ban_time_text decides what the next
                                // tap does.
                                loadMembers();
                            }));
                    pvTime.show();
                } else {
                    AlertDialog.Builder ad2 = new AlertDialog.Builder(mContext);
                    ad2.setMessage("确定解禁此人？");
                    ad2.setNegativeButton("取消", (dialog, w) -> dialog.dismiss());
                    // Only the confirm button sends the unmute request; cancel just closes the
                    // dialog.
                    ad2.setPositiveButton("确定", (dialog, w) -> {
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
                                .cancelBanCoterieUser("" + item.item.get(position).user_id, coterieId)).subscribe(result -> {
                            showToast("解除禁言成功");
                            loadMembers();
                        });
                    });
                    ad2.show();
                }
            });
        }
    }
}
