/*
 * Base class for screens that share a toolbar with left and right buttons, a title, icons and a
 * tab layout, all bound by ButterKnife when a layout id is passed to setContentView. Each helper
 * checks its views for null, so a layout that lacks some of them still works. The activity field
 * is set in onCreate and is used as the Context by the theme, loading, color, login and dp
 * helpers, so those need onCreate to have run. It also supplies loading dialogs, toasts, a click
 * throttle, a login check and small map and list helpers.
 */
package com.solvovio.teacher.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.login.LoginActivity;
import com.solvovio.teacher.utils.UiUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BaseActivity extends AppCompatActivity {
    /**
     * Points at this instance from onCreate on; it is null before then.
     */
    public BaseActivity activity;
    protected @Nullable @BindView(R.id.btn_left) LinearLayout btnLeft;
    protected @Nullable @BindView(R.id.left_text) TextView leftText;
    protected @Nullable @BindView(R.id.left_icon) ImageView leftIcon;
    protected @Nullable @BindView(R.id.title_text) TextView titleText;

    protected @Nullable @BindView(R.id.btn_right) LinearLayout btnRight;
    protected @Nullable @BindView(R.id.right_text) TextView rightText;
    public @Nullable @BindView(R.id.right_icon) ImageView rightIcon;
    protected @Nullable @BindView(R.id.right_icon2) ImageView right_icon2;

    public @Nullable @BindView(R.id.toolbar) Toolbar toolbar;
    protected @Nullable @BindView(R.id.tb_layout) TabLayout tab_layout;
    /**
     * Only a color resource id: the theme methods and setTitleColorRes store it and
     * getTitleColorRes returns it.
     */
    int titleColor = R.color.colorAccent;
    protected int currentPage = 1;
    protected AlertDialog loadingDialog;
    private Subscription loadingTimer;
    TextView tipsText;
    ImageView tipsIcon;

    private long lastClickTime;
    private static final int DOUBLE_CLICK_INTERVAL = 800; //点击时间间隔

    /**
     * INVISIBLE keeps the button's space in the layout, whereas hideRightButton uses GONE, which
     * removes it.
     */
    public void hideLeftButton() {
        if (btnLeft != null) {
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideRightButton() {
        if (btnRight != null) {
            btnRight.setVisibility(View.GONE);
        }
    }

    public void setLeftBackButton() {
        if (btnLeft != null) {
            // Sends clicks to onClickBase, whose btn_left case calls onBackPressed; this replaces
            // the listener the view binding attached.
            btnLeft.setOnClickListener(view -> onClickBase(view));
        }
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        if (leftIcon != null) leftIcon.setVisibility(View.VISIBLE);
        if (leftText != null) leftText.setVisibility(View.GONE);
    }

    /**
     * Hides the icon and text and clears the click listener, but leaves right_icon2 and btnRight's
     * own visibility as they were.
     */
    public void resetRightButton() {
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
        if (rightText != null) rightText.setVisibility(View.GONE);
        if (btnRight != null) {
            btnRight.setOnClickListener(null);
        }
    }

    /**
     * White text and icons on a colorAccent toolbar; applyDarkTheme is the mirror with normal text
     * color on white.
     */
    public void applyLightTheme() {
        int textColor = ContextCompat.getColor(activity, R.color.white);
        int toolBarLineColor = ContextCompat.getColor(activity, R.color.colorAccent);
        if (titleText != null) titleText.setTextColor(textColor);
        if (leftText != null) leftText.setTextColor(textColor);
        if (rightText != null) rightText.setTextColor(textColor);
        if (leftIcon != null) {
            leftIcon.setImageResource(R.mipmap.btn_back);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(R.mipmap.btn_play_white);
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolBarLineColor);
        }
        setTitleColorRes(R.color.colorAccent);
    }

    public void applyDarkTheme() {
        int textColor = ContextCompat.getColor(activity, R.color.text_color_normal);
        int toolBarLineColor = ContextCompat.getColor(activity, R.color.white);
        if (titleText != null) titleText.setTextColor(textColor);
        if (leftText != null) leftText.setTextColor(textColor);
        if (rightText != null) rightText.setTextColor(textColor);
        if (leftIcon != null) {
            leftIcon.setImageResource(R.mipmap.btn_back_black);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(R.mipmap.btn_play);
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(toolBarLineColor);
        }
        setTitleColorRes(R.color.white);
    }

    /**
     * A true argument hides the toolbar with GONE, and false shows it.
     */
    public void setToolbarVisible(boolean isGone) {
        if (toolbar != null) {
            toolbar.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }

    public void showLoading() {
        // Each call builds a new dialog and stores it, so dismissLoading only reaches the most
        // recent one.
        loadingDialog = new AlertDialog.Builder(activity).setView(R.layout.layout_loading).show();
        // dismiss the loading dialog automatically after 30 seconds
        loadingTimer = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * setCancelable(false) stops back presses and outside touches from closing it, and no timer is
     * attached, so it stays until dismissLoading is called.
     */
    public void showUncancelableLoading() {
        loadingDialog = new AlertDialog.Builder(activity).setView(R.layout.layout_loading).setCancelable(false).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the Umeng share API so its share and login flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Optional
    @OnClick({
            R.id.btn_left,
            R.id.btn_right,
    })
    public void onClickBase(View view) {

        // Only btn_left has a case; btn_right clicks reach this method but do nothing unless a
        // subclass overrides it.
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (loadingTimer != null) {
            loadingTimer.unsubscribe();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutId) {
        super.setContentView(layoutId);
        // Binding runs after the layout is inflated so the views exist; only this layout-id
        // overload triggers it.
        ButterKnife.bind(this);
    }

    /**
     * Does not call super, so the text goes only to titleText and nothing happens when the layout
     * has none.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleColorRes(int color_id) {
        titleColor = color_id;
    }

    /**
     * Returns true for a click within 800 ms of the last accepted one. From lastClickTime 0, a
     * call at 10000 returns false and records 10000; one at 10500 differs by 500, returns true and
     * records nothing; one at 10801 returns false again. A gap of exactly 800 still counts as
     * fast.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > DOUBLE_CLICK_INTERVAL) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public int getTitleColorRes() {
        return titleColor;
    }

    /**
     * Uses right_icon2 for the image and hides rightIcon and rightText, so the button shows only
     * this icon.
     */
    public void setRightIcon(int res, View.OnClickListener listener) {
        if (btnRight != null) btnRight.setOnClickListener(listener);
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        if (right_icon2 != null) right_icon2.setImageResource(res);
        if (right_icon2 != null) {
            right_icon2.setVisibility(View.VISIBLE);
        }
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
        if (rightText != null) rightText.setVisibility(View.GONE);
    }

    public void setLeftIcon(int res, View.OnClickListener listener) {
        if (btnLeft != null) btnLeft.setOnClickListener(listener);
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        if (leftIcon != null) leftIcon.setImageResource(res);
        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }
        if (leftText != null) leftText.setVisibility(View.GONE);
    }

    public void setRightTextWithAction(String text, View.OnClickListener listener) {
        if (btnRight != null) btnRight.setOnClickListener(listener);
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        if (rightText != null) rightText.setText(text);
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
        if (right_icon2 != null) right_icon2.setVisibility(View.GONE);
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
    }

    /**
     * Keeps the current click listener and does not hide right_icon2, unlike
     * setRightTextWithAction.
     */
    public void setRightTextOnly(CharSequence text) {
        if (btnRight != null) btnRight.setVisibility(View.VISIBLE);
        if (rightText != null) rightText.setText(text);
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
    }


    public void showToast(String msg) {
        // Uses the application context, so the toast can still show after this activity finishes;
        // it does nothing if App has no instance.
        if (App.getInstance() == null) return;
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    private void hideRightIcon() {
        if (rightIcon != null) rightIcon.setVisibility(View.GONE);
    }

    public void setLeftText(CharSequence str) {
        if (btnLeft != null) btnLeft.setVisibility(View.VISIBLE);
        if (btnLeft != null) {
            btnLeft.setOnClickListener(view -> onClickBase(view));
        }
        if (leftText != null) leftText.setVisibility(View.VISIBLE);
        if (leftText != null) leftText.setText(str);
        if (leftIcon != null) leftIcon.setVisibility(View.GONE);
    }

    /**
     * Returns true when there is no user token, after starting LoginActivity; callers go on only
     * when it returns false.
     */
    protected boolean checkLogin() {
        if (TextUtils.isEmpty(App.userToken)) {
            startActivity(new Intent(activity, LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }


    public void showTips(String tips, @DrawableRes int res) {
        View toastView = getLayoutInflater().inflate(R.layout.pop_tips, null, false);
        tipsIcon = (ImageView) toastView.findViewById(R.id.tips_icon);
        tipsText = (TextView) toastView.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(res);
        tipsText.setText(tips);
        ViewGroup.LayoutParams params = tipsText.getLayoutParams();
        // Widens the text to the x750 dimension before the view is placed in a custom Toast pinned
        // to the top of the screen.
        params.width = getResources().getDimensionPixelOffset(R.dimen.x750);
        tipsText.setLayoutParams(params);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    public int getColor2(@ColorRes int colorId){
        return ContextCompat.getColor(activity,colorId);
    }

    /**
     * Skips the put for a null map or an empty key or value, so an empty value never overwrites an
     * existing entry.
     */
    protected void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    protected int dpToPx(float dp) {
        return UiUtils.dpToPx(activity, dp);
    }

    protected boolean isListEmpty(List list) {
        return list == null || list.isEmpty() || list.size() == 0;
    }
}
