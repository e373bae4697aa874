// Stand-in for UMeng share 6.x (com.umeng.socialize.UMShareAPI): third-party sign-in always refuses.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, listener);
    }

    private static void refuse(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onError(platform, 0, new UnsupportedOperationException("third-party sign-in is not available"));
    }
}
