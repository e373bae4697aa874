/*
 * Scan screen opened from the home page for a code of the given type. The camera scanner is a
 * device service, so the preview is a plain frame that never decodes a code: the album button
 * reports that no code was found, and tv_pass leaves the scan, returning a cancelled result to
 * the caller.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;

public class QRCode2Activity extends BaseActivity {

    @BindView(R.id.tv_pass)
    TextView tv_pass;

    /**
     * Kind of code the caller expects, e.g. "app-vol"; it goes back with the result.
     */
    String type;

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
    }

    @OnClick({R.id.tv_pass})
    public void onClick(View view) {
        if (isFastClick()) return;
        setResult(RESULT_CANCELED, new Intent().putExtra("type", type));
        finish();
    }

    @OnClick({R.id.btn_right})
    public void onClick() {
        showToast("未识别到二维码");
    }
}
