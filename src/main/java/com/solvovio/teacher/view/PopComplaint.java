/*
 * Shows a full-screen dimmed popup that lists complaint reasons as tags in a two-column grid, and
 * submits the ones the user picks. The constructor takes a mode: filing a complaint, handling one,
 * or declining one. It sets the title and visible widgets for that mode, then fetches reasons from
 * FxCircleAPIService into feedbacks, which the inner adapter renders. Tapping a tag flips its
 * is_selected flag on the shared item, so the confirm branch of onClick reads the selection
 * straight from feedbacks and sends the matching ids with the call for the current mode.
 */
package com.solvovio.teacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.FeedBackBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopComplaint extends PopupWindow {

    /**
     * Values for the constructor's type argument; each one changes which widgets are visible, the
     * feedBack query value and the request sent on confirm.
     */
    public static final int TYPE_COMPLAIN = 1;
    public static final int TYPE_COMPLAIN_DISPOSE = 2;
    public static final int TYPE_COMPLAIN_UNDISPOSE = 3;

    /**
     * Set once in the constructor and read by both onClick and the adapter, which turns off tag
     * toggling in TYPE_COMPLAIN_DISPOSE.
     */
    int currType = TYPE_COMPLAIN;

    @BindView(R.id.iv_complain_img)
    ImageView iv_complain_img;
    @BindView(R.id.rv_complain)
    RecyclerView rv_complain;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.view_split)
    View view_split;

    /**
     * Backing list shared with the adapter: the fetch appends to it and tag taps change its items
     * in place, so confirm reads selections from here.
     */
    List<FeedBackBean.FeedBack> feedbacks = new ArrayList<>();

    Context mContext;

    /**
     * Request ids passed through unchanged; complaint_id is an empty string when the five-argument
     * constructor is used.
     */
    String dynamic_id;
    String comment_id;
    String be_user_id;
    String complaint_id;

    /**
     * Query value for getFeedbacks: 1 by default, 2 in TYPE_COMPLAIN_UNDISPOSE.
     */
    int feedBack = 1;


    public PopComplaint(Context mContext, String dynamic_id, String comment_id, String be_user_id, String complaint_id, int type) {
        super(mContext);

        // Binding before the mode setup below is required because that setup touches the bound
        // views; with a null parent, the layout root's own layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_complaint, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with setFocusable(true) lets the back key dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.black_50_transparent)));
        setFocusable(true);
        setOutsideTouchable(true);

        this.dynamic_id = dynamic_id;
        this.comment_id = comment_id;
        this.be_user_id = be_user_id;
        this.complaint_id = complaint_id;
        this.mContext = mContext;
        this.currType = type;

        // The image shows in both handling modes, and the split view is hidden only when
        // declining.
        iv_complain_img.setVisibility(currType == TYPE_COMPLAIN ? View.GONE : View.VISIBLE);
        view_split.setVisibility(currType == TYPE_COMPLAIN_UNDISPOSE ? View.GONE : View.VISIBLE);

        // Only these three values change the title; any other type keeps whatever the layout
        // defines.
        switch (currType) {
            case TYPE_COMPLAIN:
                tv_title.setText("请选择投诉理由");
                break;
            case TYPE_COMPLAIN_DISPOSE:
                tv_title.setText("处理投诉");
                tv_content.setVisibility(View.VISIBLE);
                break;
            case TYPE_COMPLAIN_UNDISPOSE:
                tv_title.setText("请选择不予处理的理由");
                et_reason.setVisibility(View.VISIBLE);
                break;
        }

        // The adapter is attached before the fetch starts, so the callback only has to append and
        // notify.
        rv_complain.setLayoutManager(new GridLayoutManager(mContext, 2));
        MyAdapter adapter = new MyAdapter(feedbacks);
        rv_complain.setAdapter(adapter);

        if (currType == TYPE_COMPLAIN_UNDISPOSE)
            feedBack = 2;
        // Results are appended, not replaced; each PopComplaint starts with an empty list, so its
        // single fetch fills the list once.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getFeedbacks(feedBack, complaint_id)).subscribe(bean -> {
            feedbacks.addAll(bean.feedbacks);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Overload with no complaint id; it forwards an empty string as complaint_id.
     */
    public PopComplaint(Context context, String dynamicId, String commentId, String beUserId, int type) {
        this(context, dynamicId, commentId, beUserId, "", type);
    }

    /**
     * Confirm collects the ids of every selected reason, then sends the request for the current
     * mode; dismissal happens only inside the subscribe callback, not right after sending.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                List<String> feedbackIds = new ArrayList<>();
                // Example: reasons with ids 4, 7 and 9, where 7 and 9 are selected, give ["7",
                // "9"].
                for (FeedBackBean.FeedBack feedBack : feedbacks) {
                    if (feedBack.is_selected == 1) {
                        feedbackIds.add(feedBack.feedback_id + "");
                    }
                }
                switch (currType) {
                    case TYPE_COMPLAIN:
                        // Filing and declining require at least one reason; the handling case
                        // below sends even an empty array.
                        if (feedbackIds.isEmpty()) {
                            Toast.makeText(mContext, "请选择理由", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).
                                addComplaint(dynamic_id, comment_id, be_user_id, feedbackIds.toArray(new String[feedbackIds.size()]))).subscribe(baseBean -> {
                            Toast.makeText(mContext, "投诉成功", Toast.LENGTH_SHORT).show();
                            dismiss();
                        });
                        break;
                    case TYPE_COMPLAIN_DISPOSE:
                        // Handling passes 2 and an empty reason, while declining passes 1 with the
                        // trimmed text from et_reason.
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).
                                handleComplaint(complaint_id, 2, feedbackIds.toArray(new String[feedbackIds.size()]), "")).subscribe(baseBean -> {
                            Toast.makeText(mContext, "处理完成", Toast.LENGTH_SHORT).show();
                            dismiss();
                            // Broadcast on the default bus once handling succeeds; the declining
                            // case posts the same message.
                            EventMessage message = new EventMessage(55, true);
                            EventBus.getDefault().post(message);
                        });
                        break;
                    case TYPE_COMPLAIN_UNDISPOSE:
                        if (feedbackIds.isEmpty()) {
                            Toast.makeText(mContext, "请选择理由", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).
                                handleComplaint(complaint_id, 1, feedbackIds.toArray(new String[feedbackIds.size()]), et_reason.getText().toString().trim())).subscribe(baseBean -> {
                            Toast.makeText(mContext, "处理完成", Toast.LENGTH_SHORT).show();
                            dismiss();
                            EventMessage message = new EventMessage(55, true);
                            EventBus.getDefault().post(message);
                        });
                        break;
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Renders each reason as a tag whose selected state mirrors is_selected.
     */
    class MyAdapter extends BaseQuickAdapter<FeedBackBean.FeedBack, BaseViewHolder> {

        /**
         * -1 means not captured yet; the first bound tag's layout margin is saved before any
         * margin is overwritten, so second-column tags can get it back.
         */
        private int defaultLeftMargin = -1;

        public MyAdapter(@Nullable List<FeedBackBean.FeedBack> data) {
            super(R.layout.item_pop_complain, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedBackBean.FeedBack item) {
            TextView tv_tag = (TextView) helper.getView(R.id.tv_tag);
            tv_tag.setSelected(item.is_selected == 1);
            tv_tag.setText(item.content);
            // In handling mode the tags are display-only; otherwise a tap toggles the flag on the
            // shared item and updates the view directly, without notifying the adapter.
            if (currType != TYPE_COMPLAIN_DISPOSE) {
                tv_tag.setOnClickListener(v -> {
                    item.is_selected = item.is_selected == 1 ? 0 : 1;
                    tv_tag.setSelected(item.is_selected == 1);
                });
            }
            // items in the first column get no left margin
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tv_tag.getLayoutParams();
            if (defaultLeftMargin < 0) {
                defaultLeftMargin = lp.leftMargin;
            }
            // Example: positions 0 and 2 get 0, positions 1 and 3 get the saved margin; both
            // branches set the value because recycled holders can move between columns.
            lp.leftMargin = helper.getAdapterPosition() % 2 == 0 ? 0 : defaultLeftMargin;
            tv_tag.setLayoutParams(lp);
        }
    }

}
