/*
 * Collects a complaint, removal or application against a member of a circle. The caller passes a
 * circle id, a user id and a type; the screen sets its headings for that type, loads selectable
 * reason tags from the server, and lets the user attach up to three uploaded pictures. On submit
 * it requires at least one selected tag and a non-blank reason, then sends the tags, text, picture
 * URLs and type in one request and closes on success. Only the complaint type first shows a
 * server-supplied tip dialog, and it submits only from that dialog's click listener.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ReferendumTagBean;
import com.solvovio.teacher.bean.TipInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.adapter.ResourceAppendAdapter;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.LabelsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemberRecallActivity extends BaseActivity {
    /**
     * Type codes carried in the "type" extra and sent with both the tag and record requests;
     * onCreate switches on the literal values 1 to 3, which match these constants.
     */
    public static final int TYPE_COMPLAINT = 1;
    public static final int TYPE_AVOID = 2;
    public static final int TYPE_APPLY = 3;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.et_recall)
    EditText et_recall;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.bt_recall)
    Button bt_recall;
    String coterieId;
    String userId;
    int type;
    PhotoUtils photoUtils;
    ResourceAppendAdapter picAdapter;
    /**
     * Server URLs of uploaded pictures, appended only after an upload completes; the adapter is
     * given this same list, so additions appear after refreshFooterView and submitRecord sends
     * them as they are.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Reset to empty before each rebuild, so repeated taps do not pile up tip text.
     */
    String tipHtml = "";

    @OnClick({R.id.bt_recall})
    public void OnClick(View view) {
        // Returns early when isFastClick reports a repeat tap, on top of the debouncing listener
        // installed by the binding.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.bt_recall:
                final String content = et_recall.getText().toString().trim();

                final List<Integer> tagsId = new ArrayList<>();
                // Tags are checked before the text, so with both missing only the tag toast
                // appears.
                if (labels.getSelectLabelDatas() == null || labels.getSelectLabelDatas().isEmpty()) {
                    showToast("请选择标签");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写补充理由");
                    return;
                }
                // Each selected label's data is cast to ReferendumTags, which holds because
                // onCreate fills the labels view only with that type.
                for (int i = 0; i < labels.getSelectLabelDatas().size(); i++) {
                    tagsId.add(((ReferendumTagBean.ReferendumTags) labels.getSelectLabelDatas().get(i)).tag_id);
                }

                // Complaints fetch a tip first, and submitRecord runs only inside the dialog's
                // click listener; the other types submit at once.
                if (type==TYPE_COMPLAINT){
                    //弹窗
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getAddReferendumTip()).subscribe(bean -> {
                        List<TipInfoBean.TipInfo> tipList=bean.tip_info;
                        tipHtml = "";
                        for (int j = 0; j < tipList.size(); j++) {
                            // Each tip entry becomes one font span coloured by its color field;
                            // two entries give two adjacent spans with no separator between them.
                            tipHtml+="<font color='"+tipList.get(j).color+"'>"+tipList.get(j).text+"</font>";
                        }
                        UiUtils.showAlertDialog(activity, tipHtml, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submitRecord(content, tagsId);
                            }
                        });
                    });

                }else {
                    submitRecord(content, tagsId);
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recall);

        coterieId = getIntent().getStringExtra("coterie_id");
        userId = getIntent().getStringExtra("user_id");
        // A missing extra yields 0, which matches no case below, so the title, heading, hint and
        // button keep their layout text.
        type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case TYPE_COMPLAINT:
                setTitle("投诉理由");
                tv_title.setText("请选择投诉的理由");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传投诉内容的相关截图"));
                bt_recall.setText("投诉");
                break;
            case TYPE_AVOID:
                setTitle("罢免理由");
                tv_title.setText("请选择罢免的理由");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传罢免内容的相关截图"));
                bt_recall.setText("罢免");
                break;
            case TYPE_APPLY:
                setTitle("申请理由");
                tv_title.setText("请选择申请的理由");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传申请内容的相关截图"));
                bt_recall.setText("申请");
                break;
        }

        // Tags are requested for the current type; until the response arrives the labels view is
        // empty and every submit stops at the tag check.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getReferendumTags(type)).subscribe(bean -> {
            labels.setLabels(bean.referendum_tags, new LabelsView.LabelTextProvider<ReferendumTagBean.ReferendumTags>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, ReferendumTagBean.ReferendumTags data) {
                    return data.content;
                }
            });
        });

        rv_pic.setLayoutManager(new GridLayoutManager(activity, 3));
        // The add callback reads photoUtils only when a tile is clicked, so creating photoUtils a
        // few lines below still works, since no click can arrive before onCreate returns;
        // setMaxCount(3) caps the pictures.
        picAdapter = new ResourceAppendAdapter(MemberRecallActivity.this, imagePaths, () -> photoUtils.showPhotoDialog());
        picAdapter.setMaxCount(3);
        rv_pic.setAdapter(picAdapter);

        photoUtils = new PhotoUtils(activity);
        photoUtils.setListener(new PhotoUtils.PhotoCallback() {
            @Override
            public void onPhotoSelected(String filePath) {
                // Each chosen photo is uploaded first; the url joined directly to thumb is stored,
                // and the footer is refreshed so the add tile can reflect the new count.
                UiUtils.uploadFile(activity, new File(filePath), new UiUtils.UploadCallback() {
                    @Override
                    public void onUploaded(String baseUrl, String key) {
                        imagePaths.add(baseUrl + key);
                        picAdapter.refreshFooterView();
                    }
                });
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }
        });
    }

    /**
     * Builds the launch intent; type should be one of the TYPE_ constants for onCreate to set the
     * headings.
     */
    public static Intent createIntent(BaseActivity activity, String coterieId, String userId, int type) {
        return new Intent(activity, MemberRecallActivity.class)
                .putExtra("coterie_id", coterieId)
                .putExtra("user_id", userId)
                .putExtra("type", type);
    }

    private void submitRecord(String content, List<Integer> tagsId){
        // Tags and pictures are turned into arrays for the request; pictures are never checked, so
        // an empty list sends an empty array. On success it toasts and finishes; failures are left
        // to ResultSubscriber.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addReferendumRecord(coterieId, userId, tagsId.toArray(new Integer[tagsId.size()]), content,imagePaths.toArray(new String[imagePaths.size()]), type)).subscribe(o -> {
            showToast("提交成功");
            finish();
        });
    }

}
