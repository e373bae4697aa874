/*
 * Edits a circle's name, slogan and avatar. onCreate parses the CoterieDetail passed as JSON in
 * the intent, and fillCoterieInfo copies its avatar, title and slogan into the fields and the form.
 * Tapping the avatar row opens a PhotoUtils picker; the picked file is uploaded and the returned
 * url replaces avatarUrl. The save action sends avatarUrl with the trimmed form text to
 * updateCoterie for the coterie_id extra, and closes the screen once that request succeeds.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CommentBean;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.RoundedCornersTransform;
import com.solvovio.teacher.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;

public class CircleInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_slogan)
    EditText et_slogan;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    /**
     * Parsed from the intent in onCreate, and must be set before fillCoterieInfo reads it.
     */
    CoterieDetail coterieDetail;
    PhotoUtils photoUtils;
    /**
     * Holds the url as the upload callback returns it, without the prefix used for display. This
     * is the value the save action sends.
     */
    String avatarUrl;
    String title;
    String slogan;

    /**
     * Seeds avatarUrl, title and slogan from coterieDetail, so saving without edits resends the
     * current values. title and slogan must be non-null, because their lengths are read to put the
     * cursor at the end of each field.
     */
    private void fillCoterieInfo() {
        avatarUrl = coterieDetail.coterie.avatar;
        title = coterieDetail.coterie.title;
        slogan = coterieDetail.coterie.slogan;

        et_name.setText(title);
        et_name.setSelection(title.length());
        et_slogan.setText(slogan);
        et_slogan.setSelection(slogan.length());
        PicassoHelper.loadImageCropped(activity, avatarUrl)
                .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3.0F)))
                .into(iv_avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that PhotoUtils can turn the picker result into an onPhotoSelected call on
        // the listener set in onClick.
        if (photoUtils != null) {
            photoUtils.handlePickResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.ll_avatar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                // A new PhotoUtils and listener are made on each tap, and the field keeps the
                // latest one for onActivityResult.
                photoUtils = new PhotoUtils(activity);
                photoUtils.setListener(new PhotoUtils.PhotoCallback() {
                    @Override
                    public void onPhotoSelected(final String path) {

                        File file = new File(path);
                        UiUtils.uploadFile(activity, file, (prefix, url) -> {
                            // Only the url part is stored for saving, while the image is shown
                            // from prefix plus url.
                            avatarUrl = url;
                            PicassoHelper.loadImageCropped(activity, prefix + url)
                                    .transform(new RoundedCornersTransform(UiUtils.dpToPx(activity, 3.0F)))
                                    .into(iv_avatar);
                        });
                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {
                    }
                });
                photoUtils.showPhotoDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info);

        Gson gson = new Gson();
        // The TypeToken gives Gson the target type for the JSON string that createIntent stored
        // under coterieDetail.
        coterieDetail = gson.fromJson(getIntent().getStringExtra("coterieDetail"), new TypeToken<CoterieDetail>() {
        }.getType());
        String coterie_id = getIntent().getStringExtra("coterie_id");

        setTitle("圈资料");
        setRightTextWithAction("保存", v -> {
            // Read at tap time, so the request carries what the form holds then, with outer spaces
            // trimmed.
            title = et_name.getText().toString().trim();
            slogan = et_slogan.getText().toString().trim();
            new ResultSubscriber<CommentBean>(RetrofitClient.createService(FxCircleAPIService.class).updateCoterie(coterie_id,
                    avatarUrl, title, slogan, ""))
                    .subscribe(commentBean -> {
                        // finish runs only in the success callback of the update request.
                        finish();
                    });
        });
        // Called after the parse, so coterieDetail is already available.
        fillCoterieInfo();
    }

    /**
     * Takes the detail already serialised to JSON, which onCreate turns back into a CoterieDetail.
     */
    public static Intent createIntent(Context context, String coterieDetail, String coterie_id) {
        return new Intent(context, CircleInfoActivity.class).putExtra("coterieDetail", coterieDetail)
                .putExtra("coterie_id", coterie_id);
    }
}
