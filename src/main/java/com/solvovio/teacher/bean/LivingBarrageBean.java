package com.solvovio.teacher.bean;

//弹幕消息实体类
public class LivingBarrageBean {

    /**
     * Null for a notice, which carries no text.
     */
    private String message;

    public LivingBarrageBean() {
    }

    public LivingBarrageBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
