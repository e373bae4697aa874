// Stand-in for UMeng share 6.x (com.umeng.socialize.media.WBShareCallBackActivity): the Weibo callback screen base.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
