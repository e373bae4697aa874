/*
 * Holds a push prompt: whether to show it, its dialog text and buttons, and an Android redirect
 * target.
 */
package com.solvovio.teacher.bean;

/**
 * 推送参数
 */

public class PushBean {
    /**
     * push_show : 0
     * show_info : {"content":"您好，您已被授权实名认证，点击\"微信实名认证\"，即可用微信完成实名认证","left_btn":"暂不","right_btn":"微信实名认证"}
     * android : {"type":1,"redirect_type":2,"path_id":"1","params":[{"k":"","v":"","t":"1"}],"path":""}
     */

    public int push_show;
    public ShowInfo show_info;
    public RedirectBean android;

    /**
     * True only for 1; the sample's 0, or any other value, yields false.
     */
    public boolean pushShow() {
        return push_show == 1;
    }

    public class ShowInfo {
        /**
         * content : 您好，您已被授权实名认证，点击"微信实名认证"，即可用微信完成实名认证
         * left_btn : 暂不
         * right_btn : 微信实名认证
         */

        public String content;
        public String left_btn;
        public String right_btn;
    }
}
