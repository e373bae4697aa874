/*
 * Offers a list of weekdays with check marks in a full-width popup and hands back the whole list,
 * with flags updated, on confirm. The constructor fills the list from the given data or, when that
 * is null, from a getWeekInfo request. Tapping a row only toggles its check-mark view; confirm
 * writes isSelected from those views, and with nothing checked it shows a toast and stays open.
 * The header tap and confirm both call the listener, so setOnWeekSelectedListener must come before
 * either.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.WeekInfoBean;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PopWeekSelect extends PopupWindow {
    @BindView(R.id.rv_week_selected)
    RecyclerView rv_week_selected;
    @BindView(R.id.header_set_time)
    LinearLayout header_set_time;
    /**
     * Owned list the adapter renders; caller data is copied into it, not shared.
     */
    List<WeekInfoBean.WeekInfo> weekList = new ArrayList<>();
    Activity mContext;
    MyAdapter myAdapter;
    OnWeekSelectedListener listener;

    public PopWeekSelect(Activity context, List<WeekInfoBean.WeekInfo> data) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_week_select, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(context, R.color.black_30_transparent)));
        rv_week_selected.setLayoutManager(new LinearLayoutManager(context));
        rv_week_selected.addItemDecoration(new SheetItemDecoration(context, UiUtils.dpToPx(context, 20.0f), UiUtils.dpToPx(context, 20.0f)));
        // The listener field is read at click time, so it may be set after construction but must
        // be set before the header is tapped.
        header_set_time.setOnClickListener((v)->listener.onShowDateSelected());
        myAdapter = new MyAdapter(weekList);
        // Changes only the row's view, not the model; isSelected is updated from these views on
        // confirm.
        myAdapter.setOnItemClickListener(((adapter, view1, position) -> {
            ImageView iv_status = view1.findViewById(R.id.iv_status);
            iv_status.setVisibility(iv_status.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        }));
        // Binding the adapter to the RecyclerView lets getViewByPosition find row views when
        // confirming.
        myAdapter.bindToRecyclerView(rv_week_selected);
        // Null data starts an async fetch and the list stays empty until it returns. Otherwise the
        // given entries are copied in and shown at once.
        if (data == null) {
            getData();
        } else {
            weekList.clear();
            weekList.addAll(data);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list contents with week_info from the response and redraws the rows.
     */
    private void getData() {
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                .getWeekInfo()).subscribe(entity -> {
            weekList.clear();
            weekList.addAll(entity.week_info);
            myAdapter.notifyDataSetChanged();
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            // Copies each row's check-mark visibility into isSelected. Rows with no bound view
            // give null here and count as unchecked. E.g. 7 rows with rows 0 and 2 checked set
            // those two true and the other five false, and all 7 entries go to the listener.
            boolean isSelect = false;
            for (int i = 0; i < weekList.size(); i++) {
                View view1 = myAdapter.getViewByPosition(i, R.id.iv_status);
                if(view1!=null&&view1.getVisibility()==View.VISIBLE){
                    weekList.get(i).isSelected = true;
                    isSelect = true;
                }else{
                    weekList.get(i).isSelected = false;
                }
            }
            if(isSelect){
                listener.onWeekSelected(weekList);
                dismiss();
            }else{
                Toast.makeText(mContext, "请选择重复日期", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener listener) {
        this.listener = listener;
    }

    class MyAdapter extends BaseQuickAdapter<WeekInfoBean.WeekInfo, BaseViewHolder> {

        public MyAdapter(@Nullable List<WeekInfoBean.WeekInfo> data) {
            super(R.layout.item_week_select, data);
        }

        /**
         * Sets the check mark from isSelected, so a rebound row shows the last confirmed state,
         * not an unconfirmed tap.
         */
        @Override
        protected void convert(BaseViewHolder helper, WeekInfoBean.WeekInfo item) {
            helper.setText(R.id.tv_text, item.week_text)
                    .setGone(R.id.iv_status, item.isSelected);
        }
    }

    /**
     * onWeekSelected receives the full list with flags set; onShowDateSelected fires on a header
     * tap.
     */
    public interface OnWeekSelectedListener {
        void onWeekSelected(List<WeekInfoBean.WeekInfo> week);

        void onShowDateSelected();
    }
}
