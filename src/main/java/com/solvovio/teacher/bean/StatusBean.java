package com.solvovio.teacher.bean;

/**
 * Answer of college/IsauthStatus; code 1 means the personal step is already done.
 */
public class StatusBean {

    private int code;

    public int getCode() {
        return code;
    }
}
