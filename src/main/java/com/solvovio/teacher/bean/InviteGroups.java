/*
 * Invite groups for one schedule, where each group and each of its users carries its own button
 * modules.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class InviteGroups {

    public InviteInfo invite_info;
    public List<Invite> invites;

    public class InviteInfo {
        public int schedule_id;
    }

    public class Invite {
        public int group_id;
        public List<BtnModule> btn_modules;
        public String name;
        public int group_users_count;
        public List<GroupUser> group_users;
        /**
         * openStatus and isSelected start false for every new Invite and change only when a caller
         * sets them.
         */
        public boolean openStatus = false;
        public boolean isSelected;//是否选择中
    }

    public class GroupUser {
        public int group_id;
        public int invite_user_rel_id;
        public List<BtnModule> btn_modules;
        public int status;
        public String avatar;
        public String name;
        public int invited_user_id;
        /**
         * isCheck starts false on each GroupUser.
         */
        public boolean isCheck=false;
    }

    public class BtnModule {
        public String type;
        public String text;
        public ShareInfoBean   sub_info;
    }
}
