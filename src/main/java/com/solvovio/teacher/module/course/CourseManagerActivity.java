/*
 * Shows the teacher's own courses in a paged list with pull-to-refresh, filtered by type, review
 * status and a search keyword, and lets several courses be taken down or deleted at once.
 * loadCourses is the only fetch path. Filter changes, refresh, resume and batch actions reset
 * pageNo to 1 before calling it, while load-more increments it, and the result callback clears the
 * shared courses list only for page 1. Manage mode, switched by the title-bar button, shows a
 * checkbox on each row and a header with the batch buttons. The selection is stored in each
 * CourseBean's isChecked flag, which batchOperate reads.
 */
package com.solvovio.teacher.module.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseListBean;
import com.solvovio.teacher.bean.CourseSmallTypeBean;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.bean.PageInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopDropDownNew;

import java.util.ArrayList;
import java.util.List;

public class CourseManagerActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    @BindView(R.id.bt_append_course)
    Button bt_append_course;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search_content)
    ImageView iv_search_content;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * The adapter is built on this same list instance, so the screen updates by changing this list
     * and then notifying the adapter.
     */
    List<CourseListBean.CourseBean> courses = new ArrayList<>();
    List<DictBean> typeList = new ArrayList<>();
    List<DictBean> statusList = new ArrayList<>();

    CourseAdapter adapter;
    /**
     * Read by CourseAdapter.convert to decide whether the manage controls and checkboxes are shown
     * on each row.
     */
    boolean manageMode = false;
    /**
     * One-based page index; every request sends the current value.
     */
    int pageNo = 1;
    /**
     * typeId is sent as 0 until a type is picked. statusId starts at -1, which matches the "全部"
     * entry added to statusList.
     */
    int typeId = 0;
    int statusId = -1;

    /**
     * These action strings are passed to downUpDelCourse to select the batch operation.
     */
    private final String downAction = "down";
    private final String deleteAction = "del";
    /**
     * Null until the first search, and sent unchanged with every request after that.
     */
    String searchKeyword;

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, CourseManagerActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_manager);

        setTitle("课程管理");
        setRightTextOnly("管理");
        rightText.setTextColor(ContextCompat.getColor(activity, R.color.green_3));

        // The type list fills asynchronously when the request returns, while statusList is filled
        // right away, so the type popup can be empty if it is opened before the response arrives.
        loadCourseTypes();

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, so changes made in
        // the edit or detail screens appear.
        pageNo = 1;
        loadCourses();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search bar, then leaves manage mode, and only then closes the
        // activity.
        if (ll_search.getVisibility() == View.VISIBLE) {
            ll_search.setVisibility(View.GONE);
        } else if (manageMode) {
            // performClick runs the same toggle as the title button, so the header is removed and
            // the text reset in one place.
            btnRight.performClick();
        } else {
            super.onBackPressed();
        }
    }

    // 加载课程列表
    private void loadCourses() {
        final int requestPage = pageNo;
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                .getMyCourses(typeId, statusId, searchKeyword, pageNo))
                .subscribe(bean -> {
                    if (requestPage != pageNo) return;
                    srl_layout.setRefreshing(false);
                    // Page 1 replaces the list and later pages append. For example, after page 1 a
                    // load-more sets pageNo to 2 and adds that page's courses below the existing
                    // ones.
                    if (pageNo == 1) courses.clear();
                    courses.addAll(bean.courses);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    final PageInfoBean pageInfo = bean.page_info;
                    // When the last page has been reached, the empty view is set and load-more
                    // stops. For example, page_no 3 with total_page 3 ends paging, and a single
                    // page of zero courses (1 >= 1) shows the empty view.
                    if (pageInfo.page_no >= pageInfo.total_page) {
                        adapter.setEmptyView(R.layout.empty_view_new);
                        adapter.loadMoreEnd();
                    }
                }, e -> {
                    // The error path also stops the spinner and the load-more state, so a later
                    // refresh or scroll can retry, before passing the error to the shared handler.
                    srl_layout.setRefreshing(false);
                    adapter.loadMoreComplete();
                    if (requestPage == pageNo && pageNo > 1) pageNo--;
                    ResultSubscriber.errorAction.call(e);
                });
    }

    // 加载课程分类
    private void loadCourseTypes() {
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                .getCourseSmallType())
                .subscribe(bean -> {
                    final List<CourseSmallTypeBean.TypeData> typeData = bean.type_data;
                    for (CourseSmallTypeBean.TypeData data : typeData) {
                        // Type ids are stored as strings in DictBean; the type popup's listener
                        // turns them back into numbers with Integer.parseInt.
                        typeList.add(new DictBean("" + data.small_type, data.small_type_text));
                    }
                });

        // Status ids are also strings parsed back on selection; "-1" is the initial statusId.
        statusList.add(new DictBean("-1", "全部"));
        statusList.add(new DictBean("0", "审核中"));
        statusList.add(new DictBean("1", "审核成功"));
        statusList.add(new DictBean("2", "审核失败"));
    }

    private void setupViews() {
        // Inflated once and reused: the manage toggle adds this header and every exit from manage
        // mode removes it.
        View view = LayoutInflater.from(activity).inflate(R.layout.header_course_manage, null);
        // Both batch buttons leave manage mode before sending the request. The selection still
        // reaches batchOperate because it is read from each bean's isChecked flag, not from the
        // checkboxes.
        view.findViewById(R.id.tv_sold_out).setOnClickListener(v -> {
            manageMode = false;
            adapter.removeAllHeaderView();
            adapter.notifyDataSetChanged();
            batchOperate(downAction);
            rightText.setText("管理");
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            manageMode = false;
            adapter.removeAllHeaderView();
            adapter.notifyDataSetChanged();
            batchOperate(deleteAction);
            rightText.setText("管理");
        });

        adapter = new CourseAdapter(R.layout.item_course_manage, courses);
        // In manage mode a tap flips the row's checkbox and copies its state into the bean, so the
        // choice survives the row being rebound. Outside manage mode a tap opens the course detail
        // screen.
        adapter.setOnItemClickListener((adapter, view14, position) -> {
            if (manageMode) {
                CheckBox cb = view14.findViewById(R.id.cb_course);
                cb.setChecked(!cb.isChecked());
                courses.get(position).isChecked = cb.isChecked();
            } else {
                // 进入详情页
                startActivity(CourseDetailActivity.createIntent(activity, "" + courses.get(position).course_id));
            }
        });
        // A refresh leaves manage mode first, so the header and checkboxes are gone before page 1
        // reloads.
        srl_layout.setOnRefreshListener(() -> {
            if (manageMode) {
                btnRight.performClick();
            }
            pageNo = 1;
            loadCourses();
        });
        // Load-more moves to the next page; loadCourses appends the results because pageNo is no
        // longer 1.
        adapter.setOnLoadMoreListener(() -> {
            pageNo++;
            loadCourses();
        }, rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        // The title button switches manage mode on and off, and refuses to switch it on with a
        // toast when there are no courses to manage.
        btnRight.setOnClickListener(view1 -> {
            if (courses.isEmpty() && !manageMode) {
                showToast("暂无可管理课程");
                return;
            }
            if (!manageMode) {
                manageMode = true;
                rightText.setText(R.string.finish);
                // 添加头部
                adapter.addHeaderView(view);
                adapter.notifyDataSetChanged();
            } else {
                manageMode = false;
                rightText.setText(R.string.manage);
                adapter.removeAllHeaderView();
                adapter.notifyDataSetChanged();
            }
        });

        // The keyboard's search action reuses the search icon's click. Returning false leaves the
        // event to the editor's default handling.
        et_search.setOnEditorActionListener((view12, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                iv_search_content.performClick();
            }
            return false;
        });

        loadCourses();
    }

    // 批量管理课程
    private void batchOperate(String action) {
        // Collects the ids of checked courses; when none are checked, a toast is shown and no
        // request is sent.
        List<Integer> courseIds = new ArrayList<>();
        for (CourseListBean.CourseBean cours : courses) {
            if (cours.isChecked)
                courseIds.add(cours.course_id);
        }
        if (courseIds.isEmpty()) {
            showToast("请选择要操作的课程");
            return;
        }
        // The ids are passed to the API as an Integer array sized to the selection.
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class)
                .downUpDelCourse(action, courseIds.toArray(new Integer[courseIds.size()])))
                .subscribe(bean -> {
                    // On success every flag is cleared, so the next manage session starts with
                    // nothing selected, and the list reloads from page 1.
                    for (CourseListBean.CourseBean cours : courses) {
                        cours.isChecked = false;
                    }
                    pageNo = 1;
                    loadCourses();
                });

    }

    @OnClick({R.id.tv_type, R.id.tv_status, R.id.iv_search, R.id.iv_search_content, R.id.bt_append_course, 2131296762})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                ll_search.setVisibility(View.VISIBLE);
                // The keyboard is shown and the field is focused after the search bar becomes
                // visible.
                UiUtils.showSoftInput((Context) this);
                et_search.requestFocus();
                break;
            case R.id.iv_search_content:
                UiUtils.hideSoftInput(activity);
                ll_search.setVisibility(View.GONE);
                // The keyword is trimmed, so input that is only spaces is sent as an empty
                // keyword.
                searchKeyword = et_search.getText().toString().trim();
                pageNo = 1;
                loadCourses();
                break;
            case R.id.tv_type:
                // Opening either filter popup leaves manage mode first.
                if (manageMode) btnRight.performClick();
                PopDropDownNew popType = new PopDropDownNew(activity, typeList, false);
                popType.setOnSelectedListener(bean -> {
                    tv_type.setText(bean.name);
                    pageNo = 1;
                    // Parses the id string built in loadCourseTypes, then reloads page 1 with the
                    // new filter.
                    typeId = Integer.parseInt(bean.id);
                    loadCourses();
                });
                popType.showAsDropDown(ll_status);
                break;
            case R.id.tv_status:
                if (manageMode) btnRight.performClick();
                PopDropDownNew popStatus = new PopDropDownNew(activity, statusList, true);
                popStatus.setOnSelectedListener(bean -> {
                    tv_status.setText(bean.name);
                    pageNo = 1;
                    statusId = Integer.parseInt(bean.id);
                    loadCourses();
                });
                popStatus.showAsDropDown(ll_status);
                break;
            case R.id.bt_append_course:
                // The add-course menu is a popup 248 by 148 dp whose three entries start either
                // the edit screen with mode 1 or 2, or the private-course chooser.
                PopupWindow pop = new PopupWindow(activity);
                pop.setWidth(UiUtils.dpToPx(activity, 248));
                pop.setHeight(UiUtils.dpToPx(activity, 148));
                pop.setFocusable(true);
                View view1 = LayoutInflater.from(activity).inflate(R.layout.pop_append_course, null);

                TextView tv_menu_1 = view1.findViewById(R.id.tv_menu_1);
                TextView tv_menu_2 = view1.findViewById(R.id.tv_menu_2);
                TextView tv_menu_3 = view1.findViewById(R.id.tv_menu_3);

                tv_menu_1.setOnClickListener(view13 -> {
                    startActivity(CourseEditActivity.newIntent(activity, 1));
                    pop.dismiss();
                });
                tv_menu_2.setOnClickListener(view12 -> {
                    startActivity(CourseEditActivity.newIntent(activity, 2));
                    pop.dismiss();
                });
                tv_menu_3.setOnClickListener(view14 -> {
                    startActivity(PrivateChooseActivity.createIntent(activity));
                    pop.dismiss();
                });

                pop.setOutsideTouchable(true);
                pop.setContentView(view1);
                // A background is set together with outside touchable so that a tap outside the
                // popup dismisses it.
                pop.setBackgroundDrawable(new BitmapDrawable());
                int[] location = new int[2];
                bt_append_course.getLocationOnScreen(location);
                // x centres the popup horizontally: for example, a 1080 px screen at density 3
                // makes 248 dp equal 744 px, so x is (1080 - 744) / 2 = 168. y places the popup's
                // bottom edge on the button's top edge.
                pop.showAtLocation(bt_append_course, Gravity.NO_GRAVITY,
                        (UiUtils.getScreenWidth(activity) - UiUtils.dpToPx(activity, 248)) / 2,
                        location[1] - UiUtils.dpToPx(activity, 148));
                break;
        }
    }

    /**
     * An inner class, so convert can read the activity's manageMode field directly.
     */
    class CourseAdapter extends BaseQuickAdapter<CourseListBean.CourseBean, BaseViewHolder> {

        public CourseAdapter(int layoutResId, @Nullable List<CourseListBean.CourseBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.CourseBean item) {

            // Course images are loaded with corners rounded by 3 dp, converted to pixels for the
            // current display.
            PicassoHelper.loadImageCropped(mContext, item.course_img)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3)))
                    .into((ImageView) helper.getView(R.id.iv_recommend_img));

            helper.setGone(R.id.ll_manage, manageMode)
                    .setText(R.id.tv_title, item.course_title)
                    .setText(R.id.tv_price, item.course_price_text)
                    .setText(R.id.tv_unit, item.product_unit)
                    .setText(R.id.tv_sale_count, item.sell_num_text)
                    .setText(R.id.tv_status_text, item.status_text)
                    .setGone(R.id.tv_type, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_type, item.category_name);

            TextView tv_status_text = helper.getView(R.id.tv_status_text);
            LinearLayout linearLayout = helper.getView(R.id.ll_status);
            // The review status picks the row's background and leading dot; status 2 uses the
            // second background and removes the dot.
            switch (item.status) {
                case 0:
                    linearLayout.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_1, 0, 0, 0);
                    break;
                case 1:
                    linearLayout.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_2, 0, 0, 0);
                    break;
                case 2:
                    linearLayout.setBackgroundResource(R.drawable.shape_tv_2);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case 4:
                    linearLayout.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_3, 0, 0, 0);
                    break;
                default:
                    linearLayout.setBackgroundResource(0);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }

            // The checkbox state is restored from the bean only while manage mode is on, because
            // rows are recycled and would otherwise show another row's state.
            if (manageMode) {
                CheckBox checkBox = helper.getView(R.id.cb_course);
                checkBox.setChecked(item.isChecked);
            }

        }
    }

}
