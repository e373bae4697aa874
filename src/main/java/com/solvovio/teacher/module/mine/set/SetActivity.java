/*
 * Runs the settings screen. It binds the logout button, the push switch and the cache label, and
 * ties the switch to both local prefs and the server. One click handler serves logout, share,
 * about and cache, branching on view id; the cache row opens a confirmation dialog whose confirm
 * button empties the cache folders (PermissionHelper) and reads the cache size again. The size is
 * fetched by reflection and reported on a callback.
 * It is stored in cacheSize and handed to cacheHandler, so the label is written on the main
 * thread.
 */
package com.solvovio.teacher.module.mine.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.f.UserPrefs;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.UiUtils;
import com.hyphenate.chat.EMClient;
import com.suke.widget.SwitchButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SetActivity extends BaseActivity {

    @BindView(R.id.btn_logout)
    Button       btn_logout;
    @BindView(R.id.btn_notice)
    SwitchButton btn_notice;
    @BindView(R.id.tv_cache)
    TextView     tv_cache;
    /**
     * Written by the stats callback and read by cacheHandler; it holds the size already formatted
     * for display.
     */
    private String cacheSize;

    private void setupViews() {
        // A null token means no signed-in user, so the button is relabelled and onClick later
        // sends it to login instead of logout.
        if (App.userToken == null) {
            btn_logout.setText("登陆");
        }
        // The switch gets its initial state before the listener is attached, so restoring it fires
        // no toast and no server request.
        btn_notice.setChecked(UserPrefs.isPush());
        btn_notice.setOnCheckedChangeListener((view, isChecked) -> {
            // The preference is saved before the request, so the local setting keeps the new value
            // even when the call fails and errorAction takes over.
            UserPrefs.setPushEnabled(isChecked);
            if (isChecked) {
                showToast("消息提醒开启");
                new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).artistIsPush("open")).subscribe(result -> {
                    hideRightIcon();
                }, ResultSubscriber.errorAction);
            } else {
                showToast("消息提醒关闭");
                new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).artistIsPush("close")).subscribe(result -> {
                    hideRightIcon();
                }, ResultSubscriber.errorAction);
            }
        });
        // Any reflection failure is only logged, and tv_cache keeps whatever text the layout gave
        // it.
        try {
            calculateCacheSize(this, getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View viewDialog = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false);
        View btn_cancel = viewDialog.findViewById(R.id.btn_cancel);
        View btn_call = viewDialog.findViewById(R.id.btn_call);
        TextView tv_info = (TextView) viewDialog.findViewById(R.id.tv_info);
        viewDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        tv_info.setText("你确定要清除缓存的歌曲、视频以及图片吗？");
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(viewDialog);
        Window dialogWindow = dialog.getWindow();
        // The empty BitmapDrawable replaces the default dialog background, so only the inflated
        // layout's own background is drawn.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Only the width is overridden, from a dimension resource; the other window attributes
        // stay as the dialog set them.
        params.width = getResources().getDimensionPixelOffset(R.dimen.x524);
        dialog.getWindow().setAttributes(params);
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_call.setOnClickListener(v -> {
            new PermissionHelper().requestPermissions(this, new String[0]);
            try {
                calculateCacheSize(this, getPackageName());
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
            dialog.dismiss();
        });
    }

    @OnClick({R.id.btn_logout, R.id.ll_share, R.id.ll_about, R.id.ll_cache})
    public void onClick(View view) {
        // Returns early when isFastClick() reports true, on top of the debounced listeners
        // installed by the binding.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_logout:
                // Guest path: opens login and closes this screen without calling the server.
                if (App.userToken == null) {
                    App.getInstance().goToLogin();
                    finish();
                    return;
                }
                // The local session is cleared only after the server accepts the logout. A failure
                // in the chat client logout is caught, so finish() still runs.
                new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).logout()).subscribe(result -> {
                    App.getInstance().logout();
                    try {
                        EMClient.getInstance().logout(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }, ResultSubscriber.errorAction);
                break;
            case R.id.ll_cache:
                showClearCacheDialog();
                break;
            case R.id.ll_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.ll_share:
                UiUtils.showSimpleShareSheet(activity, getWindow().getDecorView(), null, "http://api.music-app.example/api/aboutUs", "悦声，让艺术更简单", "");
                break;
        }
    }

    /**
     * A Handler built without a Looper attaches to the thread that creates the activity, which is
     * the main thread, so handleMessage may touch tv_cache. The message's what value is ignored.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_cache.setText(cacheSize);
        }
    };

    private void hideRightIcon() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        setupViews();
        hideRightIcon();
    }

    // Reads the package's cache size through the hidden getPackageSizeInfo method by reflection
    private void calculateCacheSize(final Context context, String pkgName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getMethod finds only public methods, by name and exact parameter types. On a platform
        // without this signature, NoSuchMethodException propagates to the callers, which only log
        // it.
        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        // The observer is a binder stub, so onGetStatsCompleted may run on a binder thread rather
        // than the main thread; that is why the result goes through cacheHandler.
        method.invoke(context.getPackageManager(), pkgName, new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                // pStats.cacheSize is a byte count, and formatFileSize turns it into a short
                // readable size string for the label.
                cacheSize = Formatter.formatFileSize(context, pStats.cacheSize);
                cacheHandler.sendEmptyMessage(1);
            }
        });
    }
}
