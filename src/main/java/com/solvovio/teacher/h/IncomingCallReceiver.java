/*
 * Handles the chat SDK's incoming-call broadcast: it reads the caller and the call type from the
 * intent extras and logs that a call arrived.
 */
package com.solvovio.teacher.h;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

public class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        // The literal is compared first, so a missing type extra does not throw and falls through
        // to the audio branch.
        if ("video".equals(type)) { // 视频通话

        } else { // 音频通话
        }
        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
