/*
 * Shows the welfare protocols as swipeable pages, each with an agreement checkbox, and lets the
 * user apply to join. onCreate sets the title and calls loadProtocols, which fetches the
 * protocols, fills the shared list, builds the pager and sets up the apply button from the
 * returned status. The checkboxes on all pages write one shared agreed flag, which the apply click
 * reads before sending the request.
 */
package com.solvovio.teacher.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ProtocolsBean;
import com.solvovio.teacher.bean.WelfareApplyBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.common.ScaleRotatePageTransformer;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的公益
 *
 */

public class WelfareActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_apply)
    TextView tv_apply;

    ProtocolPagerAdapter pagerAdapter;
    List<ProtocolsBean.Protocols> protocols = new ArrayList<>();

    /**
     * One flag for every page, starting as checked; any page's checkbox changes it.
     */
    boolean agreed = true;

    private void loadProtocols() {
        ResultSubscriber<ProtocolsBean> subscriber =
                new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).getProtocols("welfare"));
        subscriber.subscribe(protocolsBean -> {
            List<ProtocolsBean.Protocols> list = protocolsBean.protocols;
            // A null list leaves the pager without an adapter and the apply button untouched.
            if (list == null) return;
            protocols.addAll(list);
            setupPager();
            tv_apply.setText(protocolsBean.welfare_status_text);
            // Only status 0 enables the button and attaches the apply action; other statuses only
            // show their text.
            if (protocolsBean.welfare_status == 0) {
                tv_apply.setEnabled(true);
                tv_apply.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tv_apply.setOnClickListener(v -> {
                    // Applying is refused with a toast while the agreement is unchecked.
                    if (!agreed) {
                        showToast("请点击同意");
                        return;
                    }
                    ResultSubscriber<WelfareApplyBean> subscriber1 = new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).applyJoinWelfare());
                    // After the apply response the status text is shown, an EventMessage is built
                    // for the default EventBus and the screen closes.
                    subscriber1.subscribe(welfareApplyBean -> {
                        showToast(welfareApplyBean.status_text);
                        EventBus.getDefault().post(new EventMessage(23, true));
                        finish();
                    });
                });
            }

        });

    }

    private void setupTitle() {
        setTitle("我的公益");
    }


    private void setupPager() {
        // Pages sit 3 dp apart, up to three pages on each side are kept alive, and true asks
        // ViewPager to draw pages in reverse order for the transformer.
        view_pager.setPageMargin(dpToPx(3));
        view_pager.setOffscreenPageLimit(3);
        view_pager.setPageTransformer(true, new ScaleRotatePageTransformer());
        pagerAdapter = new ProtocolPagerAdapter();
        view_pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        setupTitle();
        loadProtocols();
    }

    public class ProtocolPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so all checkboxes
         * pick up the new agreed value.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return protocols.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            View view = View.inflate(activity, R.layout.item_welfare, null);
            TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
            CheckBox cb_agreement = (CheckBox)view.findViewById(R.id.cb_agreement);
            ProtocolsBean.Protocols protocols = WelfareActivity.this.protocols.get(position);
            tv_title.setText(protocols.title);
            tv_content.setText(protocols.content);
            // The state is set before the listener is attached, so filling the page does not fire
            // it.
            cb_agreement.setChecked(agreed);
            cb_agreement.setOnCheckedChangeListener((compoundButton, checked) -> {
                agreed = checked;
                // Rebuilds all pages so checkboxes on other pages show the same state.
                notifyDataSetChanged();
            });
            container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
