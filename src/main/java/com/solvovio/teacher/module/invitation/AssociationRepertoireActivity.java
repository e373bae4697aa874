/*
 * Shows two tabs that each hold a RepertoireListFragment; the fragments differ only in their
 * relation_type argument, 1 for the first tab and 2 for the second. Both fragments are built once
 * in onCreate and kept in a list that the pager adapter reads by position. The TabLayout takes its
 * tabs from the adapter's count and page titles.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AssociationRepertoireActivity extends BaseActivity {
    @BindView(R.id.tb_layout)
    TabLayout tb_layout;
    @BindView(R.id.vp_data)
    ViewPager vp_data;

    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_repertoire);
        setTitle("选择关联剧目");

        Fragment repertoire = new RepertoireListFragment();
        Bundle repBundle = new Bundle();
        // The fragment receives relation_type through its arguments, and the order of this list
        // decides which tab shows which type.
        repBundle.putInt("relation_type", 1);
        repertoire.setArguments(repBundle);
        fragments.add(repertoire);

        Fragment activity = new RepertoireListFragment();
        Bundle planBundle = new Bundle();
        planBundle.putInt("relation_type", 2);
        activity.setArguments(planBundle);
        fragments.add(activity);

        vp_data.setAdapter(new RepertoirePagerAdapter(getSupportFragmentManager()));
        // This must follow setAdapter, because the tabs are created from the adapter's count and
        // titles.
        tb_layout.setupWithViewPager(vp_data);
    }

    class RepertoirePagerAdapter extends FragmentPagerAdapter {

        public RepertoirePagerAdapter(FragmentManager fm) {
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
            // Any position other than 0 gets the second title, which matches because the list
            // holds exactly two fragments.
            return position == 0 ? "剧目" : "活动";
        }
    }

    /**
     * No extras are attached; the screen needs no input to build its tabs.
     */
    public static Intent newIntent(BaseActivity activity) {
        return new Intent(activity, AssociationRepertoireActivity.class);
    }
}
