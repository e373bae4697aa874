/*
 * Shows a full-width popup listing chosen ticket seats, each row with price, seat text, a place
 * name looked up from seat_places, and a delete button. The constructor inflates pop_drop_down,
 * binds its views and builds the list adapter over the caller's seat list. show(anchor) then
 * either drops the popup below an anchor with a close button, or places it near the screen bottom
 * with the activity dimmed. Deleting a row removes that seat, reports it to the ItemClickListener,
 * and closes the popup once no seats remain; any dismissal notifies the CloseListener if one is
 * set.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.TicketSeatBean;
import com.solvovio.teacher.utils.UiUtils;

import java.util.List;

public class PopSeatSelected extends PopupWindow{
    /**
     * Kept as an Activity, not a plain Context, because bottom placement and dimming both work on
     * its window.
     */
    private Activity mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_close)
    View v_close;
    MyAdapter myAdapter;
    List<TicketSeatBean.Seat> dictList;
    /**
     * Lookup table from place_id to place_name, read each time a row is bound.
     */
    List<TicketSeatBean.SeatPlaces> seat_places;
    ItemClickListener itemClickListener;
    CloseListener closeListener;
    View view;

    public PopSeatSelected(Activity context, List<TicketSeatBean.Seat> dictList, List<TicketSeatBean.SeatPlaces> seat_places, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.dictList = dictList;
        this.seat_places = seat_places;
        // Inflated with no parent, so the XML root's layout params are dropped and the size comes
        // from setWidth and setHeight below.
        view = LayoutInflater.from(context).inflate(R.layout.pop_drop_down, null, false);
        setContentView(view);
        // Binding has to happen before initView, which uses recyclerView right away.
        ButterKnife.bind(this, view);
        // A null listener leaves the field null; the delete handler checks for that before calling
        // it.
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
        // WRAP_CONTENT holds until showAsDropDown replaces it on API 24 and above.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SheetItemDecoration(mContext));
        myAdapter = new MyAdapter(dictList);
        myAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Dims the activity window to 0.7 alpha and installs a dismiss listener that restores 1.0 and
     * then calls closeListener. Installing it replaces any dismiss listener set before, so it runs
     * after showAtLocation in the bottom branch of show.
     */
    private void popOutShadow() {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();  //获取Window当前属性
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);  //Window应用属性
        setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = mContext.getWindow().getAttributes();
            params1.alpha = 1f;
            mContext.getWindow().setAttributes(params1);
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    /**
     * Linear scan that returns the place_name of the first entry whose place_id equals id, or an
     * empty string when seat_places is null, empty or has no match. E.g. places (1,A),(2,B) with
     * id 2 gives B; with id 5 it gives an empty string.
     */
    public String getSeatPlaceById(int id) {
        String name = "";
        if (seat_places != null && seat_places.size() != 0) {
            for (TicketSeatBean.SeatPlaces seatPlaces : seat_places) {
                if (id == seatPlaces.place_id) {
                    name = seatPlaces.place_name;
                    break;
                }
            }
        }
        return name;
    }

    @OnClick({R.id.v_close})
    public void onClick(View v) {
        if (v.getId() == R.id.v_close) {
            dismiss();
        }
    }

    /**
     * The dismiss listeners read this field when the popup closes, so it may be set before or
     * after show.
     */
    public void setOnCloseListenr(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Refreshes the list first, so rows reflect changes to the seat lists made since construction.
     * With an anchor, the close button shows and the popup drops below it. With null, the close
     * button is hidden and the popup sits 55dp above the bottom of the decor view with the window
     * dimmed.
     */
    public void show(View anchor) {
        myAdapter.notifyDataSetChanged();
        if (anchor != null) {
            v_close.setVisibility(View.VISIBLE);
            showAsDropDown(anchor);
            // This listener only forwards to closeListener and replaces the one popOutShadow
            // installed on an earlier bottom show.
            setOnDismissListener(() -> {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            });
        } else {
            v_close.setVisibility(View.GONE);
            // With Gravity.BOTTOM the y offset counts upward from the bottom edge, so a 55dp strip
            // of the activity stays uncovered below the popup.
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, UiUtils.dpToPx(mContext, 55.0f));
            popOutShadow();
        }
    }

    /**
     * On API 24 and above, sets the height to the screen height minus the anchor's visible bottom
     * before showing. E.g. a 1920 px screen with the anchor bottom at 400 gives 1520 px, reaching
     * the screen bottom. The height stays set for later shows; older versions keep the existing
     * height.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;  // 设置弹出窗口的高度
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Binds each Seat to item_pop_seat_selected; the delete button edits the adapter's own data.
     */
    class MyAdapter extends BaseQuickAdapter<TicketSeatBean.Seat, BaseViewHolder> {

        public MyAdapter(@Nullable List<TicketSeatBean.Seat> data) {
            super(R.layout.item_pop_seat_selected, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketSeatBean.Seat item) {
            // Seat text joins w and h with unit characters, e.g. w=3 and h=12 give 3排12号; the
            // place text comes from getSeatPlaceById(item.p).
            helper.setText(R.id.tv_price, item.priceTxt)
                    .setText(R.id.tv_seat, item.w + "排" + item.h + "号")
                    .setText(R.id.tv_place, getSeatPlaceById(item.p));
            helper.addOnClickListener(R.id.tv_price);
            // The handler captures this row's item, so it removes that object rather than a
            // position that earlier deletes may have shifted.
            helper.getView(R.id.btn_del).setOnClickListener(v -> {
                mData.remove(item);
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onClick(item);
                }
                // Removing the last seat closes the popup, which fires the dismiss listener and
                // therefore closeListener.
                if (mData.isEmpty()) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Called with the seat a row's delete button has just removed.
     */
    public interface ItemClickListener {
        void onClick(TicketSeatBean.Seat item);
    }

    public interface CloseListener {
        void onClose();
    }
}
