/*
 * Confirmation popup that shows optional HTML content and runs a listener supplied by the caller
 * for confirm or cancel, then dismisses itself. The layout comes from initView. tv_content is used
 * right after super(context), so it must already be bound by then.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;

public class PopConfirm extends PopBase {

    @BindView(R.id.tv_content)
    TextView tv_content;

    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    public PopConfirm(Activity context, String content, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        // Null or empty content keeps the layout's own text; anything else is parsed as HTML, so
        // tags such as <b> render as styling.
        if (!TextUtils.isEmpty(content))
            tv_content.setText(Html.fromHtml(content));
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_confirm, null);
    }

    /**
     * Either listener may be null; the popup dismisses in every case, after the listener has run.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (confirmListener != null) confirmListener.onClick(v);
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) cancelListener.onClick(v);
                break;
        }
        dismiss();
    }
}
