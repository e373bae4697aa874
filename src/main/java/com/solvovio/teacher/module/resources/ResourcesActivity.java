/*
 * Hosts a two-tab resource library: a ViewPager whose first page lists the user's own resources
 * and whose second lists the public ones, each page a ResourcesFragment. The "type" extra decides
 * whether the add button can appear and, through the fragments, whether tapping an item opens it
 * or hands it back tagged with "eventCode". The search box sends its trimmed text to whichever
 * page is current. The add button opens a full-screen chooser that starts ResourcesEditActivity
 * for one media kind. onCreate must read the extras before initViews, since button visibility and
 * fragment arguments depend on them.
 */
package com.solvovio.teacher.module.resources;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.EmptyViewUtils;
import com.solvovio.teacher.utils.UiUtils;

/**
 * @describe描述 资源库
 */

public class ResourcesActivity extends BaseActivity {

    /**
     * Values for the "type" extra; onCreate falls back to TYPE_MY_RESOURCES when the extra is
     * absent. In TYPE_PUBLIC_RESOURCES mode the add button never shows and the fragments treat a
     * tap as picking an item.
     */
    public static final int TYPE_MY_RESOURCES = 1;
    public static final int TYPE_PUBLIC_RESOURCES = 2;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_add)
    ImageButton btn_add;

    /**
     * Builds the launch intent. eventCode is copied into both fragments' arguments and is the code
     * they post with the chosen item in public mode.
     */
    public static Intent createIntent(Activity activity, int type, int eventCode) {
        return new Intent(activity, ResourcesActivity.class)
                .putExtra("type", type)
                .putExtra("eventCode", eventCode);
    }

    /**
     * Created lazily by ResourcesPagerAdapter.getItem, or taken from the pager when it reuses
     * restored fragments, and kept here so performSearch can reach the fragment of the visible page.
     */
    ResourcesFragment myResourcesFragment, publicResourcesFragment;

    /**
     * Must run after openType is read, because the add button's starting visibility depends on it.
     */
    private void initViews() {

        btn_add.setVisibility(openType == TYPE_PUBLIC_RESOURCES ? View.GONE : View.VISIBLE);

        et_search.setVisibility(View.VISIBLE);
        // Only the IME search action runs a query; returning true consumes every editor action, so
        // other actions do nothing.
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                // After a search, the right-hand "取消" action clears the box and searches again
                // with an empty key, which restores the unfiltered list, then hides itself.
                setRightTextWithAction("取消", view -> {
                    et_search.setText("");
                    performSearch();
                    hideRightButton();
                });
            }
            return true;
        });


        viewpager.setAdapter(new ResourcesPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewpager);
        EmptyViewUtils.setTabIndicatorPadding(activity, tabLayout, dpToPx(18.0f), dpToPx(18.0f));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // In own-resources mode the button shows only on page 0: swiping to page 1 hides
                // it and swiping back shows it. In public mode it stays hidden from initViews
                // onward.
                if (openType != TYPE_PUBLIC_RESOURCES)
                    btn_add.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Page 0 maps to myResourcesFragment and any other page to publicResourcesFragment. Because
     * the key is trimmed, a box holding only spaces searches with an empty string.
     */
    private void performSearch() {
        String key = et_search.getText().toString().trim();
        if (viewpager.getCurrentItem() == 0)
            myResourcesFragment.search(key);
        else
            publicResourcesFragment.search(key);

        UiUtils.hideSoftInput(this);
    }

    private void initData() {

    }


    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        // Skips the click when isFastClick reports a rapid repeat, so one tap opens only one
        // chooser.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_add:
                // The chooser fills the window and is focusable, so it takes input until
                // dismissed. Each option starts ResourcesEditActivity with its media type and then
                // dismisses the popup.
                PopupWindow popupWindow = new PopupWindow(activity);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);

                View popupView = View.inflate(activity, R.layout.pop_add_resources, null);

                popupView.findViewById(R.id.tv_add_img).setOnClickListener(view1 -> {
                    startActivity(ResourcesEditActivity.createIntent(activity, ResourcesEditActivity.TYPE_IMAGE));
                    popupWindow.dismiss();
                });
                popupView.findViewById(R.id.tv_add_video).setOnClickListener(view1 -> {
                    startActivity(ResourcesEditActivity.createIntent(activity, ResourcesEditActivity.TYPE_VIDEO));
                    popupWindow.dismiss();
                });
                popupView.findViewById(R.id.tv_add_pdf).setOnClickListener(view1 -> {
                    startActivity(ResourcesEditActivity.createIntent(activity, ResourcesEditActivity.TYPE_PDF));
                    popupWindow.dismiss();
                });
                popupView.findViewById(R.id.tv_add_audio).setOnClickListener(view1 -> {
                    startActivity(ResourcesEditActivity.createIntent(activity, ResourcesEditActivity.TYPE_AUDIO));
                    popupWindow.dismiss();
                });
                popupView.findViewById(R.id.iv_close).setOnClickListener(view1 -> popupWindow.dismiss());

                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView(popupView);
                // A background drawable is set alongside setOutsideTouchable, because on older
                // platform versions outside touches only dismiss a PopupWindow that has a
                // background.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                break;
        }

    }

    /**
     * Called by ResourcesFragment on pull-to-refresh. It clears the search text and hides the
     * cancel action, so the box matches the refreshed, unfiltered list.
     */
    public void clearSearch() {
        et_search.setText("");
        hideRightButton();
    }

    public int openType;
    public int eventCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);

        // Defaults when extras are missing: type 1 (TYPE_MY_RESOURCES) and eventCode 0.
        openType = getIntent().getIntExtra("type", 1);
        eventCode = getIntent().getIntExtra("eventCode", 0);

        initViews();
        initData();
    }

    /**
     * Two fixed pages. getCount comes from titles, so titles and the cases in getItem must stay in
     * step.
     */
    private class ResourcesPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"我的资源", "公共资源"};

        public ResourcesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a fresh Bundle carrying eventCode. Page 1 also gets type "public";
            // page 0 leaves "type" unset, so its fragment queries with a null type.
            Bundle bundle = new Bundle();
            bundle.putInt("eventCode", eventCode);
            switch (i) {
                case 0:
                    // Reuses the cached fragment when one exists, so performSearch and the pager
                    // refer to the same instance.
                    if (myResourcesFragment == null)
                        myResourcesFragment = new ResourcesFragment();
                    myResourcesFragment.setArguments(bundle);
                    return myResourcesFragment;
                case 1:
                    bundle.putString("type", "public");
                    if (publicResourcesFragment == null)
                        publicResourcesFragment = new ResourcesFragment();
                    publicResourcesFragment.setArguments(bundle);
                    return publicResourcesFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0)
                myResourcesFragment = (ResourcesFragment) item;
            else
                publicResourcesFragment = (ResourcesFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
