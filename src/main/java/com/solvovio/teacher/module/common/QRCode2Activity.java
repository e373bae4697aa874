/*
 * Scan screen opened from the home page for a code of the given type. The camera scanner is a
 * device service, so the preview is a plain frame that never decodes a code. The album button
 * picks an image and decodes its QR code with zxing; the text and the type go to the server,
 * whose page_info opens. tv_pass leaves the scan, returning a cancelled result to the caller.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;

public class QRCode2Activity extends BaseActivity {

    @BindView(R.id.tv_pass)
    TextView tv_pass;

    /**
     * Kind of code the caller expects, e.g. "app-vol"; it goes back with the result.
     */
    String type;

    PhotoUtils photoUtils;

    public static Intent newIntent(Context context, String type) {
        return new Intent(context, QRCode2Activity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        type = getIntent().getStringExtra("type");
        setTitle("扫一扫");
        setRightTextOnly("相册");
        photoUtils = new PhotoUtils(activity);
        photoUtils.setListener(new PhotoUtils.PhotoCallback() {
            @Override
            public void onPhotoSelected(String path) {
                String content = decode(path);
                if (content == null) {
                    showToast("未识别到二维码");
                    return;
                }
                new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).scanQrCode(type, content))
                        .subscribe(bean -> {
                            if (bean.qr_code_info != null && bean.qr_code_info.page_info != null)
                                UiUtils.startRedirect(activity, bean.qr_code_info.page_info);
                        });
            }

            @Override
            public void onLoadingChanged(boolean loading) {
            }
        });
    }

    /**
     * The text of the QR code in the image at path, or null when there is none.
     */
    private static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.handlePickResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_pass})
    public void onClick(View view) {
        if (isFastClick()) return;
        setResult(RESULT_CANCELED, new Intent().putExtra("type", type));
        finish();
    }

    @OnClick({R.id.btn_right})
    public void onClick() {
        photoUtils.choosePhoto();
    }
}
