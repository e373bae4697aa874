/*
 * Classroom screen data: auth status and identity type, a count text, class-room display flags,
 * function modules and the user's identities.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ClassRoomBean {

    public int auth_status;
    public int identity_type;
    public String count_text;
    public ClassRoom class_room;
    //课堂内部
    public List<Module> functional_module;


    public List<Identities> user_identities;

    public class ClassRoom {
        public int is_show;
        public int welfare_status;
        public String welfare_btn_text;
        public String welfare_tip;

        /**
         * Only is_show == 1 shows the class room. The default 0 hides it.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }

    public class Module {
        public int icon_id;
        public String title;
        public int auth_status;
    }

    public class Identities {
        public String identity_id;
        public String user_name;
        public int is_current;

        /**
         * Exactly one identity is expected to have is_current == 1. Any other value means not
         * current.
         */
        public boolean isCurrent() {
            return is_current == 1;
        }
    }
}
