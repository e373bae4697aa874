// Stand-in for LQREmotionKit (com.lqr.emoji.EmotionLayout): an emoji panel with only its send button; keeps its edit text and listeners.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmotionLayout extends LinearLayout {
    private EditText editText;
    private IEmotionExtClickListener extClickListener;
    private IEmotionSelectedListener selectedListener;

    /**
     * Only a send button is built here, so no emoji can be picked and the selected listener is
     * never called, unlike the library's panel.
     */
    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (extClickListener != null) extClickListener.onSendBtnClick(v);
        });
        addView(send);
    }

    public void attachEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmotionAddVisiable(boolean visible) {
    }

    public void setEmotionSettingVisiable(boolean visible) {
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        extClickListener = listener;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        selectedListener = listener;
    }
}
