/*
 * Lets the user search courses by keyword and shows the results in a list. onCreate builds the
 * list over the shared courses list and then runs one search at once through runInitialSearch. Later
 * searches come from the search button or the keyboard's search action. Each search reads the
 * trimmed text of et_key, and its response refills courses in place, so the adapter, which holds
 * that same list, only needs to redraw. Tapping a row opens the course detail screen for the
 * course at that position.
 */
package com.solvovio.teacher.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseListBean;
import com.solvovio.teacher.bean.SearchBean;
import com.solvovio.teacher.module.course.CourseDetailActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索
 *
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.rv_course)
    RecyclerView rv_course;
    @BindView(R.id.et_key)
    EditText et_key;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;

    CourseAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same list object.
     */
    List<CourseListBean.CourseBean> courses = new ArrayList<>();

    /**
     * Runs the first search when the screen opens, using whatever text et_key holds at that
     * moment.
     */
    private void runInitialSearch() {
        searchCourses();
    }

    private void initRecyclerView() {
        rv_course.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CourseAdapter(R.layout.item_course_manage, courses);
        adapter.bindToRecyclerView(rv_course);
        // The position indexes into courses, which is the adapter's own data list, so row and
        // course always match; string concatenation turns course_id into text for the intent.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // 跳转到课程详情
            startActivity(CourseDetailActivity.createIntent(activity, courses.get(position).course_id + ""));
        });
    }

    private void searchCourses() {
        String title = et_key.getText().toString().trim();
        ResultSubscriber<SearchBean> subscriber = new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).search(title));
        subscriber.subscribe(searchBean -> {
            // When course_data is null the previous results stay on screen untouched and only the
            // title below is updated.
            if (searchBean.course_module.course_data != null) {
                courses.clear();
                courses.addAll(searchBean.course_module.course_data);
                // The empty-state view is attached only when the response holds no courses; the
                // adapter shows it in place of rows.
                if (courses.isEmpty()) {
                    adapter.setEmptyView(EmptyViewUtils.createEmptyView(activity, "没有找到相关内容"));
                }
                adapter.notifyDataSetChanged();
            }
            tv_course_title.setText(searchBean.course_module.title);
        });
    }

    @OnClick({R.id.ibtn_back, R.id.ibtn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.ibtn_search:
                searchCourses();
                break;

        }
    }

    @OnEditorAction(R.id.et_key)
    public boolean onEditorAction(int actionId) {
        // Every editor action is reported as handled by returning true, but only the keyboard's
        // search action starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            searchCourses();
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        initRecyclerView();
        // Must come after initRecyclerView, because the search callback uses adapter, which is
        // created there.
        runInitialSearch();
    }

    class CourseAdapter extends BaseQuickAdapter<CourseListBean.CourseBean, BaseViewHolder> {

        public CourseAdapter(int layoutResId, @Nullable List<CourseListBean.CourseBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.CourseBean courseBean) {
            String imgUrl = courseBean.course_img;
            // Loads the cover image cropped, then rounds its corners by 3 dp converted to pixels
            // for the device.
            PicassoHelper.loadImageCropped(mContext, imgUrl)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(mContext, 3)))
                    .into((ImageView) helper.getView(R.id.iv_recommend_img));

            // Fills the row from courseBean by view id; tv_type also receives a flag that is true
            // only when category_name is non-empty.
            helper.setText(R.id.tv_title, courseBean.course_title)
                    .setText(R.id.tv_price, courseBean.course_price_text)
                    .setText(R.id.tv_unit, courseBean.product_unit)
                    .setText(R.id.tv_sale_count, courseBean.sell_num_text)
                    .setText(R.id.tv_status_text, courseBean.status_text)
                    .setGone(R.id.tv_type, !TextUtils.isEmpty(courseBean.category_name))
                    .setText(R.id.tv_type, courseBean.category_name);

            TextView tv_status_text = helper.getView(R.id.tv_status_text);
            LinearLayout ll_status = helper.getView(R.id.ll_status);
            // Statuses 0, 1 and 4 share the shape_tv_1 background and differ only in the dot drawn
            // left of the text, while 2 uses shape_tv_2 with no dot. Any other value, such as 3,
            // clears both the background and the dot.
            switch (courseBean.status) {
                case 0:
                    ll_status.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_1, 0, 0, 0);
                    break;

                case 1:
                    ll_status.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_2, 0, 0, 0);
                    break;

                case 2:
                    ll_status.setBackgroundResource(R.drawable.shape_tv_2);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case 4:
                    ll_status.setBackgroundResource(R.drawable.shape_tv_1);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_3, 0, 0, 0);
                    break;
                default:
                    ll_status.setBackgroundResource(0);
                    tv_status_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }

}
