// Stand-in for LQREmotionKit (com.lqr.emoji.EmotionLayout): an empty emoji panel view that keeps its edit text and listeners.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmotionLayout extends LinearLayout {
    private EditText editText;
    private IEmotionExtClickListener extClickListener;
    private IEmotionSelectedListener selectedListener;

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
