/*
 * Carries a status text and a user id for a welfare application, with no logic.
 */
package com.solvovio.teacher.bean;

public class WelfareApplyBean {
    public String status_text;
    public String user_id;
}
