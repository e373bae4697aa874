/*
 * Shows the invitation styles fetched from the server as swipeable pages and lets the user pick
 * one to start creating an invitation. onCreate sets the layout and calls initViews, which
 * configures the pager and then requests the styles. When the response arrives, the preview URL
 * and style list are stored first and only then is the adapter attached, so the adapter reads an
 * already filled list. Tapping a page serializes that style to JSON, passes it with the preview
 * URL to the creation screen and closes this one.
 */
package com.solvovio.teacher.module.invitation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.InvitesStyleBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ScaleRotatePageTransformer;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InvitationChooseActivity extends BaseActivity
{
    @BindView(R.id.vp_invitation_style)
    ViewPager vp_invitation_style;
    /**
     * Filled by loadStyles; the adapter indexes pages by position in this list, so page p shows
     * styles.get(p).
     */
    List<InvitesStyleBean.InvitesStyle> styles = new ArrayList();
    /**
     * Preview URL from the same response, passed on unchanged to the creation screen.
     */
    String previewUrl;


    private void loadStyles()
    {
        new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).getInviteStyles("")).subscribe(new ResultSubscriber.IResultHandler<InvitesStyleBean>()
        {
            public void onFinished(InvitesStyleBean bean)
            {
                previewUrl = bean.invite_preview_url;
                styles.addAll(bean.invites);
                vp_invitation_style.setAdapter(new StylePagerAdapter());
            }
        });
    }

    private void initViews()
    {
        vp_invitation_style.setPageMargin(5);
        // Keeps up to three pages on each side of the current one alive, so their inflated views
        // and loaded images are reused while swiping back and forth.
        vp_invitation_style.setOffscreenPageLimit(3);
        vp_invitation_style.setPageTransformer(true, new ScaleRotatePageTransformer());
        loadStyles();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view)
    {
        if (view.getId() == R.id.iv_back)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invitation_choose);
        initViews();
    }

    class StylePagerAdapter extends PagerAdapter
    {

        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        public int getCount()
        {
            return styles.size();
        }

        public Object instantiateItem(ViewGroup container, final int position)
        {
            // Each page is inflated and added to the container here, and destroyItem removes it
            // again. isViewFromObject compares by identity because the returned key is the view
            // itself. The label shows the 1-based position over the total, so the third of five
            // styles reads 3/5.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_invitation_style, null);
            view.setOnClickListener(v -> {
                startActivity(InvitationCreateActivity.createIntent(activity, new Gson().toJson(styles.get(position)), previewUrl));
                // Finishing after the launch takes the chooser off the back stack, so pressing
                // back from the creation screen does not return here.
                finish();
            });
            ((TextView) view.findViewById(R.id.tv_index)).setText((position+1) + "/" + styles.size());

            PicassoHelper.loadImageCropped(activity, styles.get(position).whole_image)
                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 4.0F)))
                    .into(((ImageView) view.findViewById(R.id.iv_img)));

            container.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }
}
