/*
 * Popup menu built at run time: each addMenu call appends a 45 dp centred text row and a 0.5 dp
 * divider below the earlier ones, in call order. A row tap runs its listener and then closes the
 * popup. The cancel view and the root layout both close it, and only cancel also calls the
 * optional cancelListener.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.utils.UiUtils;

public class PopMenuAlert extends PopBase {
    @BindView(R.id.ll_menus)
    LinearLayout ll_menus;
    View.OnClickListener cancelListener;

    public PopMenuAlert(Activity activity, View.OnClickListener cancelListener) {
        super(activity);
        this.cancelListener = cancelListener;
    }

    public void addMenu(String name, View.OnClickListener listener) {
        // The height is converted from dp, so rows keep the same physical size across screen
        // densities.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(mContext, 45.0F));
        TextView textView = new TextView(mContext);
        textView.setText(name);
        textView.setLayoutParams(lp);
        textView.setTextAppearance(mContext, R.style.text16);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_normal));
        textView.setGravity(Gravity.CENTER);
        // listener must not be null; it runs before dismiss.
        textView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(mContext, 0.5F));
        View line = new View(mContext);
        line.setLayoutParams(lp1);
        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_divider));

        ll_menus.addView(textView);
        ll_menus.addView(line);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_menu_alert, null);
    }

    @OnClick({R.id.tv_cancel, R.id.ll_root})
    public void onClick(View view) {
        // No break is needed: the switch has one case, and every path ends in dismiss.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null)
                    cancelListener.onClick(view);
        }
        dismiss();
    }
}
