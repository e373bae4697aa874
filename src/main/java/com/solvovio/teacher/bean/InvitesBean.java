/*
 * One page of invites, each with its schedule_id, arrival, creation and update time texts,
 * playbill image array and invite_token; every text field stays null until set.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class InvitesBean {

    public List<Invite> invites;
    public PageInfoBean page_info;

    public class Invite {
        public int invite_id;
        public int status;
        public int schedule_id;
        public String title;
        public String[] sub_title;
        public String organization_name;
        public String arrive_time_text;
        public String[] playbills;
        public String address;
        public String remark;
        public String create_time_text;
        public String update_time_text;
        public String invite_token;
        public String cooperators;
        public String invite_image;
    }
}
