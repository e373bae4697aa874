/*
 * Builds and submits the form for creating or editing one course whose kind is one of eight
 * category strings, read from the fragment arguments in createContentView. initData either fetches
 * the stored course through loadCourseDetail or starts a blank form with one schedule row, then
 * shows the sections that fit the kind. Each schedule row is an inflated item view paired by index
 * with a TimeDataBean in timeDataList. Row listeners write times straight into their bean, while
 * collectTimeData copies weekdays and prices from the views on demand. checkAndSubmit reads and
 * validates the form, and submitCourse posts it as an add or an update. Picked files, addresses
 * and library resources come back through upload callbacks or EventBus events.
 */
package com.solvovio.teacher.module.course;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseDetailBean;
import com.solvovio.teacher.bean.CourseLevel;
import com.solvovio.teacher.bean.CourseListBean;
import com.solvovio.teacher.bean.Enclosure;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.bean.ScheduleData;
import com.solvovio.teacher.bean.TeachingAddressesBean;
import com.solvovio.teacher.bean.TimeDataBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.BaseFragment;
import com.solvovio.teacher.module.common.AudioRecordActivity;
import com.solvovio.teacher.module.mine.location.LocationActivity;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.DateUtils;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopClassType;
import com.solvovio.teacher.view.PopOptionBottom;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CourseEditFragment extends BaseFragment {

    /**
     * Course kinds. The value held in courseType picks the sections in initData and addAppendItem,
     * the parsing in loadCourseDetail and the checks in checkAndSubmit, and it is sent as the
     * course type on submit. VIDEO_MANY and LIVING_MANY open CourseAppendPart1Activity after a
     * successful save.
     */
    public static final String VIDEO_ONE = "video-one";
    public static final String VIDEO_MANY = "video-many";
    public static final String SINGLE_ONLINE_ONE = "single-online-one";
    public static final String SINGLE_ONLINE_MANY = "single-online-many";
    public static final String SINGLE_OFFLINE_ONE = "single-offline-one";
    public static final String SINGLE_OFFLINE_MANY = "single-offline-many";
    public static final String LIVING_ONE = "living-one";
    public static final String LIVING_MANY = "living-many";
    @BindView(R.id.btn_sale_switch)
    ToggleButton btn_sale_switch;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_info)
    EditText et_info;
    @BindView(R.id.et_online_price)
    EditText et_online_price;
    @BindView(R.id.et_title)
    EditText et_title;
    /**
     * Taken from the hosting CourseEditActivity in initData. Each click handler replaces its
     * callback, so whichever of cover, video or attachment was tapped last receives the next
     * picked file.
     */
    PhotoUtils photoUtils;
    /**
     * Holds the upload key passed to the UiUtils.uploadFile callback after a new cover is picked,
     * or the stored value from loadCourseDetail. It stays empty until an upload finishes, and
     * while empty it fails the cover check in checkAndSubmit.
     */
    String coverImageUrl;
    String title;
    /**
     * Upload key of the recorded video. checkAndSubmit requires it only for VIDEO_ONE, and it is
     * set only once the upload callback fires.
     */
    String videoUrl;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    String description;
    /**
     * String form of the subject id. checkAndSubmit reloads it from the tag of tv_class, so
     * between edits the tag, not this field, is what gets submitted.
     */
    String categoryId;
    /**
     * Raw text of the first row's count field, such as "1人". submitCourse strips the "人" suffix
     * before sending, so "1人" is sent as "1".
     */
    String maxStudents;
    @BindView(R.id.ll_append_item)
    LinearLayout ll_append_item;
    @BindView(R.id.ll_append_pdf)
    LinearLayout ll_append_pdf;
    @BindView(R.id.ll_package_sale)
    LinearLayout ll_package_sale;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    String courseId;
    /**
     * Whole-course price used by LIVING_MANY, VIDEO_ONE and VIDEO_MANY. LIVING_ONE and the SINGLE
     * kinds keep their prices per row inside timeDataList instead.
     */
    String onlinePrice;
    String courseType;
    /**
     * Way of teaching. 0 means not chosen yet and blocks the SINGLE_OFFLINE checks. 1 is set by
     * the "老师上门" option. 2 is set by the "学生上门" option, which also requires addressId.
     */
    int toDoor;
    /**
     * Id of the chosen teaching address, as a string. loadCourseDetail sets it with "" +
     * address_id, event 36 replaces it, and choosing way 1 clears it.
     */
    String addressId;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_append)
    RelativeLayout rl_append;
    @BindView(R.id.rl_online_price)
    RelativeLayout rl_online_price;
    @BindView(R.id.rl_way)
    RelativeLayout rl_way;
    @BindView(R.id.rv_pdf)
    RecyclerView rv_pdf;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_online_price_title)
    TextView tv_online_price_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_way)
    TextView tv_way;
    ScheduleData schedule;
    @BindView(R.id.view_content)
    View view_content;
    PopClassType classTypePopup;
    /**
     * -1 marks that no level has been picked, and checkAndSubmit refuses to submit while it stays
     * -1. showLevelPopup and loadCourseDetail replace it.
     */
    int courseLevel = -1;

    /**
     * Starts at 2. initData forces 1 for LIVING_MANY and VIDEO_MANY, and the sale toggle flips it
     * between 1 and 2. The detail callback copies the stored whole_part into it.
     */
    int saleMode = 2;//1 打包销售 2散售
    /**
     * Holds one TimeDataBean per schedule row in ll_append_item, kept in the same order.
     * collectTimeData and the row lookups index both with the same i, so a row and its bean must
     * be added and removed together.
     */
    List<TimeDataBean> timeDataList = new ArrayList<>();
    /**
     * Choices for showLevelPopup. initData fills it from the activity's courseLevels, and
     * loadCourseLevels can replace it with the server list.
     */
    List<CourseLevel.Level> levelList = new ArrayList<>();
    /**
     * Attachments sent as JSON on submit. The upload and event paths clear the list first, so
     * after a pick it holds one entry.
     */
    List<Enclosure> enclosures = new ArrayList<>();

    /**
     * Fetches the stored course by the activity's courseId. The success callback rebuilds the
     * schedule rows for the current kind, then fills the fields shared by all kinds. The server
     * slots are copied into timeDataList first, so addAppendItem(i) reuses bean i instead of
     * creating a new one.
     */
    private void loadCourseDetail() {
        new ResultSubscriber<CourseDetailBean>(RetrofitClient.createService(ClassAPIService.class).detailCourseData(((CourseEditActivity) getActivity()).courseId))
                .subscribe(bean -> {
                    RelativeLayout rlTime;
                    RelativeLayout rlTime1;
                    TextView tvTime1;
                    TextView tvTime2;
                    LinearLayout llWeek;
                    RelativeLayout rlTime2;
                    LinearLayout llWeekChoose;
                    TextView tvTimeDetail;
                    ToggleButton cb;
                    // The copy happens only when time_data is present; otherwise the earlier list
                    // stays in place. The ONE kinds below still read index 0 of the response
                    // directly.
                    if (bean.course.time_data != null) {
                        timeDataList.clear();
                        timeDataList.addAll(bean.course.time_data);
                    }
                    switch (courseType) {
                        case LIVING_ONE://直播一单
                            // Builds row 0 on the copied bean, then fills its two time labels.
                            // Stored times are Unix seconds and are multiplied by 1000 for Date,
                            // so 90 seconds becomes 90000 ms.
                            addAppendItem(0);
                            et_online_price.setText(bean.course.time_data.get(0).online_price);
                            Date start = new Date();
                            start.setTime(bean.course.time_data.get(0).start_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_1)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            start.setTime(bean.course.time_data.get(0).end_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_2)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            break;
                        case LIVING_MANY://直播多单
                            addAppendItem(0);//只有一个child
                            // whole_part decides the sale mode. A value of 1 turns the package
                            // toggle on and shows the total price; any other value hides the price
                            // row.
                            saleMode = bean.course.whole_part;
                            if (saleMode == 1) {
                                btn_sale_switch.setToggleOn();
                                rl_online_price.setVisibility(View.VISIBLE);
                                tv_online_price_title.setText("课程总价");
                                et_online_price.setText(bean.course.course_online_price);
                            } else {
                                btn_sale_switch.setToggleOff();
                                rl_online_price.setVisibility(View.GONE);
                            }
                            break;
                        case VIDEO_ONE://录播一单
                            addAppendItem(0);//只有一个child
                            et_online_price.setText(bean.course.course_online_price);

                            break;
                        case VIDEO_MANY://录播多单
                            addAppendItem(0);//只有一个child
                            saleMode = bean.course.whole_part;
                            if (saleMode == 1) {
                                btn_sale_switch.setToggleOn();
                                rl_online_price.setVisibility(View.VISIBLE);
                                tv_online_price_title.setText("课程总价");
                                et_online_price.setText(bean.course.course_online_price);
                            } else {
                                btn_sale_switch.setToggleOff();
                                rl_online_price.setVisibility(View.GONE);
                            }

                            break;
                        case SINGLE_ONLINE_ONE://单价一单 直播
                            addAppendItem(0);//只有一个child
                            // The student count is fixed to "1人" and locked. checkAndSubmit still
                            // reads it, and submitCourse reduces it to "1".
                            et_online_price.setText(bean.course.time_data.get(0).online_price);
                            start = new Date();
                            start.setTime(bean.course.time_data.get(0).start_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_1)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            start.setTime(bean.course.time_data.get(0).end_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_2)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_num1)).setText("1人");
                            ll_append_item.getChildAt(0).findViewById(R.id.et_num1).setEnabled(false);
                            break;
                        case SINGLE_ONLINE_MANY://单价多单 直播
                            // Adds one row per stored slot. Before building a row, addAppendItem
                            // checks the current last bean and may return without adding a view.
                            // getChildAt(i) can therefore be null, which is why it is checked.
                            for (int i = 0; i < bean.course.time_data.size(); i++) {
                                addAppendItem(i);
                                View child = ll_append_item.getChildAt(i);
                                if (child != null) {
                                    ((EditText) child.findViewById(R.id.et_num1)).setText("1人");
                                    child.findViewById(R.id.et_num1).setEnabled(false);
                                    ((EditText) child.findViewById(R.id.et_online_price)).setText(bean.course.time_data.get(i).online_price);
                                    // The live-price row follows have_online: 1 shows it, and any
                                    // other value hides it.
                                    ll_append_item.getChildAt(i).findViewById(R.id.rl_price).setVisibility(bean.course.time_data.get(i).have_online == 1 ? View.VISIBLE : View.GONE);

                                    rlTime = (RelativeLayout) child.findViewById(R.id.rl_time);
                                    llWeekChoose = (LinearLayout) child.findViewById(R.id.ll_week_choose);
                                    llWeek = (LinearLayout) child.findViewById(R.id.ll_week);
                                    rlTime1 = (RelativeLayout) child.findViewById(R.id.rl_time_1);
                                    rlTime2 = (RelativeLayout) child.findViewById(R.id.rl_time_2);
                                    tvTime1 = (TextView) child.findViewById(R.id.tv_time_1);
                                    tvTime2 = (TextView) child.findViewById(R.id.tv_time_2);
                                    tvTimeDetail = (TextView) child.findViewById(R.id.tv_time_detail);
                                    // An empty week list means a one-off slot: the auto-create
                                    // toggle goes off and the absolute start and end are shown as
                                    // dates. Otherwise the slot repeats weekly, and start_time and
                                    // end_time are read as seconds within a day.
                                    if (bean.course.time_data.get(i).week.size() == 0) {
                                        ((ToggleButton) child.findViewById(R.id.btn_auto_create)).setToggleOff();
                                        rlTime.setVisibility(View.GONE);
                                        rlTime1.setVisibility(View.VISIBLE);
                                        rlTime2.setVisibility(View.VISIBLE);
                                        llWeek.setVisibility(View.GONE);

                                        start = new Date();
                                        start.setTime(bean.course.time_data.get(i).start_time * 1000L);
                                        tvTime1.setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                                        start.setTime(bean.course.time_data.get(i).end_time * 1000L);
                                        tvTime2.setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                                    } else {
                                        rlTime.setVisibility(View.VISIBLE);
                                        llWeek.setVisibility(View.VISIBLE);
                                        rlTime1.setVisibility(View.GONE);
                                        rlTime2.setVisibility(View.GONE);
                                        ((ToggleButton) child.findViewById(R.id.btn_auto_create)).setToggleOn();
                                        // Formats seconds of the day as hour:minute. For example,
                                        // 34200 gives 9:30 (34200/3600 = 9, and 1800/60 = 30).
                                        // Minutes are not zero-padded, so 32400 gives 9:0.
                                        tvTimeDetail.setText(bean.course.time_data.get(i).start_time / 3600 + ":" + bean.course.time_data.get(i).start_time % 3600 / 60 + "-" + bean.course.time_data.get(i).end_time / 3600 + ":" + bean.course.time_data.get(i).end_time % 3600 / 60);
                                        for (Integer v : bean.course.time_data.get(i).week) {
                                            // Weekday numbers are 1-based: value 1 checks the
                                            // first box of ll_week_choose, matching the j + 1 that
                                            // collectTimeData writes. Out-of-range values yield
                                            // null and are skipped.
                                            CheckBox weekDay = (CheckBox) llWeekChoose.getChildAt(v - 1);
                                            if (weekDay != null) {
                                                weekDay.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        // In offline rows, et_online_price shows the bean's price and
                        // et_private_price shows its online_price. collectTimeData and
                        // checkAndSubmit read the fields back with the same mapping.
                        case SINGLE_OFFLINE_ONE://单价一单 线下
                            addAppendItem(0);//只有一个child
                            start = new Date();
                            start.setTime(bean.course.time_data.get(0).start_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_1)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            start.setTime(bean.course.time_data.get(0).end_time * 1000L);
                            ((TextView) ll_append_item.getChildAt(0).findViewById(R.id.tv_time_2)).setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                            ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_online_price)).setText(bean.course.time_data.get(0).price);
                            ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_private_price)).setText(bean.course.time_data.get(0).online_price);
                            cb = (ToggleButton) ll_append_item.getChildAt(0).findViewById(R.id.btn_online_switch);
                            ll_append_item.getChildAt(0).findViewById(R.id.rl_price).setVisibility(bean.course.time_data.get(0).have_online == 1 ? View.VISIBLE : View.GONE);
                            if (bean.course.time_data.get(0).have_online == 0)
                                cb.setToggleOff();
                            else
                                cb.setToggleOn();
                            // A to_door of 2 shows the "学生上门" label and the address row. Any other
                            // value shows "老师上门" and hides the address row.
                            tv_way.setText(bean.course.to_door == 2 ? "学生上门" : "老师上门");
                            rl_address.setVisibility(bean.course.to_door == 2 ? View.VISIBLE : View.GONE);
                            addressId = "" + bean.course.address_id;
                            ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_num1)).setText("" + bean.course.allow_num);
                            break;
                        case SINGLE_OFFLINE_MANY://单价多单 线下
                            // Every row shows the course-wide allow_num, while the prices, the
                            // live switch and the times come from each slot.
                            tv_way.setText(bean.course.to_door == 2 ? "学生上门" : "老师上门");
                            rl_address.setVisibility(bean.course.to_door == 2 ? View.VISIBLE : View.GONE);
                            addressId = "" + bean.course.address_id;
                            for (int i = 0; i < bean.course.time_data.size(); i++) {
                                addAppendItem(i);
                                View child = ll_append_item.getChildAt(i);
                                if (child != null) {
                                    ((EditText) child.findViewById(R.id.et_num1)).setText("" + bean.course.allow_num);
                                    ((EditText) child.findViewById(R.id.et_online_price)).setText(bean.course.time_data.get(i).price);
                                    child.findViewById(R.id.rl_price).setVisibility(bean.course.time_data.get(i).have_online == 1 ? View.VISIBLE : View.GONE);
                                    ((EditText) child.findViewById(R.id.et_private_price)).setText(bean.course.time_data.get(i).online_price);
                                    cb = (ToggleButton) child.findViewById(R.id.btn_online_switch);
                                    if (bean.course.time_data.get(i).have_online == 0)
                                        cb.setToggleOff();
                                    else
                                        cb.setToggleOn();

                                    rlTime = (RelativeLayout) child.findViewById(R.id.rl_time);
                                    llWeekChoose = (LinearLayout) child.findViewById(R.id.ll_week_choose);
                                    llWeek = (LinearLayout) child.findViewById(R.id.ll_week);
                                    rlTime1 = (RelativeLayout) child.findViewById(R.id.rl_time_1);
                                    rlTime2 = (RelativeLayout) child.findViewById(R.id.rl_time_2);
                                    tvTime1 = (TextView) child.findViewById(R.id.tv_time_1);
                                    tvTime2 = (TextView) child.findViewById(R.id.tv_time_2);
                                    tvTimeDetail = (TextView) child.findViewById(R.id.tv_time_detail);
                                    if (bean.course.time_data.get(i).week.size() == 0) {
                                        ((ToggleButton) child.findViewById(R.id.btn_auto_create)).setToggleOff();
                                        rlTime.setVisibility(View.GONE);
                                        rlTime1.setVisibility(View.VISIBLE);
                                        rlTime2.setVisibility(View.VISIBLE);
                                        llWeek.setVisibility(View.GONE);

                                        start = new Date();
                                        start.setTime(bean.course.time_data.get(i).start_time * 1000L);
                                        tvTime1.setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                                        start.setTime(bean.course.time_data.get(i).end_time * 1000L);
                                        tvTime2.setText(DateUtils.format(start, "yyyy-MM-dd HH:mm"));
                                    } else {
                                        rlTime.setVisibility(View.VISIBLE);
                                        llWeek.setVisibility(View.VISIBLE);
                                        rlTime1.setVisibility(View.GONE);
                                        rlTime2.setVisibility(View.GONE);
                                        ((ToggleButton) child.findViewById(R.id.btn_auto_create)).setToggleOn();
                                        tvTimeDetail.setText(bean.course.time_data.get(i).start_time / 3600 + ":" + bean.course.time_data.get(i).start_time % 3600 / 60 + "-" + bean.course.time_data.get(i).end_time / 3600 + ":" + bean.course.time_data.get(i).end_time % 3600 / 60);
                                        for (Integer v : bean.course.time_data.get(i).week) {
                                            CheckBox weekDay = (CheckBox) llWeekChoose.getChildAt(v - 1);
                                            if (weekDay != null) {
                                                weekDay.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    title = bean.course.course_title;
                    description = bean.course.course_desc;
                    categoryId = "" + bean.course.category_id;
                    tv_class.setTag(categoryId);
                    coverImageUrl = bean.course.course_imgs;
                    courseLevel = bean.course.course_level;
                    addressId = "" + bean.course.address_id;

                    videoUrl = bean.course.course_url;
                    toDoor = bean.course.to_door;

                    // The label reads as uploaded whenever the course has an attachment. The
                    // stored attachments are appended to enclosures, so a later submit sends them
                    // back unless a new pick replaces them.
                    tv_enclosure.setText(bean.course.enclosures.isEmpty() ? "添加附件（支持PDF、图片、音频、视频）" : "资料上传成功");
                    enclosures.addAll(bean.course.enclosures);
                    if (!enclosures.isEmpty())
                        tv_enclosure.setText("资料上传成功");

                    et_title.setText(title);
                    et_info.setText(description);
                    tv_class.setText(bean.course.category_name);
                    PicassoHelper.loadImageCropped(context, coverImageUrl).into(iv_icon);
                    // The video preview is taken from BitmapUtils.getVideoThumbnail on the stored
                    // course_url.
                    iv_video.setImageBitmap(BitmapUtils.getVideoThumbnail(bean.course.course_url));

                    tv_level.setText(bean.course.course_level_text);
                    // A to_door of 0 leaves the address row as the case above set it; 1 hides the
                    // row and 2 shows it.
                    if (bean.course.to_door != 0)
                        rl_address.setVisibility(bean.course.to_door == 1 ? View.GONE : View.VISIBLE);
                    tv_address.setText(bean.course.address_text);

                    // Submit is enabled only once the form is filled. For a new course, initData
                    // enables it directly.
                    btn_submit.setEnabled(true);
                });
    }

    /**
     * Replaces levelList with the server's course_levels. showLevelPopup reads the list each time
     * it opens, so later popups show the new choices.
     */
    private void loadCourseLevels() {
        new ResultSubscriber<CourseLevel>(RetrofitClient.createService(ClassAPIService.class).getCourseLevels())
                .subscribe(level -> {
                    levelList.clear();
                    levelList.addAll(level.course_levels);
                });
    }

    /**
     * Copies each row's view state into the bean at the same index. Checked weekday boxes become
     * numbers (box j gives j + 1), and for the two SINGLE MANY kinds the price fields are read
     * too. Times are not read here, because the pickers write them into the bean directly. Every
     * row index needs a bean, otherwise get(i) throws IndexOutOfBoundsException.
     */
    private void collectTimeData() {
        for (int i = 0; i < ll_append_item.getChildCount(); i++) {
            // The week list is rebuilt from scratch, so unchecked boxes drop their days. For
            // example, with boxes 0 and 2 checked the list becomes [1, 3].
            timeDataList.get(i).week.clear();
            LinearLayout llWeekChoose = (LinearLayout) ll_append_item.getChildAt(i).findViewById(R.id.ll_week_choose);
            for (int j = 0; j < llWeekChoose.getChildCount(); j++) {
                CheckBox cb = (CheckBox) llWeekChoose.getChildAt(j);
                if (cb != null && cb.isChecked())
                    timeDataList.get(i).week.add(j + 1);
            }

            // For SINGLE_ONLINE_MANY the row's et_online_price is the live price. For
            // SINGLE_OFFLINE_MANY the same field is the in-person price and et_private_price is
            // the live one.
            if (TextUtils.equals(courseType, SINGLE_ONLINE_MANY))
                timeDataList.get(i).online_price = ((EditText) ll_append_item.getChildAt(i).findViewById(R.id.et_online_price)).getText().toString().trim();
            if (TextUtils.equals(courseType, SINGLE_OFFLINE_MANY)) {
                timeDataList.get(i).price = ((EditText) ll_append_item.getChildAt(i).findViewById(R.id.et_online_price)).getText().toString().trim();
                timeDataList.get(i).online_price = ((EditText) ll_append_item.getChildAt(i).findViewById(R.id.et_private_price)).getText().toString().trim();
            }
        }
    }

    /**
     * Builds the subject popup once and reuses it afterwards. On dismiss, the result goes into
     * tv_class, whose tag checkAndSubmit reads as categoryId. Showing the popup also puts a
     * confirm label on the toolbar's right, which the dismiss listener hides again.
     */
    private void showClassTypePopup() {
        if (classTypePopup == null) {
            // Integer.parseInt needs categoryId to be numeric. The preselection is applied only
            // when the popup is first created.
            classTypePopup = new PopClassType(getActivity(), null, null, 1, TextUtils.isEmpty(categoryId) ? null : new int[]{Integer.parseInt(categoryId)});
        }
        classTypePopup.setOnDismissListener(() -> {
            ((BaseActivity) getActivity()).hideRightButton();
            // Only one subject may be chosen. More than one shows a toast and clears both the text
            // and the tag, so the category check in checkAndSubmit fails.
            if (classTypePopup.getSelectedList().size() > 1) {
                showToast(getString(R.string.course_4));
                tv_class.setText("");
                tv_class.setTag(null);
                return;
            }
            // When nothing is chosen, the hint text comes back and the tag is cleared.
            if (TextUtils.isEmpty(classTypePopup.getSelectedTexts())) {
                tv_class.setText(getString(R.string.hint_choose));
                tv_class.setTag(null);
                return;
            }

            tv_class.setText(classTypePopup.getSelectedTexts());
            tv_class.setTag(classTypePopup.getSelectedIds());

        });
        classTypePopup.showAsDropDown(((BaseActivity) getActivity()).toolbar);
        ((BaseActivity) getActivity()).setRightTextOnly(getString(R.string.confirm));
    }

    /**
     * Sends the validated form. It creates a course when the activity has no courseId or its
     * courseCategory differs from this fragment's kind, and updates that courseId otherwise. This
     * is the inverse of the condition initData uses to load details, so a course opened under
     * another kind is saved as a new one. Enclosures and timeDataList are sent as JSON strings
     * built with Gson.
     */
    private void submitCourse() {
        // Needs maxStudents to be non-null. checkAndSubmit sets it from the first row before
        // calling here.
        maxStudents = maxStudents.replace("人", "");
        if (((CourseEditActivity) getActivity()).courseId == 0 || !TextUtils.equals(((CourseEditActivity) getActivity()).courseCategory, courseType)) {
            new ResultSubscriber<CourseListBean.CourseBean>(RetrofitClient.createService(ClassAPIService.class).addCourse(
                    title,
                    description,
                    videoUrl,
                    coverImageUrl,
                    categoryId,
                    courseLevel,
                    courseId,
                    onlinePrice,
                    courseType,
                    new Gson().toJson(enclosures),
                    maxStudents,//教学人数
                    new Gson().toJson(timeDataList),
                    addressId,
                    saleMode,//是否是打包销售
                    toDoor

            )).subscribe(bean -> {
                // After a VIDEO_MANY or LIVING_MANY course is created, the flow continues in
                // CourseAppendPart1Activity with the returned course_id and the sale mode. In
                // every case the host activity finishes.
                if (TextUtils.equals(courseType, VIDEO_MANY) || TextUtils.equals(courseType, LIVING_MANY)) {//录播和直播多单要跳转到添加一单界面
                    startActivity(CourseAppendPart1Activity.createIntent(getActivity(), courseType, bean.course_id, saleMode));
                }
                getActivity().finish();
            });
        } else {
            new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).updateCourse(
                    title,
                    description,
                    videoUrl,
                    coverImageUrl,
                    categoryId,
                    courseLevel,
                    courseId,
                    onlinePrice,
                    courseType,
                    new Gson().toJson(enclosures),
                    maxStudents,//教学人数
                    new Gson().toJson(timeDataList),
                    addressId,
                    saleMode,//是否是打包销售
                    toDoor,
                    ((CourseEditActivity) getActivity()).courseId

            )).subscribe(bean -> {
                if (TextUtils.equals(courseType, VIDEO_MANY) || TextUtils.equals(courseType, LIVING_MANY)) {//录播和直播多单要跳转到添加一单界面
                    // An update passes the activity's existing courseId; the response body is not
                    // read.
                    startActivity(CourseAppendPart1Activity.createIntent(getActivity(), courseType, ((CourseEditActivity) getActivity()).courseId, saleMode));
                }
                getActivity().finish();
            });
        }
    }

    /**
     * Reads the shared fields, then checks them in a fixed order and stops at the first failure
     * with a toast, so each tap shows at most one message. The branch for the kind copies prices
     * into timeDataList or onlinePrice before checking them. submitCourse is called only when
     * every check passes.
     */
    private void checkAndSubmit() {
        title = et_title.getText().toString().trim();
        description = et_info.getText().toString().trim();
        categoryId = (String) tv_class.getTag();
        schedule = new ScheduleData();
        // Reads the count from the first row, so at least one row must exist. initData ensures
        // this through addAppendItem(0) or loadCourseDetail.
        maxStudents = ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_num1)).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入课程标题");
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            showToast("请选择科目");
            return;
        }
        if (courseLevel == -1) {
            showToast("请选择课程级别");
            return;
        }
        if (TextUtils.isEmpty(description)) {
            showToast("请输入课程简介");
            return;
        }
        if (TextUtils.isEmpty(coverImageUrl)) {
            showToast("请添加课程图片");
            return;
        }
        switch (courseType) {
            case LIVING_ONE://直播一单
                // The single live slot keeps its price in bean 0 rather than in onlinePrice. Its
                // times come from the row pickers, and a time of 0 means it was never picked.
                timeDataList.get(0).online_price = et_online_price.getText().toString().trim();
                if (TextUtils.isEmpty(timeDataList.get(0).online_price)) {
                    showToast("请输入课程价格");
                    return;
                }
                if (timeDataList.get(0).start_time == 0) {
                    showToast("请选择开始时间");
                    return;
                }
                if (timeDataList.get(0).end_time == 0) {
                    showToast("请选择结束时间");
                    return;
                }
                submitCourse();
                break;
            case LIVING_MANY://直播多单
                onlinePrice = et_online_price.getText().toString().trim();
                // The total price is required only when the course is sold as a package (saleMode
                // 1).
                if (saleMode == 1 && TextUtils.isEmpty(onlinePrice)) {
                    showToast("请输入课程价格");
                    return;
                }
                submitCourse();
                break;
            case VIDEO_ONE://录播一单
                onlinePrice = et_online_price.getText().toString().trim();
                if (TextUtils.isEmpty(onlinePrice)) {
                    showToast("请输入课程价格");
                    return;
                }
                // VIDEO_ONE also needs a finished video upload, because videoUrl is set only in
                // the upload callback.
                if (TextUtils.isEmpty(videoUrl)) {
                    showToast("请上传视频课程");
                    return;
                }
                submitCourse();
                break;
            case VIDEO_MANY://录播多单
                onlinePrice = et_online_price.getText().toString().trim();
                if (saleMode == 1 && TextUtils.isEmpty(onlinePrice)) {
                    showToast("请输入课程价格");
                    return;
                }
                submitCourse();
                break;
            case SINGLE_ONLINE_ONE://单价一单 直播
                timeDataList.get(0).online_price = et_online_price.getText().toString().trim();
                if (TextUtils.isEmpty(timeDataList.get(0).online_price)) {
                    showToast("请填写课程价格");
                    return;
                }
                if (timeDataList.get(0).start_time == 0) {
                    showToast("请完善私教课开始时间");
                    return;
                }
                if (timeDataList.get(0).end_time == 0) {
                    showToast("请完善私教课结束时间");
                    return;
                }
                submitCourse();
                break;
            case SINGLE_ONLINE_MANY://单价多单 直播
                // collectTimeData runs first so the weekday lists and prices match the current
                // views. The rows are then checked one by one in order.
                collectTimeData();
                for (int i = 0; i < timeDataList.size(); i++) {
                    // A weekly row with no weekday checked is rejected before its times are
                    // checked. The first failing row and field decide the toast.
                    if (timeDataList.get(i).auto_create && timeDataList.get(i).week.isEmpty()) {
                        showToast("请选择每周的周几");
                        return;
                    }
                    if (timeDataList.get(i).start_time == 0) {
                        showToast("请完善私教课开始时间");
                        return;
                    }
                    if (timeDataList.get(i).end_time == 0) {
                        showToast("请完善私教课结束时间");
                        return;
                    }
                    if (TextUtils.isEmpty(timeDataList.get(i).online_price)) {
                        showToast("请填写单价");
                        return;
                    }
                }
                submitCourse();
                break;
            case SINGLE_OFFLINE_ONE://单价一单 线下
                // Bean 0 takes the in-person price from the single row's et_online_price and the
                // live price from its et_private_price.
                timeDataList.get(0).price = ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_online_price)).getText().toString().trim();
                timeDataList.get(0).online_price = ((EditText) ll_append_item.getChildAt(0).findViewById(R.id.et_private_price)).getText().toString().trim();
                if (toDoor == 0) {
                    showToast("请完善私教课上课方式");
                    return;
                }
                if (toDoor == 2 && TextUtils.isEmpty(addressId)) {
                    showToast("请添加地址");
                    return;
                }
                if (TextUtils.isEmpty(maxStudents)) {
                    showToast("请填写上课人数");
                    return;
                }
                if (timeDataList.get(0).start_time == 0) {
                    showToast("请完善私教课开始时间");
                    return;
                }
                if (timeDataList.get(0).end_time == 0) {
                    showToast("请完善私教课结束时间");
                    return;
                }
                if (TextUtils.isEmpty(timeDataList.get(0).price)) {
                    showToast("请填写课程单价");
                    return;
                }
                // The live price is required only when the row's live switch has set have_online
                // to 1.
                if (timeDataList.get(0).have_online == 1 && TextUtils.isEmpty(timeDataList.get(0).online_price)) {
                    showToast("请填写直播单价");
                    return;
                }
                submitCourse();
                break;
            case SINGLE_OFFLINE_MANY://单价多单 线下
                // Checks the way of teaching and the address before any row. maxStudents is
                // checked once for the whole course, since all rows share it.
                collectTimeData();
                if (toDoor == 0) {
                    showToast("请完善私教课上课方式");
                    return;
                }
                if (toDoor == 2 && TextUtils.isEmpty(addressId)) {
                    showToast("请添加地址");
                    return;
                }
                if (TextUtils.isEmpty(maxStudents)) {
                    showToast("请填写上课人数");
                    return;
                }

                for (int i = 0; i < timeDataList.size(); i++) {
                    if (timeDataList.get(i).auto_create && timeDataList.get(i).week.isEmpty()) {
                        showToast("请选择每周的周几");
                        return;
                    }
                    if (timeDataList.get(i).start_time == 0) {
                        showToast("请完善私教课开始时间");
                        return;
                    }
                    if (timeDataList.get(i).end_time == 0) {
                        showToast("请完善私教课结束时间");
                        return;
                    }
                    if (TextUtils.isEmpty(timeDataList.get(i).price)) {
                        showToast("请填写单价");
                        return;
                    }
                    if (timeDataList.get(i).have_online == 1 && TextUtils.isEmpty(timeDataList.get(i).online_price)) {
                        showToast("请填写直播单价");
                        return;
                    }
                }
                submitCourse();
                break;
        }
    }

    /**
     * Loads the stored course only when the activity has a courseId and was opened for the same
     * kind; otherwise builds one blank row and enables submit. The switch then shows the sections
     * for the kind. Level choices come from the activity, and the sale toggle is wired to
     * saleMode.
     */
    @Override
    public void initData() {
        super.initData();

        if (((CourseEditActivity) getActivity()).courseId != 0 && TextUtils.equals(courseType, ((CourseEditActivity) getActivity()).courseCategory)) {
            loadCourseDetail();
        } else {
            addAppendItem(0);
            btn_submit.setEnabled(true);
        }

        switch (courseType) {
            case LIVING_ONE://直播一单
                rl_online_price.setVisibility(View.VISIBLE);
                ll_append_pdf.setVisibility(View.VISIBLE);
                break;
            case LIVING_MANY://直播多单
                // Package sale is the default for a new multi-lesson course, matching the visible
                // total-price row. The button reads as next because saving this kind opens
                // CourseAppendPart1Activity.
                saleMode = 1;
                btn_submit.setText(R.string.next);
                ll_package_sale.setVisibility(View.VISIBLE);
                rl_online_price.setVisibility(View.VISIBLE);
                tv_online_price_title.setText("课程总价");
                break;
            case VIDEO_ONE://录播一单
                rl_online_price.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.VISIBLE);
                ll_append_pdf.setVisibility(View.VISIBLE);
                break;
            case VIDEO_MANY://录播多单
                saleMode = 1;
                btn_submit.setText(R.string.next);
                ll_package_sale.setVisibility(View.VISIBLE);
                rl_online_price.setVisibility(View.VISIBLE);
                tv_online_price_title.setText("课程总价");
                break;
            case SINGLE_ONLINE_ONE://单价一单 直播
                rl_online_price.setVisibility(View.VISIBLE);
                tv_online_price_title.setText("单价");
                break;
            case SINGLE_ONLINE_MANY://单价多单 直播
                rl_append.setVisibility(View.VISIBLE);
                // SINGLE_ONLINE_MANY hides view_content and shows rl_append, which adds rows when
                // tapped.
                view_content.setVisibility(View.GONE);
                break;
            case SINGLE_OFFLINE_ONE://单价一单 线下
                rl_way.setVisibility(View.VISIBLE);
                tv_online_price_title.setText("单价");
                break;
            case SINGLE_OFFLINE_MANY://单价多单 线下
                rl_way.setVisibility(View.VISIBLE);

                rl_append.setVisibility(View.VISIBLE);
                break;
        }

        levelList.clear();
        levelList.addAll(((CourseEditActivity) getActivity()).courseLevels);

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.course_12));
        // Colors only the first character of the tip text (span range 0 to 1).
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7833")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(builder);

        photoUtils = ((CourseEditActivity) getActivity()).photoUtils;

        // On selects package sale (1) and shows an editable total price. Off selects separate sale
        // (2) and hides the price.
        btn_sale_switch.setOnToggleChanged(on -> {
            et_online_price.setEnabled(on);
            rl_online_price.setVisibility(on ? View.VISIBLE : View.GONE);
            saleMode = on ? 1 : 2;
        });
    }

    @Override
    public View createContentView() {
        // courseType must be set here, before initData and the click handlers use it. A missing
        // course_category would leave it null, and a switch on a null String throws
        // NullPointerException.
        courseType = getArguments().getString("course_category");
        return LayoutInflater.from(context).inflate(R.layout.fragment_course_edit, null);
    }

    @OnClick({R.id.btn_submit, R.id.tv_class, R.id.tv_level, R.id.tv_way, R.id.iv_icon, R.id.ll_append_pdf, R.id.iv_video, R.id.rl_append, R.id.tv_address})
    public void onClick(View view) {
        // Taps that isRapidClick reports are dropped before any branch runs.
        if (isRapidClick()) return;
        switch (view.getId()) {
            case R.id.btn_submit:
                checkAndSubmit();
                break;
            case R.id.tv_class:
                UiUtils.hideSoftInput(getActivity());
                // Shows the popup 50 ms after the keyboard is asked to hide. The result is
                // observed on the main thread because Observable.timer emits on a background
                // scheduler.
                Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                    showClassTypePopup();
                });
                break;
            case R.id.tv_level:
                showLevelPopup(view);
                break;
            case R.id.tv_way:
                showWayPopup(view);
                break;
            case R.id.iv_icon:
                // The preview loads the local file at once, but coverImageUrl changes only when
                // the upload reports its key.
                photoUtils.setCallback(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        File file = new File(path);
                        UiUtils.uploadFile((BaseActivity) getActivity(), file, (baseUrl, key) -> coverImageUrl = key);
                        Picasso.with(context).load(file).centerCrop().fit().into(iv_icon);
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
                photoUtils.choosePhoto();
                break;
            case R.id.iv_video:
                photoUtils.setCallback(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        // Uses the frame from getFrameAtTime as the preview. A bad path throws
                        // IllegalArgumentException, which only skips the preview, and release runs
                        // in every case.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // 视频地址
                        try {
                            media.setDataSource(path);
                            // 获取视频帧作为预览图
                            Bitmap bitmap = media.getFrameAtTime();
                            iv_video.setImageBitmap(bitmap);
                            iv_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_video.setVisibility(View.VISIBLE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The upload goes ahead even when no preview could be made.
                        File file = new File(path);
                        UiUtils.uploadFile((BaseActivity) getActivity(), file, (baseUrl, key) -> {
                            videoUrl = key;
                        });
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
                photoUtils.takeVideo();
                break;
            case R.id.ll_append_pdf:
                // Any path picked through the attachment menu, image or video, is uploaded and
                // becomes the only enclosure.
                photoUtils.setCallback(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(String path) {
                        File file = new File(path);
                        UiUtils.uploadFile((BaseActivity) getActivity(), file, (baseUrl, key) -> {
                            tv_enclosure.setText("资料上传成功");
                            enclosures.clear();
                            enclosures.add(new Enclosure("", key));
                        });
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
                View view1 = LayoutInflater.from(context).inflate(R.layout.pop_append_file, null);
                view1.findViewById(R.id.ll_3).setVisibility(View.VISIBLE);
                view1.findViewById(R.id.ll_4).setVisibility(View.VISIBLE);
                PopOptionBottom pop = new PopOptionBottom(getActivity(), view1);
                // A library pick uses code 49 and comes back as event 49 in onEvent, not through
                // the photo callback.
                pop.setMenu("素材库", R.id.btn1, v -> {
                    pop.dismiss();
                    startActivity(ResourcesActivity.createIntent(getActivity(), 2, 49));
                });
                pop.setMenu("从手机相册选择", R.id.btn2, v -> {
                    pop.dismiss();
                    photoUtils.setAttachmentMode(true);
                    photoUtils.choosePhoto();
                });
                pop.setMenu("拍摄视频", R.id.btn3, v -> {
                    pop.dismiss();
                    photoUtils.takeVideo();
                });
                pop.setMenu("录制音频", R.id.btn4, v -> {
                    pop.dismiss();
                    startActivity(AudioRecordActivity.newIntent(activity));
                });
                pop.show();
                break;
            case R.id.rl_append:
                // Passing the list size always creates a new bean, once addAppendItem has checked
                // that the current last row is complete.
                addAppendItem(timeDataList.size());
                break;
            case R.id.tv_address:
                // The picked address comes back as event 36.
                startActivity(new Intent(getActivity(), LocationActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. The two must stay matched, or EventBus
        // keeps holding the fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Handles results from other screens by event code. Code 36 carries a
     * TeachingAddressesBean.Address, 49 a ResourcesBean.Resources, and 56 a String key. Both
     * attachment codes replace enclosures with one entry that has an empty title.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EventMessage event) {
        switch (event.code) {
            case 36://定位地址回调
                TeachingAddressesBean.Address ad = (TeachingAddressesBean.Address) event.data;
                addressId = ad.address_id;
                tv_address.setText(ad.address);
                break;
            case 49:
                ResourcesBean.Resources resources = (ResourcesBean.Resources) event.data;
                tv_enclosure.setText("资料上传成功");
                enclosures.clear();
                enclosures.add(new Enclosure("", resources.url));
                break;
            case 56:
                tv_enclosure.setText("资料上传成功");
                enclosures.clear();
                enclosures.add(new Enclosure("", (String) event.data));
                break;
        }

    }

    /**
     * Shows the two fixed teaching options below the tapped view and marks the one matching the
     * current tv_way text as selected.
     */
    private void showWayPopup(View view) {
        ViewGroup contentViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_level, null, false);
        PopupWindow popupWindow = new PopupWindow(contentViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewGroup rl = (ViewGroup) contentViewGroup.findViewById(R.id.content_view);
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_level, null, false);
        tv.setText("老师上门");
        TextView tv1 = (TextView) LayoutInflater.from(context).inflate(R.layout.item_level, null, false);
        tv1.setText("学生上门");
        rl.addView(tv);
        rl.addView(tv1);
        if (TextUtils.equals(tv.getText().toString(), tv_way.getText().toString()))
            tv.setSelected(true);
        if (TextUtils.equals(tv1.getText().toString(), tv_way.getText().toString()))
            tv1.setSelected(true);
        tv.setOnClickListener(v -> {
            popupWindow.dismiss();
            toDoor = 1;
            tv_way.setText(tv.getText().toString());
            rl_address.setVisibility(View.GONE);
            addressId = "";
            maxStudents = "";
        });
        tv1.setOnClickListener(v -> {
            popupWindow.dismiss();
            toDoor = 2;
            tv_way.setText(tv1.getText().toString());
            rl_address.setVisibility(View.VISIBLE);
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with outside touch lets outside taps dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Adds schedule row i, backed by bean i if it exists or by a new bean appended otherwise. For
     * the two SINGLE MANY kinds, it first refuses while the current last bean is incomplete,
     * showing a toast and adding neither view nor bean. The row's listeners capture its bean, so
     * the toggles, pickers and delete act on that bean even after other rows are removed.
     */
    private void addAppendItem(int i) {
        if (!timeDataList.isEmpty()) {
            // Views are copied into the beans before the check, so weekdays and prices typed into
            // the last row are counted.
            collectTimeData();
            //检查上一个结构数据的完整性
            if (TextUtils.equals(courseType, SINGLE_ONLINE_MANY) || TextUtils.equals(courseType, SINGLE_OFFLINE_MANY)) {
                TimeDataBean lastData;

                // Checks the last bean in the list. During loadCourseDetail this is the last
                // stored slot, not the last row built.
                lastData = timeDataList.get(timeDataList.size() - 1);
                if (lastData.auto_create && lastData.week.isEmpty()) {
                    showToast("请选择周几");
                    return;
                }
                if (lastData.start_time == 0 || lastData.end_time == 0) {
                    showToast("请完善时间");
                    return;
                }
                if (TextUtils.equals(courseType, SINGLE_OFFLINE_MANY)) {
                    if (TextUtils.isEmpty(lastData.price)) {
                        showToast("请填写单价");
                        return;
                    }
                    if (lastData.have_online == 1 && TextUtils.isEmpty(lastData.online_price)) {
                        showToast("请填写直播单价");
                        return;
                    }
                } else if (TextUtils.isEmpty(lastData.online_price)) {
                    showToast("请填写单价");
                    return;
                }
            }
        }

        TimeDataBean schedule;
        // Reuses a stored bean when one exists. For example, addAppendItem(2) with three beans
        // takes bean 2, while with two beans it creates a third.
        if (timeDataList.size() > i) {
            schedule = timeDataList.get(i);
        } else {
            schedule = new TimeDataBean();
            timeDataList.add(schedule);
        }

        TimeDataBean finalSchedule = schedule;
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_private_append, null);
        view.setOnLongClickListener(v -> {
            // The last remaining row cannot be deleted, because checkAndSubmit reads row 0.
            if (ll_append_item.getChildCount() == 1)
                return true;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定删除此课程？");
            // Delete sits on the negative button and cancel on the positive one. Confirming
            // removes both the row and its bean, so the indexes stay aligned.
            builder.setNegativeButton("删除", (dialog, which) -> {
                ll_append_item.removeView(view);
                timeDataList.remove(finalSchedule);
            });
            builder.setPositiveButton("取消", (dialog, which) -> {
            });
            builder.show();
            return true;
        });
        ((EditText) view.findViewById(R.id.et_private_price)).setHint(((CourseEditActivity) (getActivity())).coursePriceTip);
        ToggleButton cb1 = ((ToggleButton) view.findViewById(R.id.btn_online_switch));
        // The live switch shows or hides the live price, empties that field, and records 1 or 0 in
        // have_online.
        cb1.setOnToggleChanged(on -> {
            view.findViewById(R.id.rl_price).setVisibility(on ? View.VISIBLE : View.GONE);
            finalSchedule.have_online = (on ? 1 : 0);
            ((EditText) view.findViewById(R.id.et_private_price)).setText("");
        });
        switch (courseType) {
            case LIVING_ONE://直播一单
                view.findViewById(R.id.rl_time_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_2).setVisibility(View.VISIBLE);
                break;
            case SINGLE_ONLINE_ONE://单价一单 直播
                view.findViewById(R.id.rl_time_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_num1).setVisibility(View.VISIBLE);
                ((EditText) view.findViewById(R.id.et_num1)).setText("1人");
                view.findViewById(R.id.et_num1).setEnabled(false);
                view.findViewById(R.id.view_line_1).setVisibility(View.VISIBLE);
                break;
            case SINGLE_ONLINE_MANY://单价多单 直播
                view.findViewById(R.id.view_content_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_num1).setVisibility(View.VISIBLE);
                ((EditText) view.findViewById(R.id.et_num1)).setText("1人");
                view.findViewById(R.id.et_num1).setEnabled(false);
                view.findViewById(R.id.ll_auto_create).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_online_price).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                break;
            case SINGLE_OFFLINE_ONE://单价一单 线下
                view.findViewById(R.id.rl_time_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_num1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_open_live).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_online_price).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_line_1).setVisibility(View.VISIBLE);
                break;
            case SINGLE_OFFLINE_MANY://单价多单 线下
                // Only the first offline row shows the student count, because maxStudents is read
                // from row 0 for the whole course.
                if (ll_append_item.getChildCount() == 0) {
                    view.findViewById(R.id.rl_num1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view_content_2).setVisibility(View.VISIBLE);
                } else
                    view.findViewById(R.id.view_content_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_auto_create).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_online_price).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_line_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_time_2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_open_live).setVisibility(View.VISIBLE);

                break;
        }
        ((ToggleButton) view.findViewById(R.id.btn_auto_create)).setOnToggleChanged(on -> {
            view.findViewById(R.id.ll_week).setVisibility(on ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.rl_time_1).setVisibility(on ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.rl_time_2).setVisibility(on ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.rl_time).setVisibility(on ? View.VISIBLE : View.GONE);
            // Switching between one-off and weekly mode clears both times, the weekdays and their
            // boxes. loadCourseDetail reads the same start_time and end_time as epoch seconds in
            // one mode and as seconds of the day in the other.
            finalSchedule.auto_create = on;
            finalSchedule.start_time = 0;
            finalSchedule.end_time = 0;
            finalSchedule.week.clear();
            LinearLayout llWeekChoose = (LinearLayout) view.findViewById(R.id.ll_week_choose);
            ((TextView) view.findViewById(R.id.tv_time_1)).setText("");
            ((TextView) view.findViewById(R.id.tv_time_2)).setText("");
            ((TextView) view.findViewById(R.id.tv_time_detail)).setText("");
            for (int j = 0; j < llWeekChoose.getChildCount(); j++) {
                ((CheckBox) llWeekChoose.getChildAt(j)).setChecked(false);
            }
            System.out.println(timeDataList);
        });
        view.findViewById(R.id.tv_time_1).setOnClickListener(v -> {
            UiUtils.hideSoftInput(getActivity());
            TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
            pvTime.setCancelable(true);
            pvTime.show();
            pvTime.setOnTimeSelectListener((TimePickerView.OnTimeSelectListener) date -> {
                ((TextView) view.findViewById(R.id.tv_time_1)).setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
                // Stores the picked moment as Unix seconds, the unit loadCourseDetail multiplies
                // by 1000.
                finalSchedule.start_time = (int) (date.getTime() / 1000L);
            });
        });
        view.findViewById(R.id.tv_time_2).setOnClickListener(v -> {
            UiUtils.hideSoftInput(getActivity());
            TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
            pvTime.setCancelable(true);
            pvTime.show();
            pvTime.setOnTimeSelectListener((TimePickerView.OnTimeSelectListener) date -> {
                ((TextView) view.findViewById(R.id.tv_time_2)).setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
                finalSchedule.end_time = (int) (date.getTime() / 1000L);
            });
        });
        view.findViewById(R.id.tv_time_detail).setOnClickListener(v -> {
            UiUtils.hideSoftInput(getActivity());
            com.bigkoo.pickerview.TimeRangePickerView pvTime = new com.bigkoo.pickerview.TimeRangePickerView(context);
            pvTime.setCancelable(true);
            pvTime.setOnTimeRangeSelectListener((text, range) -> {
                // Rejects an empty or reversed range and leaves the bean unchanged; for example,
                // start 36000 with end 36000 is refused.
                if (range.getEnd() <= range.getStart()) {
                    showToast("开始时间必须小于结束时间");
                    return;
                }
                ((TextView) view.findViewById(R.id.tv_time_detail)).setText(text);
                finalSchedule.start_time = range.getStart();
                finalSchedule.end_time = range.getEnd();
            });
            pvTime.show();
        });
        // The view is added last, so getChildCount() in the offline branch above counts only the
        // earlier rows.
        ll_append_item.addView(view);
    }

    /**
     * Lists one row per entry of levelList below the tapped view and marks the one whose text
     * matches tv_level. A tap stores that level's course_level. An empty list gives an empty
     * popup.
     */
    private void showLevelPopup(View view) {
        ViewGroup contentViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_level, null, false);
        PopupWindow popupWindow = new PopupWindow(contentViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewGroup rl = (ViewGroup) contentViewGroup.findViewById(R.id.content_view);
        for (CourseLevel.Level level : levelList) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_level, null, false);
            tv.setText(level.level_text);
            rl.addView(tv);
            if (TextUtils.equals(level.level_text, tv_level.getText().toString()))
                tv.setSelected(true);
            tv.setOnClickListener(v -> {
                popupWindow.dismiss();
                courseLevel = level.course_level;
                tv_level.setText(level.level_text);
            });
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Quick adapter that binds each Enclosure's title into item_pdf_file. It registers tv_pdf_del
     * as a child click, so delete taps reach the adapter's item-child click listener.
     */
    class EnclosureAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Enclosure, BaseViewHolder> {
        public EnclosureAdapter(@Nullable List<Enclosure> data) {
            super(R.layout.item_pdf_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Enclosure item) {
            helper.setText(R.id.tv_pdf_name, item.title)
                    .addOnClickListener(R.id.tv_pdf_del);
        }
    }
}
