// Stand-in for LQREmotionKit (com.lqr.emoji.IEmotionExtClickListener).
package com.lqr.emoji;

import android.view.View;

public interface IEmotionExtClickListener {
    void onEmotionAddClick(View view);

    void onEmotionSettingClick(View view);

    void onSendBtnClick(View view);
}
