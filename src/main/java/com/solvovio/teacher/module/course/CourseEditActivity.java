/*
 * Hosts the screen for creating or editing a course of one kind: live, video, online private or
 * offline private. onCreate reads the kind, an optional course category and a course id from the
 * Intent, then asks the server for pop-up and limit info. Only when that reply arrives are the
 * price limits and course levels stored and the two CourseEditFragment pages built. Each page gets
 * a course_category argument for its single-lesson or multi-lesson variant. When a category is
 * passed in, the tabs are hidden and paging is locked, and a multi-lesson category selects the
 * second page.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CourseLevel;
import com.solvovio.teacher.bean.PopUpInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CourseEditActivity extends BaseActivity {

    /**
     * Values of the "type" extra; they choose the screen title and which pair of categories the
     * two pages get.
     */
    public static final int TYPE_LIVE = 1;//直播
    public static final int TYPE_VIDEO = 2;//视频
    public static final int TYPE_ONLINE = 3;//在线
    public static final int TYPE_OFFLINE = 4;//线下
    /**
     * Course kind read from the Intent; it defaults to TYPE_VIDEO when the extra is absent.
     */
    int type;
    /**
     * Tab titles and pages are filled in the same order, so titles index i labels fragments index
     * i. Both lists stay empty until setupPages runs.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_edit)
    NoScrollViewPager vp_edit;
    public PhotoUtils photoUtils;

    /**
     * These fields are filled from the pop-up info reply, so they stay unset until loadPopUpInfo's
     * callback has run.
     */
    public List<CourseLevel.Level> courseLevels;//课程级别
    public int coursePriceMin;//课程最低价格
    public String coursePriceTip;//课程最低价格提示
    public String courseCategory;//课程类型
    public int courseId;

    /**
     * Starts creating a new course of the given kind. No category is passed, so both tabs stay
     * visible.
     */
    public static Intent newIntent(BaseActivity activity, int type) {
        return new Intent(activity, CourseEditActivity.class)
                .putExtra("type", type);
    }

    /**
     * Opens an existing course. The category hides the tabs and, for a multi-lesson category,
     * moves to the second page.
     */
    public static Intent newIntentWithCategory(BaseActivity activity, int type, String courseCategory, int course_id) {
        return new Intent(activity, CourseEditActivity.class)
                .putExtra("type", type)
                .putExtra("course_category", courseCategory)
                .putExtra("course_id", course_id);
    }

    /**
     * Fetches pop-up and limit data and builds the pages inside the callback, so the pager stays
     * empty until the request succeeds.
     */
    private void loadPopUpInfo() {
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).popUpInfo())
                .subscribe(bean -> {
                    // The tip panel is made visible only when is_show equals 1; any other value
                    // leaves it as the layout set it.
                    if (bean.pop_up_info.is_show == 1) {
                        ll_tips.setVisibility(View.VISIBLE);
                        tv_title.setText(bean.pop_up_info.title);
                        tv_content.setText(bean.pop_up_info.content);
                    }
                    PopUpInfoBean.LimitInfo limit_info = bean.limit_info;
                    coursePriceMin = limit_info.course_price_min;
                    coursePriceTip = limit_info.course_price_tip;
                    courseLevels = bean.course_levels;
                    // Pages are built last, so the limits above are already stored when the
                    // fragments are created.
                    setupPages();
                });
    }

    /**
     * Creates two CourseEditFragment pages whose course_category argument is the -one and -many
     * variant for the current type. For example, TYPE_LIVE gives living-one and living-many, and
     * TYPE_OFFLINE gives single-offline-one and single-offline-many.
     */
    private void setupPages() {
        Fragment fragment = new CourseEditFragment();
        Bundle bundle0 = new Bundle();
        Fragment fragment1 = new CourseEditFragment();
        Bundle bundle1 = new Bundle();
        switch (type) {
            case TYPE_VIDEO: {
                setTitle("视频课");
                titles.add("单节课");
                titles.add("系列课");
                bundle0.putString("course_category", "video-one");
                bundle1.putString("course_category", "video-many");
                break;
            }
            case TYPE_LIVE: {
                setTitle("直播课");
                titles.add("单节课");
                titles.add("多节课");
                bundle0.putString("course_category", "living-one");
                bundle1.putString("course_category", "living-many");
                break;
            }
            case TYPE_ONLINE: {
                setTitle("线上私教");
                titles.add("单节课");
                titles.add("多节课");
                bundle0.putString("course_category", "single-online-one");
                bundle1.putString("course_category", "single-online-many");
                break;
            }
            case TYPE_OFFLINE: {
                setTitle("线下私教");
                titles.add("单节课");
                titles.add("多节课");
                bundle0.putString("course_category", "single-offline-one");
                bundle1.putString("course_category", "single-offline-many");
                break;
            }
        }
        fragment.setArguments(bundle0);
        fragment1.setArguments(bundle1);
        fragments.add(fragment);
        fragments.add(fragment1);
        // The adapter reads the fragments and titles lists, so both must be filled before it is
        // set on the pager.
        CoursePagerAdapter adapter = new CoursePagerAdapter(getSupportFragmentManager());
        vp_edit.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp_edit);
        // A category from the Intent means an existing course is being edited, so the user cannot
        // switch between the single and multi-lesson pages by tab or by swipe.
        if (!TextUtils.isEmpty(courseCategory)) {
            tabLayout.setVisibility(View.GONE);
            vp_edit.setScrollable(false);
        }
        EmptyViewUtils.initTabLayout(activity, tabLayout, 0, 0);
        //编辑多节课
        if (!TextUtils.isEmpty(courseCategory) && (TextUtils.equals(courseCategory, "living-many") ||
                TextUtils.equals(courseCategory, "video-many") ||
                TextUtils.equals(courseCategory, "single-online-many") ||
                TextUtils.equals(courseCategory, "single-offline-many"))) {
            // Selects the second, multi-lesson page. The selection is posted to the tab layout
            // with a 50 ms delay instead of being done right after setupWithViewPager.
            tabLayout.postDelayed(() -> tabLayout.getTabAt(1).select(), 50);
        }
    }

    /**
     * Forwards every result to photoUtils, which onCreate creates, so image picks started from
     * this screen are handled there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    /**
     * bt_agree hides the tip panel and records the choice on the server, bt_disagree closes the
     * screen, and any other id does nothing.
     */
    @OnClick({R.id.bt_disagree, R.id.bt_agree, 2131296776})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_agree: {
                ll_tips.setVisibility(View.GONE);
                // The reply is ignored; the panel is already hidden whether or not the call
                // succeeds.
                new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).addPopupRecord())
                        .subscribe(bean -> {
                        });
                break;
            }
            case R.id.bt_disagree: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_edit);
        // The extras must be read before loadPopUpInfo, because its callback uses type and
        // courseCategory.
        type = getIntent().getIntExtra("type", TYPE_VIDEO);
        courseCategory = getIntent().getStringExtra("course_category");
        courseId = getIntent().getIntExtra("course_id", 0);
        photoUtils = new PhotoUtils(activity);
        loadPopUpInfo();
    }

    /**
     * Serves the pages and titles held in the activity's two lists; positions follow their shared
     * order.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
