/*
 * Full-screen swipeable gallery with a coloured "current/total" indicator. The factory methods all
 * put a String array under "path" and optionally a start index under "position". onCreate binds
 * its own views, builds the pager adapter over that array, jumps to the start index, and updates
 * the indicator whenever the selected page changes. Each page is a zoomable PhotoView that is
 * created when the pager asks for it and removed when it is destroyed.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.view.ViewPagerFixed;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends AppCompatActivity {
    /**
     * Read once in onCreate; the adapter's count and the indicator's total both come from its
     * length.
     */
    String[] imagePaths;
    @BindView(R.id.content_view)
    ViewPagerFixed contentView;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    public static Intent newIntentWithList(Context context, List<String> imagePaths) {
        return newIntent(context, imagePaths, 0);
    }

    /**
     * Copies the list into an array, since the extra is stored as a String array.
     */
    public static Intent newIntent(Context context, List<String> imagePaths, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        String[] arrays = new String[imagePaths.size()];
        arrays = imagePaths.toArray(arrays);
        intent.putExtra("path", arrays);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * Wraps a single path in a one-element array; no position is set, so the viewer starts at
     * index 0.
     */
    public static Intent newIntentWithPath(Context context, String imagePaths) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("path", new String[]{imagePaths});
        return intent;
    }

    public static Intent newIntentWithArray(Context context, String[] imagePaths) {
        return newIntentWithPaths(context, imagePaths, 0);
    }

    public static Intent newIntentWithPaths(Context context, String[] imagePaths, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("path", imagePaths);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // This class extends AppCompatActivity rather than BaseActivity, so it calls
        // ButterKnife.bind itself after setContentView.
        ButterKnife.bind(this);
        imagePaths = getIntent().getStringArrayExtra("path");
        // With no images the pager never receives an adapter and the indicator stays unset.
        if (imagePaths.length == 0) {
            return;
        }

        // Called directly because the page listener is added only after setCurrentItem, so the
        // initial page wouldn't update the indicator otherwise.
        updatePageIndicator(getIntent().getIntExtra("position", 0));

        contentView.setAdapter(new PhotoPagerAdapter());
        // Keeps about half the images loaded on each side; 7 images gives 3. For 1 image this
        // gives 0, which ViewPager raises to its minimum of 1.
        contentView.setOffscreenPageLimit(imagePaths.length / 2);
        contentView.setCurrentItem(getIntent().getIntExtra("position", 0));
        contentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updatePageIndicator(int position) {
        StringBuilder builder = new StringBuilder();
        // Builds the indicator text as the 1-based current index in green and "/total" in grey.
        // Position 0 of 5 images reads "1/5".
        builder
                .append("<font color=\"").append("#02ba9e").append("\">")
                .append(position + 1)
                .append("</font>")
                .append("<font color=\"").append("#666666").append("\">")
                .append("/").append(imagePaths.length)
                .append("</font>");
        tvInfo.setText(Html.fromHtml(builder.toString()));
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so comparing by
            // identity is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup collection, int position) {
            // A new PhotoView is created and loaded for every page the pager asks for; pages are
            // not reused.
            PhotoView photoView = new PhotoView(collection.getContext());
            Picasso.with(collection.getContext()).load(imagePaths[position]).into(photoView);
            collection.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added, so destroyed pages don't pile up in the
            // container.
            collection.removeView((View) view);
        }
    }
}
