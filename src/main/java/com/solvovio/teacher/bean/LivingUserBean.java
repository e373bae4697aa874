package com.solvovio.teacher.bean;

//直播间用户实体类
public class LivingUserBean {

    /**
     * Serialised with Gson into the "user" attribute of live-room messages, so the field names
     * are the JSON keys.
     */
    private String username;
    private String avatar;

    public LivingUserBean(String username, String avatar) {
        this.username = username;
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
