/*
 * Lets the user pick seats from a schedule's seating chart and submit them as a seat grant for
 * invited users. onCreate reads the extras that newIntent writes and calls loadSeatLayout, which
 * fetches the seat layout. loadAreaBitmap then downloads each area's seat icon one after another.
 * Only when every area has an icon or a failed download does setupSeatTable build the legend, the
 * header and the SeatTable. The SeatChecker callbacks keep selectedSeats in step with the table,
 * updateSelectedSummary redraws the total after every change, and the footer button sends the
 * selection through submitGrant to handleGrantResult.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.log.util.LogUtil;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.GrantSeatBean;
import com.solvovio.teacher.bean.TicketSeatBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.invitation.RandomDistributeActivity;
import com.solvovio.teacher.module.mine.RechargeActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopSeatSelected;
import com.solvovio.teacher.view.SeatTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * 选择剧场座位
 */
public class TheaterSeatActivity extends BaseActivity {

    @BindView(R.id.seatView)
    SeatTable seatView;//座位布局
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_address)
    TextView tv_address;//座位地点
    @BindView(R.id.tv_time)
    TextView tv_time;//时间
    @BindView(R.id.ll_seat_sample)
    LinearLayout ll_seat_sample;//座位样式展示区
    @BindView(R.id.ll_price_selected)
    LinearLayout ll_price_selected;//价格和已选座位数控件
    @BindView(R.id.tv_price)
    TextView tv_price;//座位价格总价
    @BindView(R.id.tv_selected)
    TextView tv_selected;//已选座位提示
    @BindView(R.id.tv_tip)
    TextView tv_tip;//划选提示

    /**
     * Holds the same Seat objects that live in seatMatrix, so unCheck can remove a seat by taking
     * that object from the matrix again.
     */
    List<TicketSeatBean.Seat> selectedSeats = new ArrayList<>();//已选的座位列表

    //param
    String scheduleId;
    //分配座位有用的参数
    int inviteId;//分配信息的ID
    int limitNum;//限制分配的座位数目
    int grantType;//1=分配,2=再次分配
    /**
     * Parsed from a JSON integer array extra. Type 1 sends the whole list, and type 2 sends only
     * the first id.
     */
    List<Integer> invitedUserIds;//受邀人id
    //result
    TicketSeatBean ticketInfo;//座位布局

    //dataConverted
    List<List<TicketSeatBean.Seat>> seatMatrix;//座位布局转换成的矩阵,方便SeatTable使用
    List<TicketSeatBean.Areas> areas;//区域座位
    List<TicketSeatBean.SeatPlaces> seatPlaces;//实际座位
    /**
     * Comes from the server reply's limit_num, not from the limit_num extra, and becomes the
     * SeatTable's selection cap.
     */
    int maxSelected;//最大可选数
    /**
     * Keyed by area_id. An area whose download failed has no entry here, except the first area,
     * which setupSeatTable gives a stand-in icon, so getImg falls back to the first area's icon.
     */
    Map<Integer, Bitmap> areaBitmaps = new HashMap<>();//座位对应的图标
    /**
     * Filled before each download starts, so every visited area is here even when its icon failed.
     * checked reads prices through it.
     */
    Map<Integer, TicketSeatBean.Areas> areasById = new HashMap<>();//通过id找到座位区
    PopSeatSelected seatSelectedPop;//座位查看弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theater_seat);

        EventBus.getDefault().register(this);

        // Missing extras default to 0 for the count and id, and to 1 for type, which selects the
        // first grant call in submitGrant.
        scheduleId = getIntent().getStringExtra("schedule_id");
        limitNum = getIntent().getIntExtra("limit_num", 0);
        inviteId = getIntent().getIntExtra("invite_id", 0);
        grantType = getIntent().getIntExtra("type", 1);
        // A missing invited_user_ids extra gives a null string, and Gson returns null for it, so
        // invitedUserIds is then null.
        invitedUserIds = new Gson().fromJson(getIntent().getStringExtra("invited_user_ids"), new TypeToken<List<Integer>>() {
        }.getType());
        setTitle("选择座位");
        loadSeatLayout();
    }

    /**
     * 加载座位布局
     */
    private void loadSeatLayout() {
        // Clears any earlier selection and resets the summary to the tip before the new layout
        // arrives.
        selectedSeats.clear();
        updateSelectedSummary();

        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).getShowTicketLayoutForSchedule(scheduleId, limitNum))
                .subscribe(ticketBean -> {
                    {
                        ticketInfo = ticketBean;
                        seatMatrix = ticketInfo.ticket_matrix;
                        this.areas = ticketInfo.ticket_areas;
                        maxSelected = ticketInfo.limit_num;
                        seatPlaces = ticketInfo.seat_places;
                        // Icon loading starts with the first area. With no areas the chain never
                        // runs and setupSeatTable is never called.
                        if (areas != null && areas.size() > 0) {
                            loadAreaBitmap(areas.get(0));//在内部会加载下一张图
                        }
                    }
                }, ResultSubscriber.errorAction);
    }

    /**
     * 添加价格选择区域
     */
    private void addPriceLegend() {
        // Adds one legend entry per area in server order: the area's icon as a left drawable, then
        // its price followed by 元, with a 15dp right margin between entries.
        for (TicketSeatBean.Areas areas : areas) {
            Bitmap bitmap = areaBitmaps.get(areas.area_id);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Compound drawables need explicit bounds, and the minimum size keeps the icon at its
            // bitmap's own dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView textView = new TextView(activity);
            textView.setTextAppearance(activity, R.style.textNormal);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(areas.price + "元");
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(UiUtils.dpToPx(activity, 2.5f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0, UiUtils.dpToPx(activity,15f),0);
            textView.setLayoutParams(params);
            ll_seat_sample.addView(textView);
        }
    }

    /**
     * 设置数据并初始化ui
     */
    private void setupSeatTable() {
        addPriceLegend();
        {
            tv_title.setText(ticketInfo.schedule_info.title);
            tv_address.setText(ticketInfo.schedule_info.hall_name);
            tv_time.setText(ticketInfo.schedule_info.start_time);
        }
        //set seatChecker instance

        seatView.setMaxSelected(100);
        // Each callback indexes seatMatrix by row and column, so the matrix must cover the
        // rowCount and columnCount given to setData below.
        seatView.setSeatChecker(new SeatTable.SeatChecker() {

            @Override
            public boolean isValidSeat(int row, int column) {
                // A cell whose s is 3 is reported invalid, 2 is reported sold and 0 is reported
                // not a seat. Any other value passes all three checks.
                return seatMatrix.get(row).get(column).s != 3;
            }

            @Override
            public boolean isSold(int row, int column) {
                return seatMatrix.get(row).get(column).s == 2;
            }

            @Override
            public Bitmap getImg(int row, int column) {
                // Looks the icon up by the cell's a value, the same key checked uses for
                // areasById. A cell with no loaded icon gets the first area's icon.
                Bitmap bitmap = areaBitmaps.get(seatMatrix.get(row).get(column).a);
                if (bitmap == null) {
                    bitmap = areaBitmaps.get(areas.get(0).area_id);
                }
                return bitmap;
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                TicketSeatBean.Seat seat = seatMatrix.get(row).get(column);
                return new String[]{seat.w + "排", seat.h + "号"};
            }

            @Override
            public boolean isNotSeat(int row, int column) {
                return seatMatrix.get(row).get(column).s == 0;
            }

            @Override
            public void checked(int row, int column) {
                TicketSeatBean.Seat seat = seatMatrix.get(row).get(column);
                // For an area price of 80, the seat gets priceTxt "80元" and price 80.0.
                seat.priceTxt = areasById.get(seat.a).price + "元";
                seat.price = Float.valueOf(areasById.get(seat.a).price);
                // Row and column are stored on the seat so the popup callback can later uncheck
                // the same cell in seatView.
                seat.row = row;
                seat.column = column;
                selectedSeats.add(seat);
                LogUtil.log("xyz", "check " + row + " " + column);
                updateSelectedSummary();
            }

            @Override
            public void unCheck(int row, int column) {
                selectedSeats.remove(seatMatrix.get(row).get(column));
                System.out.println("unCheck " + row + " " + column);
                updateSelectedSummary();
            }
        });


        // The column count comes from the first row only, so every row is expected to have that
        // many cells.
        int rowCount = seatMatrix.size();
        int columnCount = seatMatrix.get(0).size();

        // The first area's icon, or a stand-in when it failed, sets the cell size. The sold and
        // unavailable images are scaled to its width and height so that all cells draw alike.
        Bitmap bitmap = areaBitmaps.get(areas.get(0).area_id);
        if (bitmap == null) {
            bitmap = areaBitmaps.isEmpty() ? BitmapFactory.decodeResource(getResources(), R.mipmap.seat_gray) : areaBitmaps.values().iterator().next();
            areaBitmaps.put(areas.get(0).area_id, bitmap);
        }
        seatView.setSeatType(bitmap);
        seatView.setSeatSold(UiUtils.scaleBitmap(activity, R.mipmap.seat_gray, bitmap.getWidth(), bitmap.getHeight()));
        seatView.setSeatUnavailable(UiUtils.scaleBitmap(activity, R.mipmap.seat_unavailable, bitmap.getWidth(), bitmap.getHeight()));
        // This replaces the 100 set before the checker, leaving the server's limit as the cap.
        seatView.setMaxSelected(maxSelected);
        // setData comes last, after the checker and all the images are in place.
        seatView.setData(rowCount, columnCount);
    }

    @OnClick({R.id.btn_footer, R.id.tv_selected})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected:
                // Removing a seat in the popup unchecks its cell in seatView through the stored
                // row and column, then refreshes the summary.
                seatSelectedPop = new PopSeatSelected(activity, selectedSeats, seatPlaces, seat -> {
                    seatView.unCheck(seat.row, seat.column);
                    updateSelectedSummary();
                });
                seatSelectedPop.show(null);
                break;
            case R.id.btn_footer:
                // An empty selection only shows a toast. If fewer than limitNum seats are chosen,
                // for example 3 with limitNum 5, a confirm dialog appears first. With 5 or more
                // seats chosen, the grant is submitted directly.
                if (isListEmpty(selectedSeats)) {
                    showToast("请选择座位");
                } else if (selectedSeats.size() < limitNum) {
                    UiUtils.showAlertDialog(activity, "当前选中座位不足" + limitNum + "个，是否确认提交？", view1 -> submitGrant());
                } else {
                    submitGrant();
                }
                break;
        }
    }

    private void submitGrant() {
        // Each selected seat's t value becomes a string, in the order of selectedSeats.
        String[] seatIds = new String[selectedSeats.size()];
        for (int i = 0; i < selectedSeats.size(); i++) {
            seatIds[i] = selectedSeats.get(i).t+"";
        }
        // A grantType other than 1 or 2 sends nothing.
        if (grantType == 1) {
            new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                    .grantSeat(inviteId, invitedUserIds.toArray(new Integer[invitedUserIds.size()]),
                            1, seatIds, limitNum, 0))
                    .subscribe(grantSeatBean -> handleGrantResult(grantSeatBean));
        } else if (grantType == 2) {
            new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class)
                    .reGrantSeat(inviteId, invitedUserIds.get(0),
                            1, seatIds, limitNum, 0))
                    .subscribe(grantSeatBean -> handleGrantResult(grantSeatBean));
        }
    }

    /**
     * 处理分配结果
     */
    private void handleGrantResult(GrantSeatBean grantSeatBean) {
        // Statuses other than these three show nothing. On success the invite_user_rel_ids are
        // passed on as JSON and this screen closes.
        switch (grantSeatBean.status) {
            case "success":
                startActivity(RandomDistributeActivity.createIntent(activity, new Gson().toJson(grantSeatBean.invite_user_rel_ids),"分配座位",1));
                finish();
                break;
            case "ticket-not-enough"://当前票区预留座位少于需分配的座位数，请选择其他票区或联系工作人员确认协调
                UiUtils.showHtmlDialog(activity, "当前票区预留座位少于需分配的座位数，请选择其他票区或联系工作人员确认协调"
                        , "", null, "我知道了", null, true);

                break;
            case "money-not-enough"://账户余额不足，重置后可继续发送哦，马上去充值吧！
                UiUtils.showHtmlDialog(activity, "账户余额不足，重置后可继续发送哦，马上去充值吧！"
                        , "不了", null, "去充值", v -> startActivity(new Intent(activity, RechargeActivity.class)), true);
                break;
        }
    }

    /**
     * Called after every check, uncheck and reload. For example, two seats at 80 and 120 give a
     * summed price of 200 and the text 已选2张.
     */
    private void updateSelectedSummary() {
        if (selectedSeats.isEmpty()) {
            ll_price_selected.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            ll_price_selected.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            float price = 0.0f;
            for (TicketSeatBean.Seat seat : selectedSeats) {
                price += seat.price;
            }
            tv_price.setText("￥" + UiUtils.roundToTwoDecimals(price));
            tv_selected.setText(" | 已选" + selectedSeats.size() + "张");
        }
    }


    /**
     * Builds the intent that onCreate reads. invitedUserIds must be a JSON integer array, and type
     * 1 or 2 picks the grant call.
     */
    public static Intent newIntent(Context context, String scheduleId, int limitNum, int inviteId, String invitedUserIds, int type) {
        return new Intent(context, TheaterSeatActivity.class)
                .putExtra("limit_num", limitNum)
                .putExtra("invite_id", inviteId)
                .putExtra("schedule_id", scheduleId)
                .putExtra("invited_user_ids", invitedUserIds)
                .putExtra("type", type);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 加载座位图标为bitmap
     */
    private void loadAreaBitmap(TicketSeatBean.Areas areas) {
        // Registered before the download so that checked can find the price even if this icon
        // fails.
        areasById.put(areas.area_id, areas);
        // The emitter always sends exactly one value: the bitmap, or null after a failed load with
        // downLoadError set so this area is skipped later.
        Observable.create((Observable.OnSubscribe<Bitmap>) emitter -> {
            Bitmap bitmap = null;
            try {
                // Picasso's get() loads synchronously and throws on failure, which the catch below
                // handles.
                bitmap = Picasso.with(activity).load(areas.img).get();
            } catch (Exception e) {
                areas.downLoadError = true;
                e.printStackTrace();
            }
            emitter.onNext(bitmap);
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            if (bitmap != null) {
                areaBitmaps.put(areas.area_id, bitmap);
            }

            // After each result, the first area with neither an icon nor a failed download is
            // loaded next, so downloads run one at a time in list order. Once no such area
            // remains, setupSeatTable runs.
            for (TicketSeatBean.Areas item : this.areas) {
                if (!item.downLoadError && areaBitmaps.get(item.area_id) == null) {
                    loadAreaBitmap(item);//下载下一个图片
                    return;
                }
            }
            setupSeatTable();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage<Integer> msg) {

    }
}
