/*
 * Shows one member's profile page for the user id passed in the intent. The header and the follow
 * and report buttons are filled from a personal-info request, and two tabs below list that
 * member's circles and posts. onCreate reads the id, builds the tab pager and then starts the
 * request; the response handler writes into the bound views when it arrives. The follow button
 * sends an add or a delete request, chosen by its selected state, and each success flips the label
 * and the state.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class MemberHomeActivity extends BaseActivity {
    /**
     * The id travels as an int extra under "user_id", and onCreate reads it with the same key.
     */
    public static Intent createIntent(BaseActivity activity, int user_id) {
        return new Intent(activity, MemberHomeActivity.class)
                .putExtra("user_id", user_id);
    }

    @BindView(R.id.tb_layout)
    TabLayout tb_layout;
    @BindView(R.id.vp_data)
    ViewPager vp_data;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_complaint)
    TextView tv_complaint;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_care_num)
    TextView tv_care_num;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Read once in onCreate, with 0 when the extra is missing. It is then used for the info
     * request, both follow requests and both tab fragments.
     */
    int user_id;
    /**
     * Filled by setupViewPager. The pager adapter reads this list for its count and items, so its
     * order must match the adapter's titles array.
     */
    List<Fragment> fragments = new ArrayList<>();


    void loadPersonalInfo() {
        // Besides filling the name, follower count, signature, avatar and background, the response
        // also decides whether the follow and report buttons are shown.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).personalInfo(user_id))
                .subscribe(personalInfoBean -> {
                    tv_name.setText(personalInfoBean.personal_info.name);
                    tv_care_num.setText("关注 " + personalInfoBean.personal_info.care_num);
                    tv_slogan.setText("个性签名： " + personalInfoBean.personal_info.slogan);
                    PicassoHelper.loadAvatar(activity, personalInfoBean.personal_info.avatar)
                            .transform(new CircleCropTransform())
                            .into(iv_avatar);
                    PicassoHelper.loadImageCropped(activity, personalInfoBean.personal_info.bg_img)
                            .into(iv_bg);

                    // care_status 0 hides the follow button, while 1 and 2 set its label for
                    // following and not following. Any other value leaves the layout's default.
                    switch (personalInfoBean.personal_info.care_status) {
                        case 0:
                            tv_attention.setVisibility(View.GONE);
                            break;
                        case 1://已关注
                            tv_attention.setText("已关注");
                            tv_attention.setSelected(false);
                            break;
                        case 2://未关注
                            tv_attention.setText("关注");
                            tv_attention.setSelected(true);
                            break;
                    }

                    // show_complaint 0 hides the report button and 1 shows it. Other values keep
                    // whatever the layout set.
                    switch (personalInfoBean.personal_info.show_complaint) {
                        case 0://不显示举报
                            tv_complaint.setVisibility(View.GONE);
                            break;
                        case 1:
                            tv_complaint.setVisibility(View.VISIBLE);
                            break;
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_attention:
                // The selected state picks the request. Selected sends addCoterieCare and, on
                // success, shows the following label and clears the selection; unselected sends
                // delCoterieCare and sets the selection again. The state changes only inside these
                // success callbacks, which then reload the header for its follower count.
                if (tv_attention.isSelected()) {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addCoterieCare(user_id))
                            .subscribe(o -> {
                                tv_attention.setText("已关注");
                                tv_attention.setSelected(false);
                                loadPersonalInfo();
                            });
                } else {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).delCoterieCare(user_id))
                            .subscribe(o -> {
                                tv_attention.setText("关注");
                                tv_attention.setSelected(true);
                                loadPersonalInfo();
                            });
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_home);

        // Read before setupViewPager and loadPersonalInfo, because both use user_id.
        user_id = getIntent().getIntExtra("user_id", 0);

        setupViewPager();
        loadPersonalInfo();
    }

    private void setupViewPager() {
        Fragment fragment1 = new MemberListFragment();//圈子
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", MemberListFragment.TYPE_COTERIE);
        // The member's user id goes to both fragments under the key "coterie_id" as a decimal
        // string, so user 42 becomes "42".
        bundle1.putString("coterie_id", user_id + "");
        fragment1.setArguments(bundle1);

        Fragment fragment2 = new MemberListFragment();//帖子
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", MemberListFragment.TYPE_POST);
        bundle2.putString("coterie_id", user_id + "");
        fragment2.setArguments(bundle2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        // The adapter is set before setupWithViewPager, so the tab layout can create one tab per
        // page with titles from getPageTitle.
        vp_data.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tb_layout.setupWithViewPager(vp_data);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by position in getPageTitle, so it needs at least as many entries as fragments.
         * With two fragments, positions 0 and 1 map to these two titles in order.
         */
        String[] titles = new String[]{"圈子", "帖子"};

        public TabPagerAdapter(FragmentManager fm) {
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
            return titles[position];
        }
    }
}
