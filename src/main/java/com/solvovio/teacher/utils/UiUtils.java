/*
 * Static helpers shared by the app's screens: soft keyboard and window setup, display and unit
 * conversions, network checks, input checks that toast their own message, custom AlertDialog
 * builders, a share popup built on the Umeng ShareAction, a file upload through the Qiniu SDK, and
 * activity launching from a RedirectBean. Every method is static, and the only state is two static
 * fields: the UploadManager that uploadFile creates lazily and then reuses, and the DoneCallback
 * stored by setCallback. Most dialog helpers inflate a layout, fill or hide its views from the
 * arguments, and wire click listeners that dismiss the dialog and pass the clicked view to the
 * caller. uploadFile first fetches an upload token and only then starts the upload, reporting the
 * stored key through UploadCallback.
 */
package com.solvovio.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.QiniuTokenBean;
import com.solvovio.teacher.bean.RedirectBean;
import com.solvovio.teacher.bean.ShareInfoBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.CommonApi;
import com.solvovio.teacher.view.PopShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;

/**
 * 界面相关工具类
 */
public class UiUtils {
    /**
     * Shared uploader, created when the first uploadFile token arrives and reused by later
     * uploads; because it is built once, changing the upload.host property after that first call
     * does not affect it.
     */
    static UploadManager uploader;

    /**
     * Set by setCallback; being static, one callback is held for the whole process and keeps the
     * object it refers to reachable until it is replaced.
     */
    static DoneCallback callback;

    /**
     * 提示对话框
     *
     * @param context
     */
    public static void showTipDialog(Context context, @DrawableRes int res, String content) {
        // The builder only creates the dialog; the content comes from the view inflated below, not
        // from builder.setView.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent, so the root's own layout params are not applied; the width
        // is forced through the window attributes instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tip, null, false);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.btn_cancel);
        final TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // The icon is set as the view's background, not its image source, so it is drawn stretched
        // to the ImageView's bounds.
        imageView.setBackgroundResource(res);

        tvInfo.setText(content);
        final AlertDialog dialog = builder.create();
        // show() comes before setContentView because the alert installs its own layout when first
        // shown; the content view set afterwards replaces it with the inflated view.
        dialog.show();
        Window window = dialog.getWindow();
        // An empty BitmapDrawable draws nothing, so the default dialog frame disappears and only
        // the layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the x524 dimension resource, so every tip dialog has the same width
        // whatever its text.
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.x524);
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);

        // Only the close layout dismisses the dialog, and no result is reported back to the
        // caller.
        btnLayout.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * Replaces any callback stored earlier; passing null clears it.
     */
    public static void setCallback(DoneCallback callback) {
        UiUtils.callback = callback;
    }


    /**
     * Argument-free notification held in the static callback field.
     */
    public interface DoneCallback {
        void onDone();
    }


    /**
     * 显示软键盘
     *
     * @param context
     */
    public static void showSoftInput(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput
                (0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void hideSoftInput(Activity context) {
        // This compares the whole softInputMode, so the early return fires only when the mode is
        // exactly SOFT_INPUT_STATE_HIDDEN with no adjust flags combined into it.
        if (context.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // as it is.
        View v = context.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard on screen if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(context
                    .getCurrentFocus().getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 去掉标题栏并设置透明状态栏,同时保持屏幕常亮
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        // requestFeature must run before the activity sets its content view, otherwise the
        // platform throws, so this has to be called early in onCreate.
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flags are cleared because setStatusBarColor has no effect while
            // FLAG_TRANSLUCENT_STATUS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags let content lay out behind the status bar with stable insets, so views
            // start at the very top; content that must stay clear of the bar can pad itself by
            // getStatusBarHeight.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Applied on every API level, outside the version check, so the screen stays on even where
        // the status bar cannot be made transparent.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 判断是不是有底部操作按钮
     */
    public static boolean hasNavigationBar(Activity activity) {
        // getRealSize is only available from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            //新版本
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // getSize excludes system decorations while getRealSize is the full panel, so a height
            // gap means a bar takes vertical space; for example real height 1920 and usable 1794
            // gives true.
            return realSize.y != size.y;
        } else {
            // Before API 17, a bar is assumed when the device has neither a permanent menu key nor
            // a hardware back key.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Returns zero when no bar is detected, so callers can add the result to a padding without
        // checking first.
        if (!hasNavigationBar(activity)) return 0;
        Resources resources = activity.getResources();
        // The height is looked up by name among the platform's own dimen resources, because it is
        // not exposed as a public constant.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * sp转px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels when the system font is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 14 sp at
        // scaledDensity 2.625 is 36.75, plus 0.5 gives 37.25, truncated to 37.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获得设备ID
     *
     * @param activity
     * @return
     */
    public static String getDeviceId2(final Activity activity) {
        Context umengContext = DeviceConfig.context;
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission, and returns null when the device ID is not
        // available.
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the usable area without system decorations, unlike the getRealSize
        // used in hasNavigationBar, so with a navigation bar present this is smaller than the
        // panel.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 获得屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 检查输入为空
     *
     * @param editText
     * @param error
     */
    public static boolean checkInputEmpty(EditText editText, String error) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String strResult = editText.getText().toString().trim();
        if (TextUtils.isEmpty(strResult)) {
            // The message is the hint_input string followed by the caller's field label, shown
            // with the application context from the App singleton so no activity is needed.
            Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.hint_input) + error, Toast.LENGTH_SHORT)
                    .show();
            // True marks the failing case, the opposite of a usual valid flag.
            return true;
        }
        return false;
    }

    /**
     * 验证手机号
     */
    public static boolean validatePhone(EditText editText, String error) {
        // Returns true on failure like checkInputEmpty; the empty case shows the same hint_input
        // message.
        String strResult = editText.getText().toString().trim();
        if (TextUtils.isEmpty(strResult)) {
            Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.hint_input) + error, Toast.LENGTH_SHORT).show();
            return true;
        } else if (editText.getText().toString().trim()
                .length() != 11) {
            // Here the caller's label comes first and check_02 follows, the reverse order of the
            // empty-input message.
            Toast.makeText(
                    App.getInstance(),
                    error
                            + App.getInstance().getString(R.string.check_02),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    /**
     * 判断是否为Wifi连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        boolean success = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which leaves the
        // result false; only the type is compared, not whether the network is actually connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            success = true;
        }
        return success;
    }

    /**
     * 判断是否有可用网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * 判断是否为手机网络
     *
     * @param context
     * @return
     */
    public static boolean isMobileNetwork(Context context) {
        boolean success = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // As in isWifiConnected, a null active network gives false and only the network type is
        // compared.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            success = true;
        }
        return success;
    }

    public static void showSimpleShareSheet(Activity act, View viewRoot, String sharePicUrl, String shareUrl, String shareTitle,
                                            String shareContent) {
        UMImage image;
        // With no picture URL, the launcher icon is shared as the image.
        if (sharePicUrl == null) {
            image = new UMImage(act, R.mipmap.ic_launcher);
        } else {
            image = new UMImage(act, sharePicUrl);
        }

        // One ShareAction carries the media, text, title and link for every button; each button
        // only picks the platform before calling share().
        ShareAction shareAction = new ShareAction(act)
                .withMedia(image)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareUrl);


        View popView = LayoutInflater.from(act).inflate(R.layout.share, null, false);
        PopShare popShare = new PopShare(act, popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // This sheet dismisses before sharing and does not check whether the target app is
        // installed, unlike showShareSheet.
        popView.findViewById(R.id.btn_wechat).setOnClickListener(v -> {
            popShare.dismiss();
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
        });
        popView.findViewById(R.id.btn_wechat_circle).setOnClickListener(v -> {
            popShare.dismiss();
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
        });
        popView.findViewById(R.id.btn_qq).setOnClickListener(v -> {
            popShare.dismiss();
            shareAction.setPlatform(SHARE_MEDIA.QQ).share();
        });
        popView.findViewById(R.id.btn_qq_circle).setOnClickListener(v -> {
            popShare.dismiss();
            shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
        });
        popView.findViewById(R.id.btn_weibo).setOnClickListener(v -> {
            popShare.dismiss();
            // For SINA the text is replaced by the title and the title cleared on the shared
            // ShareAction, so that post carries the title alone.
            shareAction.withText(shareTitle)
                    .withTitle(null)
                    .setPlatform(SHARE_MEDIA.SINA).share();
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            popShare.dismiss();
        });
        // viewRoot is only used to find the window; Gravity.BOTTOM with zero offsets puts the
        // sheet along the bottom edge.
        popShare.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * lastShareInfo is read before any null check, so it must not be null even though
     * showShareSheet accepts null.
     */
    public static void shareWithUrlChoice(Activity act, View viewRoot, boolean isDefaultShare, ShareInfoBean lastShareInfo) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.can_share = lastShareInfo.can_share;
        shareInfoBean.desc = lastShareInfo.desc;
        shareInfoBean.img = lastShareInfo.img;
        shareInfoBean.title = lastShareInfo.title;
        // isDefaultShare picks user_url, otherwise url; the copy leaves lastShareInfo unchanged so
        // it can be shared again with the other URL.
        shareInfoBean.url = isDefaultShare ? lastShareInfo.user_url : lastShareInfo.url;
        showShareSheet(act, viewRoot, shareInfoBean);
    }


    public static void showShareSheet(Activity act, View viewRoot, ShareInfoBean shareInfoBean) {
        // A null bean or one whose canShare() is false returns quietly without showing anything.
        if (shareInfoBean == null) {
            return;
        }
        if (!shareInfoBean.canShare()) {
            return;
        }
        // img is passed as it is; unlike showSimpleShareSheet there is no launcher-icon fallback.
        UMImage image = new UMImage(act, shareInfoBean.img);

        ShareAction shareAction = new ShareAction(act)
                .withMedia(image)
                .withText(shareInfoBean.desc)
                .withTitle(shareInfoBean.title)
                .withTargetUrl(shareInfoBean.url);


        View popView = LayoutInflater.from(act).inflate(R.layout.share, null, false);
        PopShare popShare = new PopShare(act, popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popView.findViewById(R.id.btn_wechat).setOnClickListener(v -> {
            // The package is checked on every tap; when it is missing a toast is shown instead of
            // sharing, and the sheet closes either way.
            boolean flag = isAppInstalled(act, "com.tencent.mm");
            if (flag) {
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            } else {
                Toast.makeText(act, "请先安装微信", Toast.LENGTH_SHORT).show();
            }
            popShare.dismiss();
        });
        popView.findViewById(R.id.btn_wechat_circle).setOnClickListener(v -> {
            boolean flag = isAppInstalled(act, "com.tencent.mm");
            if (flag) {
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
            } else {
                Toast.makeText(act, "请先安装微信", Toast.LENGTH_SHORT).show();
            }
            popShare.dismiss();
        });
        popView.findViewById(R.id.btn_qq).setOnClickListener(v -> {
            boolean flag = isAppInstalled(act, "com.tencent.mobileqq");
            if (flag) {
                shareAction
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
            } else {
                Toast.makeText(act, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
            popShare.dismiss();
        });
        popView.findViewById(R.id.btn_qq_circle).setOnClickListener(v -> {
            boolean flag = isAppInstalled(act, "com.tencent.mobileqq");
            if (flag) {
                shareAction
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .share();
            } else {
                Toast.makeText(act, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
            popShare.dismiss();
        });
        popView.findViewById(R.id.btn_weibo).setOnClickListener(v -> {
            boolean flag = isAppInstalled(act, "com.sina.weibo");
            if (flag) {
                // As in showSimpleShareSheet, SINA gets the title as its text and no title.
                shareAction
                        .withText(shareInfoBean.title)
                        .withTitle(null)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .share();
            } else {
                Toast.makeText(act, "请先安装微博", Toast.LENGTH_SHORT).show();
            }
            popShare.dismiss();
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            popShare.dismiss();
        });
        popShare.showAtLocation(viewRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 检测某个应用程序是否安装
     *
     * @param context     上下文
     * @param packageName 应用程序的包名
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Every installed package is fetched and scanned in order; flags 0 asks for no extra
        // package details. packageName must not be null because equals is called on it.
        List<PackageInfo> infoList = packageManager.getInstalledPackages(0);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                String pn = infoList.get(i).packageName;
                if (packageName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        // density ignores the font-size setting, unlike spToPx; for example 16 dp at density 1.5
        // is 24, plus 0.5 gives 24.5, truncated to 24.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void showConfirmDialog(Context context, String title, String info, OnClickListener listener) {
        // Null button labels keep the texts defined in layout_dialog.
        showTwoButtonDialog(context, title, info, null, null, listener);
    }

    public static void showTwoButtonDialog(Context context, String title, String info, String cancel, String
            ok, OnClickListener listener) {
        // Window handling matches showTipDialog: the content view is set after show() and the
        // width is forced from x524.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        TextView cancelView = (TextView) view.findViewById(R.id.btn_cancel);
        TextView okView = (TextView) view.findViewById(R.id.btn_call);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty or null title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            okView.setText(ok);
        }

        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

        tvInfo.setText(info);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.x524);
        dialog.getWindow().setAttributes(params);
        // Cancel only dismisses; the listener fires for the confirm button alone, after dismissal,
        // and receives the clicked view.
        cancelView.setOnClickListener(v -> dialog.dismiss());
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

    }

    public static void showBigDialog(Context context, String title, String info, String cancel, String
            ok, OnClickListener listener, int width) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_big, null, false);
        TextView cancelView = (TextView) view.findViewById(R.id.btn_cancel);
        TextView okView = (TextView) view.findViewById(R.id.btn_call);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelView.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            okView.setText(ok);
        }

        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

        // info is parsed as HTML, so tags such as <b> style the text and a literal < must be
        // escaped.
        tvInfo.setText(Html.fromHtml(info));
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        // width is in pixels and is applied as given, after show().
        params.width = width;
        dialog.getWindow().setAttributes(params);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

    }

    public static AlertDialog showAlertDialog(Context context, String info, OnClickListener listener) {
        // hideCancel false keeps both buttons visible.
        return showCancelConfirmDialog(context, info, listener, false);
    }

    public static AlertDialog showCancelConfirmDialog(Context context, String info, OnClickListener listener, boolean
            hideCancel) {
        // The cancel button gets a listener that does nothing, so it only closes the dialog;
        // confirm passes through to the caller's listener.
        return showHtmlDialog(context,
                info,
                context.getString(R.string.cancel),
                v -> {
                }, context.getString(R.string.confirm), listener, hideCancel);
    }

    public static AlertDialog showHtmlDialog(Context context, String info, String btn1, OnClickListener listener, String
            btn2, OnClickListener listener2, boolean hideBtn1) {
        // Unlike showTwoButtonDialog, the view goes through builder.setView, so it sits inside the
        // standard alert frame.
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        TextView tvInfo = (TextView) viewRoot.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) viewRoot.findViewById(R.id.tv_item_1);
        TextView tvConfirm = (TextView) viewRoot.findViewById(R.id.tv_item_2);
        tvCancel.setText(btn1);
        tvConfirm.setText(btn2);
        View line = viewRoot.findViewById(R.id.view_split);
        // Hiding the first button also hides the divider, so no stray line stays beside the second
        // button.
        if (hideBtn1) {
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        tvInfo.setText(Html.fromHtml(info));
        builder.setView(viewRoot);
        AlertDialog dialog = builder.create();
        // Each button dismisses first and then passes its own TextView to its listener; a null
        // listener makes the button only close the dialog.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(tvCancel);
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener2 != null) {
                listener2.onClick(tvConfirm);
            }
        });
        // The dialog is returned after show() so callers can dismiss it themselves.
        dialog.show();
        return dialog;
    }

    public static AlertDialog showEditDialog(BaseActivity context, String title, String msg, String hint, String hint2,
                                             String btn1, OnClickListener listenB1, String btn2, OnClickListener listenB2) {
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_edit_action, null);
        TextView tvTitle = (TextView) viewRoot.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) viewRoot.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) viewRoot.findViewById(R.id.tv_left);
        TextView tvConfirm = (TextView) viewRoot.findViewById(R.id.tv_right);
        TextView tvSubMsg = (TextView) viewRoot.findViewById(R.id.tv_sub_message);
        EditText etHint = (EditText) viewRoot.findViewById(R.id.et_hint);
        // Each title, message and button label replaces the layout default only when it is
        // non-empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(btn1)) {
            tvCancel.setText(btn1);
        }
        if (!TextUtils.isEmpty(btn2)) {
            tvConfirm.setText(btn2);
        }
        // hint2 becomes the hint of the EditText and makes the field visible.
        if (!TextUtils.isEmpty(hint2)) {
            etHint.setHint(hint2);
            etHint.setVisibility(View.VISIBLE);
        }
        // hint is set as the hint of the sub-message TextView, so it appears only while that view
        // has no text.
        if (!TextUtils.isEmpty(hint)) {
            tvSubMsg.setHint(hint);
            tvSubMsg.setVisibility(View.VISIBLE);
        }
        builder.setView(viewRoot);
        AlertDialog dialog = builder.create();
        // The entered text reaches the listener through the clicked view: it is trimmed, stored
        // with setTag and read back with getTag(). The listener runs before dismiss here, the
        // reverse of the other dialogs.
        tvCancel.setOnClickListener(v -> {
            // Without a listener the button just closes the dialog and no tag is set.
            if (listenB1 == null) {
                dialog.dismiss();
                return;
            }
            tvCancel.setTag(etHint.getText().toString().trim());
            listenB1.onClick(tvCancel);
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (listenB2 == null) {
                dialog.dismiss();
                return;
            }
            tvConfirm.setTag(etHint.getText().toString().trim());
            listenB2.onClick(tvConfirm);
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /**
     * The first item is always shown; the second and third are optional.
     */
    public static AlertDialog showMultiItemDialog(Activity context, String msg, String top1, int style1, OnClickListener
            listen1, String top2, int style2, OnClickListener listen2, String top3, int style3, OnClickListener listen3) {
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_custom_items, null);
        TextView tvMsg = (TextView) viewRoot.findViewById(R.id.tv_message);
        tvMsg.setText(msg);
        TextView tvTop1 = (TextView) viewRoot.findViewById(R.id.tv_item_1);
        TextView tvTop2 = (TextView) viewRoot.findViewById(R.id.tv_item_2);
        TextView tvTop3 = (TextView) viewRoot.findViewById(R.id.tv_item_3);
        View line1 = viewRoot.findViewById(R.id.view_split1);
        View line2 = viewRoot.findViewById(R.id.view_split2);

        tvTop1.setText(top1);
        setTextColorByStyle(context, tvTop1, style1);
        // Only the exact empty string hides an item and its divider: TextUtils.equals(null, "") is
        // false, so a null label still shows an empty row.
        if (TextUtils.equals(top2, "")) {
            tvTop2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            tvTop2.setText(top2);
            setTextColorByStyle(context, tvTop2, style2);
        }
        if (TextUtils.equals(top3, "")) {
            tvTop3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            tvTop3.setText(top3);
            setTextColorByStyle(context, tvTop3, style3);
        }
        builder.setView(viewRoot);
        AlertDialog dialog = builder.create();
        // Each item dismisses the dialog first and then passes its own TextView to its listener.
        tvTop1.setOnClickListener(v -> {
            dialog.dismiss();
            if (listen1 != null) {
                listen1.onClick(tvTop1);
            }
        });
        tvTop2.setOnClickListener(v -> {
            dialog.dismiss();
            if (listen2 != null) {
                listen2.onClick(tvTop2);
            }
        });
        tvTop3.setOnClickListener(v -> {
            dialog.dismiss();
            if (listen3 != null) {
                listen3.onClick(tvTop3);
            }
        });
        dialog.show();
        return dialog;
    }

    public static void setTextColorByStyle(Activity context, TextView textView, int style) {
        // Styles 0 to 4 and 101 map to colours, and any other value leaves the current colour; 101
        // also turns on fake bold through the text paint, which stays on if the view is later
        // restyled.
        switch (style) {
            case 0:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_0));
                break;
            case 1:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_1));
                break;
            case 2:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_2));
                break;
            case 3:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_3));
                break;
            case 4:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_4));
                break;
            case 101:
                textView.setTextColor(ContextCompat.getColor(context, R.color.font_color_101));
                textView.getPaint().setFakeBoldText(true);
                break;
        }
    }

    public static void setButtonBackground(int style, Button btn) {
        // Styles 0 to 4 pick a shape drawable; any other value leaves the background untouched.
        switch (style) {
            case 0:
                btn.setBackgroundResource(R.drawable.shape_bt_0);
                break;
            case 1:
                btn.setBackgroundResource(R.drawable.shape_bt_1);
                break;
            case 2:
                btn.setBackgroundResource(R.drawable.shape_bt_2);
                break;
            case 3:
                btn.setBackgroundResource(R.drawable.shape_bt_3);
                break;
            case 4:
                btn.setBackgroundResource(R.drawable.shape_bt_4);
                break;
        }
    }


    public static AlertDialog showTwoItemDialog(Activity context, String msg, String top1, int style1, OnClickListener
            listen1, String top2, int style2, OnClickListener listen2) {

        // Passing "" for the third item makes showMultiItemDialog hide it together with its
        // divider.
        return showMultiItemDialog(context, msg, top1, style1, listen1, top2, style2, listen2, "", 0, null);
    }

    public static AlertDialog showItemDialog(Activity context, String msg, String top1, int style1, OnClickListener
            listen1) {

        // The second and third items get "" so only the first item shows.
        return showMultiItemDialog(context, msg, top1, style1, listen1, "", 0, null, "", 0, null);
    }


    public static Bitmap scaleBitmap(Context context, int id, int newWidth, int newHeight) {
        // The resource is decoded at its density-adjusted size before any scaling.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id);
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Width and height scale independently, so the aspect ratio is not kept: 200x100 to 50x50
        // gives factors 0.25 and 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // filter true smooths the scaled pixels with bilinear filtering.
        Bitmap newBM = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newBM;
    }

    public static float roundToTwoDecimals(float value) {
        // new BigDecimal(float) keeps the exact binary value, so rounding works on that and not on
        // the written decimal: 1.005f is stored just below 1.005 and comes out 1.0, while 3.14159f
        // becomes 3.14. NaN or infinity throws NumberFormatException.
        BigDecimal decimal = new BigDecimal(value);
        // The result is converted back to float, so it is the nearest float to the two-decimal
        // value, not an exact decimal.
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen does not exist, and the check then
        // leaves the result at 0 instead of failing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 上传文件
     */
    public static void uploadFile(BaseActivity ctx, File file, UploadCallback callback) {
        // The upload token is requested first; the upload itself only starts inside the subscriber
        // once the token t has arrived.
        ResultSubscriber<QiniuTokenBean> subscriber = new ResultSubscriber<>(RetrofitClient.createService(CommonApi.class).getUploadToken());
        subscriber.subscribe(t -> {
            // The loading indicator appears once the token has arrived and is closed in the
            // completion handler below.
            ctx.showLoading();
            if (uploader == null) {
                uploader = newUploadManager();
            }
            // No extra params, no mime type, no progress handler or cancellation signal, and CRC
            // checking off.
            UploadOptions opts = new UploadOptions(null, null, false, null, null);

            // A null key leaves the stored name to the token and the server; the real key is read
            // back from the response.
            uploader.put(file,
                    null,
                    t.upload_token,
                    (key, respInfo, res) -> {

                        // dismissLoading is posted to the UI thread and runs for success and
                        // failure alike.
                        ctx.runOnUiThread(ctx::dismissLoading);
                        // On failure nothing else happens: no toast and no callback, so the caller
                        // is not notified.
                        if (respInfo.isOK()) {
                            ctx.showToast(ctx.getString(R.string.success_upload));
                            try {
                                // A response without a key field throws JSONException, which is
                                // only logged, so the callback is skipped even though the success
                                // toast was already shown.
                                String imgUrl = res.getString("key");
                                callback.onUploaded(t.base_url, imgUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    },
                    opts
            );

        });

    }

    /** Qiniu's uploader; the system property upload.host (host:port) replaces the SDK's zone of upload hosts. */
    public static UploadManager newUploadManager() {
        String host = System.getProperty("upload.host");
        // FixedZone with a single entry sends every upload to that one host.
        return host == null ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
    }

    /** The download host an uploaded key is stored under; the system property download.host replaces the given one. */
    public static String downloadHost(String given) {
        return System.getProperty("download.host", given);
    }

    /**
     * Called only after a successful upload whose response has a key; baseUrl is the token's
     * base_url and key is the stored name.
     */
    public interface UploadCallback {
        void onUploaded(String baseUrl, String key);
    }


    public static void startRedirect(Context context, RedirectBean redirectBean) {
        // A null or empty path is ignored quietly.
        if (TextUtils.isEmpty(redirectBean.path)) return;
        try {
            // path must be the fully qualified name of an activity class, loaded by reflection; an
            // unknown name ends in the catch below and nothing starts.
            Intent intent = new Intent(context, Class.forName(redirectBean.path));
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // params must not be null; each item's t decides how v is converted before it is
            // stored under key k.
            for (RedirectBean.Item item : redirectBean.params) {
                switch (item.t) {
                    // Type names match exactly and case-sensitively; an item with any other t is
                    // skipped.
                    case "string":
                        intent.putExtra(item.k, item.v);
                        break;
                    case "boolean":
                        // parseBoolean gives true only for "true" in any letter case; anything
                        // else, null included, becomes false.
                        intent.putExtra(item.k, Boolean.parseBoolean(item.v));
                        break;
                    case "int":
                        // A non-numeric v throws NumberFormatException, which the catch below does
                        // not cover, so startActivity is not reached.
                        intent.putExtra(item.k, Integer.parseInt(item.v));
                        break;
                }
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
