/*
 * Shows one image full screen and closes when the image is tapped. The image location arrives in
 * the "path" extra, is read in onCreate, and is then loaded by showImage.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.PicassoHelper;

public class ImageViewActivity extends BaseActivity {
    /**
     * Set from the intent before showImage runs, which depends on it.
     */
    String imagePath;
    /**
     * The path goes under the "path" key, which onCreate reads back.
     */
    public static Intent newIntent(Context context,String imagePath) {
        Intent intent = new Intent(context, ImageViewActivity.class).putExtra("path", imagePath);
        return intent;
    }

    @BindView(R.id.img_1)
    ImageView img_1;

    private void showImage() {
        // Loads the image at imagePath into img_1.
        PicassoHelper.loadImage(activity,imagePath).into(img_1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        // Must come before showImage, otherwise the load would run with a null path.
        imagePath = getIntent().getStringExtra("path");
        initData();
        showImage();
    }

    private void initData() {

    }

    @OnClick({R.id.img_1})
    public void onClick(View view) {
        // Rapid repeat taps are ignored before the switch is reached.
        if (isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.img_1:
                // Tapping the image closes the viewer.
                finish();
                break;
            default:
                break;
        }
    }
}
