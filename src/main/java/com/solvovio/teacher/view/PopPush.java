/*
 * Builds a two-button prompt on top of PopBase, whose initView supplies the pop_push layout. The
 * text setters store each button's label and an optional listener. A tap on either button runs
 * that button's listener, if one is set, and then always closes the popup.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;

public class PopPush extends PopBase {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;

    public PopPush(Activity mContext) {
        super(mContext);
    }

    @Override
    public View initView() {
        // PopBase provides mContext; the root inflates with no parent, so its own layout params
        // are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.pop_push, null);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        } else if (view.getId() == R.id.tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        }
        // dismiss() runs after the listener, so the listener still sees the popup open.
        dismiss();
    }

    /**
     * Needs tv_cancel to be bound already; the listener replaces any earlier one.
     */
    public void setCancel(String text, View.OnClickListener listener) {
        tv_cancel.setText(text);
        cancelListener = listener;
    }

    public void setConfirm(String text, View.OnClickListener listener) {
        tv_confirm.setText(text);
        confirmListener = listener;
    }

    public void setContent(String content) {
        // content is parsed as HTML, so tags in it turn into styled text.
        tv_content.setText(Html.fromHtml(content));
    }

}
