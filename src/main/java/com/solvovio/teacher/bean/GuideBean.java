package com.solvovio.teacher.bean;

/**
 * Splash guide picture: the target it opens (relation_id) and its kind (type), both sent as
 * numeric strings.
 */
public class GuideBean {

    private String relation_id;
    private String type;

    public String getRelation_id() {
        return relation_id;
    }

    public String getType() {
        return type;
    }
}
