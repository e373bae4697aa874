/*
 * Shows one customer-service topic as a vertical run of text and image blocks, with a button that
 * dials a support number. Callers build the launching intent with createIntent. onCreate reads the
 * center id and mobile from that intent before setting up the list and calling loadServiceCenterDetail.
 * loadServiceCenterDetail fetches the topic for centerId, sets the header title and refills imgTexts, which
 * the adapter shares. The adapter picks the text view or the image view for each block based on
 * its type.
 */
package com.solvovio.teacher.module.mine.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CustomerServiceDetailBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    CustomerServiceDetailAdapter adapter;
    List<CustomerServiceDetailBean.ImgText> imgTexts = new ArrayList<>();
    /**
     * Comes only from the intent extra and is never changed by the fetch, so the dialog always
     * dials the number the caller passed.
     */
    String mobile;
    String centerId;
    AlertDialog callDialog;


    /**
     * These extra keys must match the keys onCreate reads. A null argument just makes the matching
     * field null.
     */
    public static Intent createIntent(Context context, String centerId, String mobile) {
        return new Intent(context, CustomerServiceDetailActivity.class)
                .putExtra("center_id", centerId)
                .putExtra("mobile", mobile);
    }

    private void loadServiceCenterDetail() {
        // Fetches the topic detail. If the response has no service_center, the screen is left as
        // it is.
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).detailServiceCenter(centerId))
                .subscribe(resultBean -> {

                    CustomerServiceDetailBean.ServiceCenter data = resultBean.service_center;

                    if (data == null)
                        return;

                    tv_title.setText(data.title);
                    imgTexts.clear();
                    // img_text is read through resultBean again, and this is the same object as
                    // data.
                    imgTexts.addAll(resultBean.service_center.img_text);
                    adapter.notifyDataSetChanged();

                }, ResultSubscriber.errorAction);
    }

    private void initView() {
        setTitle("问题详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Transparent decoration adds 8dp of spacing between blocks without drawing a visible
        // divider.
        recyclerView.addItemDecoration(new SheetItemDecoration(activity, dpToPx(8.0F), 0, false, R.color.transparent));
        adapter = new CustomerServiceDetailAdapter(imgTexts);
        adapter.bindToRecyclerView(recyclerView);
    }


    @OnClick({R.id.btn_call})
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_call:
                // The dialog shows the mobile value and dials it only after the user confirms.
                callDialog = UiUtils.showAlertDialog(activity, "呼叫：" + mobile, v -> {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_detail);
        // Both extras must be read before loadServiceCenterDetail, because the request uses centerId.
        centerId = getIntent().getStringExtra("center_id");
        mobile = getIntent().getStringExtra("mobile");
        // initView creates adapter before the request, so the response callback always finds it
        // set.
        initView();
        loadServiceCenterDetail();
    }

    class CustomerServiceDetailAdapter extends BaseQuickAdapter<CustomerServiceDetailBean.ImgText, BaseViewHolder> {


        public CustomerServiceDetailAdapter(@Nullable List<CustomerServiceDetailBean.ImgText> data) {
            super(R.layout.item_customer_service_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerServiceDetailBean.ImgText item) {
            // Only the types "text" and "img" are handled. For any other type, no call is made on
            // the holder.
            switch (item.type) {
                case "text":
                    // For a text block, content holds the text to display.
                    helper.setText(R.id.tv_content, item.content);
                    helper.setGone(R.id.tv_content, true)
                            .setGone(R.id.iv_content, false);
                    break;
                case "img":
                    // For an image block, content is the image address passed to
                    // PicassoHelper.loadImageCropped, and the result is loaded into iv_content.
                    PicassoHelper.loadImageCropped(mContext, item.content).into((ImageView) helper.getView(R.id.iv_content));
                    helper.setGone(R.id.tv_content, false)
                            .setGone(R.id.iv_content, true);
                    break;
            }
        }

    }
}
