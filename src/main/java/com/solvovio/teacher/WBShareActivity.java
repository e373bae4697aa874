/*
 * Reuses the Umeng Weibo share-callback activity unchanged, declared under this app's package.
 */
package com.solvovio.teacher;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
