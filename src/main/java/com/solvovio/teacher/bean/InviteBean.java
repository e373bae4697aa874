/*
 * Invite content built in one step by its constructor, which takes every field at once.
 */
package com.solvovio.teacher.bean;

public class InviteBean {

    public String organization_name;//主办人
    public String title;
    public String[] sub_title;
    public String arrive_time_text;//时间
    public String end_time_text;//结束时间
    public String address;
    public InvitesStyleBean.InvitesStyle invite;
    public String schedule_id;
    public String status;
    public String cooperators;
    public String[] playbills;
    public int style_id;

    /**
     * Assigns each of the twelve arguments to the field of the same name with no checks; the two
     * arrays and the invite object are stored as the same references passed in, so later changes
     * the caller makes to them show through here.
     */
    public InviteBean(String organization_name, String title, String[] sub_title, String arrive_time_text,
                      String end_time_text, String address, InvitesStyleBean.InvitesStyle invite, String schedule_id,
                      String status, String cooperators, String[] playbills, int style_id) {
        this.organization_name = organization_name;
        this.title = title;
        this.sub_title = sub_title;
        this.arrive_time_text = arrive_time_text;
        this.end_time_text = end_time_text;
        this.address = address;
        this.invite = invite;
        this.schedule_id = schedule_id;
        this.status = status;
        this.cooperators = cooperators;
        this.playbills = playbills;
        this.style_id = style_id;

    }

}
