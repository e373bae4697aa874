/*
 * A form that creates or edits one course section: a title, a description, an optional price,
 * optional start and end times, one main course file and a list of attachments. When scheduleId is
 * 0 the section is new and is saved with addSchedule. Otherwise the section is loaded with
 * detailScheduleData and saved with updateSchedule. courseCategory decides whether the time rows
 * or the file and attachment areas are shown, and wholePart equal to 2 shows the price row.
 * Attachment additions and edits and library file picks arrive as EventBus messages in onEvent,
 * while local uploads return through onActivityResult. On confirm the fields are checked in a
 * fixed order, and the attachment list is sent as Gson JSON.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.bean.SectionData;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.FileUpload2Activity;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.DateUtils;
import com.solvovio.teacher.utils.FileTypeUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopOptionBottom;
import com.solvovio.teacher.view.SheetItemDecoration;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加或编辑课程小节
 */
public class CourseAppendPart2Activity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.iv_append_course)
    ImageView iv_append_course;
    @BindView(R.id.iv_course_type)
    ImageView iv_course_type;

    @BindView(R.id.tv_course_title)
    TextView tv_course_title;

    @BindView(R.id.et_info)
    EditText et_info;
    @BindView(R.id.rv_attach)
    RecyclerView rv_attach;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_append_attach)
    LinearLayout ll_append_attach;
    @BindView(R.id.tv_append_attach)
    TextView tv_append_attach;

    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    @BindView(R.id.ll_course_item)
    LinearLayout ll_course_item;

    String courseCategory;
    int scheduleId;
    int courseId;
    int wholePart;

    @BindView(R.id.rl_start_time)
    RelativeLayout rl_start_time;
    @BindView(R.id.rl_end_time)
    RelativeLayout rl_end_time;
    @BindView(R.id.rl_price)
    RelativeLayout rl_price;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * Null or empty means no main file. It is set by a library pick, a local upload or the initial
     * load, and cleared by the delete action.
     */
    String scheduleUrl;// 课程附件
    /**
     * Unix seconds. A value of 0 means not chosen, and validation treats that as missing for
     * "living-many".
     */
    int startTime;
    int endTime;
    String price;
    int displayPrice;

    /**
     * The same list the adapter displays. It is serialized whole when the form is saved.
     */
    List<SectionData> sections = new ArrayList<>();
    SectionAdapter adapter;
    SectionData selectedSection;// 需要被编辑的附件
    /**
     * Set when an attachment is tapped. An edit message later replaces the item at this index, so
     * the list must still have that entry in that position when the edit comes back.
     */
    int selectedPosition;// 需要被编辑的附件的position
    /**
     * Pass scheduleId 0 to create a new section; any other value loads and updates that section.
     */
    public static Intent createIntent(BaseActivity activity, String courseCategory, int displayPrice, int courseId, int scheduleId, int wholePart) {
        return new Intent(activity, CourseAppendPart2Activity.class).putExtra("course_category", courseCategory)
                .putExtra("display_price", displayPrice)
                .putExtra("course_id", courseId)
                .putExtra("schedule_id", scheduleId)
                .putExtra("whole_part", wholePart);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_append_part2);
        setTitle(R.string.course_13);
        setRightTextOnly(getString(R.string.confirm));
        rightText.setTextColor(ContextCompat.getColor(activity, R.color.green_3));

        courseCategory = getIntent().getStringExtra("course_category");
        displayPrice = getIntent().getIntExtra("display_price", 0);
        courseId = getIntent().getIntExtra("course_id", 0);
        scheduleId = getIntent().getIntExtra("schedule_id", 0);
        wholePart = getIntent().getIntExtra("whole_part", 1);

        initViews();

        // Registered after initViews so the adapter exists before any event handler uses it.
        // Registering in onCreate rather than onStart lets messages sent while another screen is
        // in front still reach this one.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage msg){
        switch (msg.code){
            // Appends the new attachment to the end of the list.
            case 34:// 添加附件
                SectionData sectionData = (SectionData) msg.data;
                sections.add(sectionData);
                rv_attach.setVisibility(View.VISIBLE);
                this.adapter.notifyDataSetChanged();
                break;
            case 35:// 编辑附件
                selectedSection = (SectionData) msg.data;
                // Replaces the item in place, so the order is kept. For example, [A,B,C] with
                // selectedPosition 1 becomes [A,B',C].
                sections.remove(this.selectedPosition);
                sections.add(this.selectedPosition, selectedSection);
                rv_attach.setVisibility(View.VISIBLE);
                this.adapter.notifyDataSetChanged();
                break;
            // 49 is the same value passed to ResourcesActivity.createIntent when the library
            // option is chosen.
            case 49:
                // 已选择课程附件，更新view
                ResourcesBean.Resources res = (ResourcesBean.Resources) msg.data;
                scheduleUrl = res.url;
                iv_course_type.setImageResource(FileTypeUtils.getIconRes(res.type));
                // The file row shows the section title, not the file's own name.
                tv_course_title.setText(et_title.getText());
                ll_course_item.setVisibility(View.VISIBLE);
                iv_append_course.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.iv_append_course, R.id.tv_course_reload, R.id.rl_end_time, R.id.rl_start_time,R.id.tv_append_attach,R.id.tv_course_del})
    public void onClick(View v) {
        // One guard against rapid repeat taps covers every button handled here.
        if (this.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_append_course:
            case R.id.tv_course_reload:
                // 添加课程附件
                UiUtils.hideSoftInput(this);
                PopOptionBottom pop = new PopOptionBottom(activity, R.layout.pop_append_file);
                // Two sources for the main file. The library result returns as event 49, and the
                // local upload result returns through onActivityResult with FILE_REQUEST_CODE.
                pop.setMenu("资料库", R.id.btn1, v1 -> {
                    pop.dismiss();
                    startActivity(ResourcesActivity.createIntent(activity, 2, 49));
                });
                pop.setMenu("本地", R.id.btn2, v1 -> {
                    pop.dismiss();
                    startActivityForResult(FileUpload2Activity.createIntent(activity, "video|audio"), FILE_REQUEST_CODE);
                });
                // 选择或上传课程附件
                pop.show();
                break;
            case R.id.rl_start_time:
                UiUtils.hideSoftInput(activity);
                TimePickerView startTimePickerView = new TimePickerView(activity, TimePickerView.Type.ALL);
                startTimePickerView.setCancelable(true);
                startTimePickerView.show();
                startTimePickerView.setOnTimeSelectListener((TimePickerView.OnTimeSelectListener) date -> {
                    tv_start_time.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
                    // Milliseconds are divided down to whole seconds. For example, 90,500 ms
                    // becomes 90.
                    startTime = (int)(date.getTime() / 1000);
                });
                break;
            case R.id.rl_end_time:
                UiUtils.hideSoftInput(activity);
                TimePickerView endTimePickerView = new TimePickerView(activity, TimePickerView.Type.ALL);
                endTimePickerView.setCancelable(true);
                endTimePickerView.show();
                endTimePickerView.setOnTimeSelectListener((TimePickerView.OnTimeSelectListener) date -> {
                    tv_end_time.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
                    endTime = (int)(date.getTime() / 1000);
                });
                break;

            case R.id.tv_append_attach:
                // 添加附件
                startActivity(CourseAppendPart3Activity.newIntent(activity,""));
                break;
            case R.id.tv_course_del:
                // 删除已有的课程
                scheduleUrl = null;
                ll_course_item.setVisibility(View.GONE);
                iv_append_course.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        // For "living-many" only the time rows are shown. Every other category shows the main-file
        // and attachment areas instead.
        if (TextUtils.equals(courseCategory, "living-many")) {
            rl_start_time.setVisibility(View.VISIBLE);
            rl_end_time.setVisibility(View.VISIBLE);
            tv_time.setText(R.string.course_28);
        } else {
            ll_attachment.setVisibility(View.VISIBLE);
            ll_course.setVisibility(View.VISIBLE);
        }

        // The price check in confirm uses the same wholePart == 2 test.
        if (wholePart == 2) {
            rl_price.setVisibility(View.VISIBLE);
        }

        rv_attach.setLayoutManager(new LinearLayoutManager(activity));
        rv_attach.addItemDecoration(new SheetItemDecoration(activity));

        adapter = new SectionAdapter(sections);
        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            // 修改附件
            selectedSection = sections.get(position);
            this.selectedPosition = position;
            startActivity(CourseAppendPart3Activity.newIntent(activity,new Gson().toJson(selectedSection)));
        });
        adapter.setOnItemLongClickListener((baseAdapter, v, position) -> {
            // 删除附件
            UiUtils.showTwoButtonDialog(activity, "", "是否删除此附件？", "取消", "确定", v1 -> {
                // Removes the item at the position that was long-pressed, but only after the user
                // confirms.
                sections.remove(position);
                adapter.notifyDataSetChanged();
            });
            return true;
        });
        rv_attach.setAdapter(adapter);


        // Checks run in order: title, then price if wholePart is 2, then start and end time for
        // "living-many", then the main file. The first failure shows a message and stops the save.
        btnRight.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            String title = et_title.getText().toString().trim();
            String scheduleDesc = et_info.getText().toString().trim();
            price = et_price.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showToast("请输入小节标题");
                return;
            }
            if (wholePart == 2 && TextUtils.isEmpty(price)) {
                showToast("请填写价格");
                return;
            }
            if (TextUtils.equals(courseCategory, "living-many")) {
                if (startTime == 0) {
                    showToast("请选择开始时间");
                    return;
                } else if (endTime == 0) {
                    showToast("请选择结束时间");
                    return;
                }
            }

            // Visibility of ll_course is the switch, because only non-"living-many" categories
            // make it visible.
            if (ll_course.getVisibility() == View.VISIBLE && TextUtils.isEmpty(scheduleUrl)) {
                showToast("请添加课程");
                return;
            }
            // New sections are added under courseId and existing ones are updated by scheduleId.
            // Both send the attachments as JSON and close the screen from the response callback.
            if (scheduleId == 0) {
                new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                        .addSchedule(courseId, title, scheduleDesc, price, startTime, endTime, scheduleUrl, new Gson().toJson(sections))).subscribe(data -> {
                    finish();
                });
            } else {
                new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                        .updateSchedule(scheduleId, title, scheduleDesc, price, startTime, endTime, scheduleUrl, new Gson().toJson(sections))).subscribe(data -> {
                    finish();
                });
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the file row's title in step with the section title as it is typed.
                tv_course_title.setText(s.toString());
            }
        });

        // Only an existing section has data to load.
        if (scheduleId != 0) {
            loadSchedule();
        }
    }
    public static final int FILE_REQUEST_CODE =  0x101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so data is read only after a successful
        // pick.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == FILE_REQUEST_CODE) {
            scheduleUrl = data.getStringExtra("url");
            // A missing file type becomes 0 before the icon is looked up.
            int type = data.getIntExtra("fileType", 0);
            iv_course_type.setImageResource(FileTypeUtils.getIconRes(type));
            tv_course_title.setText(et_title.getText());
            ll_course_item.setVisibility(View.VISIBLE);
            iv_append_course.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from the saved section and shows either the file row or the add-file icon.
     */
    private void loadSchedule() {
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).detailScheduleData(scheduleId)).subscribe(data -> {
            et_title.setText(data.schedule.title);
            price = data.schedule.online_price;
            et_price.setText(price);
            et_info.setText(data.schedule.schedule_desc);

            startTime = data.schedule.start_time;
            scheduleUrl = data.schedule.schedule_url;
            endTime = data.schedule.end_time;
            // Multiplying by the long 1000L avoids int overflow. For example, 1,700,000,000 × 1000
            // is far above the int limit of 2,147,483,647.
            tv_start_time.setText(DateUtils.format(new Date(data.schedule.start_time * 1000L), "yyyy-MM-dd HH:mm"));
            tv_end_time.setText(DateUtils.format(new Date(data.schedule.end_time * 1000L), "yyyy-MM-dd HH:mm"));
            // Appends the saved attachments to whatever the list already holds.
            sections.addAll(data.schedule.section_data);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(data.schedule.schedule_url)) {
                ll_course_item.setVisibility(View.VISIBLE);
                iv_append_course.setVisibility(View.GONE);
                iv_course_type.setImageResource(FileTypeUtils.getIconRes(data.schedule.type));
                tv_course_title.setText(data.schedule.title);
            } else {
                ll_course_item.setVisibility(View.GONE);
                iv_append_course.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Binds one attachment per row: its title and an icon chosen from item.type.
     */
    class SectionAdapter extends BaseQuickAdapter<SectionData, BaseViewHolder> {

        public SectionAdapter(@Nullable List<SectionData> data) {
            super(R.layout.item_append_course_part, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SectionData item) {
            helper.setText(R.id.tv_title, item.title);
            ImageView iv_course_type = (ImageView) helper.getView(R.id.iv_course_type);
            iv_course_type.setBackgroundResource(FileTypeUtils.getIconRes(item.type));
        }
    }
}
