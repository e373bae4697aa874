/*
 * Wraps one live-room message: a type string alongside optional barrage, gift and user payloads,
 * with plain getters and setters. Nothing here ties type to which payload is filled, so readers
 * must null-check each payload.
 */
package com.solvovio.teacher.bean;

//直播间实体类
public class LivingBean {
    /**
     * Fields are public as well as exposed through accessors, so either path reads the same value.
     */
    public String type;
    public LivingBarrageBean livingBarrageBean;
    public LivingGiftBean livingGiftBean;
    public LivingUserBean livingUserBean;

    public LivingBarrageBean getLivingBarrageBean() {
        return livingBarrageBean;
    }

    public LivingGiftBean getLivingGiftBean() {
        return livingGiftBean;
    }

    public LivingUserBean getLivingUserBean() {
        return livingUserBean;
    }

    public String getType() {
        return type;
    }

    public void setLivingBarrageBean(LivingBarrageBean livingBarrageBean) {
        this.livingBarrageBean = livingBarrageBean;
    }

    public void setLivingGiftBean(LivingGiftBean livingGiftBean) {
        this.livingGiftBean = livingGiftBean;
    }

    public void setLivingUserBean(LivingUserBean livingUserBean) {
        this.livingUserBean = livingUserBean;
    }

    public void setType(String type) {
        this.type = type;
    }
}
