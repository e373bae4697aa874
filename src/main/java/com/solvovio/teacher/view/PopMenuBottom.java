/*
 * Bottom sheet menu: the caller adds rows with addMenu and then shows it over the activity with
 * show(). The constructor inflates and binds the layout, then empties ll_menu so only the added
 * rows appear. show() attaches the popup to the bottom of the decor view and dims the window until
 * it is dismissed. A row tap runs its listener and closes the popup; the cancel view just closes
 * it.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

public class PopMenuBottom extends PopupWindow {
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    private Activity mContext;
    View view;

    public PopMenuBottom(Activity context) {
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_menu_bottom, null, false);
        // Binding before setContentView works because the bindings look up views in the inflated
        // view itself.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
        // Any children declared inside ll_menu in the layout are removed, so rows come only from
        // addMenu.
        ll_menu.removeAllViews();
    }

    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // Restores full opacity when the popup closes, however it is closed.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
        });
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dimming runs after showAtLocation, and the dismiss listener it sets replaces any
        // listener a caller set earlier.
        popOutShadow();
    }

    public void addMenu(String name, View.OnClickListener listener) {
        // Each row is 46 dp tall, with a 9 dp gap below it, on a white background.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(mContext, 46.0F));
        lp.setMargins(0, 0, 0, UiUtils.dpToPx(mContext, 9.0F));
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(lp);
        textView.setTextAppearance(mContext, R.style.text17);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        textView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        ll_menu.addView(textView);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
