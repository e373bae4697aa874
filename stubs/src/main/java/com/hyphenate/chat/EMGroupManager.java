// Stand-in for Easemob IM SDK (com.hyphenate.chat.EMGroupManager); groups are not kept.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
