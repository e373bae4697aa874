/*
 * Shows the about screen for the app. It inflates the layout and sets a title that includes the
 * app name, then requests the about data from the user API. When the reply arrives, it fills the
 * logo and the five text views from the returned bean.
 */
package com.solvovio.teacher.module.mine.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.PicassoHelper;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView  tv_name;
    @BindView(R.id.tv_slogan)
    TextView  tv_slogan;
    @BindView(R.id.tv_content)
    TextView  tv_content;
    @BindView(R.id.tv_belong)
    TextView  tv_belong;
    @BindView(R.id.tv_copy_right)
    TextView  tv_copy_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于" + getString(R.string.app_name));

        // Only a success callback is given, so the views keep their layout text until the reply
        // arrives. The logo loads asynchronously through Picasso, cropped, into iv_logo.
        new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).aboutOur()).subscribe(bean -> {
            PicassoHelper.loadImageCropped(activity, bean.logo).into(iv_logo);
            tv_name.setText(bean.name);
            tv_slogan.setText(bean.slogan);
            tv_content.setText(bean.content);
            tv_belong.setText(bean.belong_to_text);
            tv_copy_right.setText(bean.copy_right);
        });
    }
}
