/*
 * Catch-all holder that mixes generic item fields, such as content, avatar, username and a checked
 * flag, with live-stream data.
 */
package com.solvovio.teacher.bean;

public class Bean {

    public String content;
    public int id;
    public String avatar;
    public String username;
    /**
     * Defaults to false until set.
     */
    public boolean isChecked;

    public String group_id;
    public String push_stream_url;//推流地址
    public int invite_user_rel_id;  // 嘉宾用户ID
    public int invite_id;
    public String message; // 正在播放/已下播 / 已结束
    public ShareInfoBean share_info;
    public int status;   // 0 正在播放 1 已下播
}
