package com.solvovio.teacher.bean;

/**
 * 个人信息
 */

public class PersonInfoBean {

    public PersonalInfo personal_info;

    public class PersonalInfo {
        /**
         * name : 限4个字
         * care_status : 1
         * slogan : 这是来自秋天的歩：无极动
         * care_num : 2
         */

        public String avatar;
        public String name;
        public String bg_img;
        public int care_status;
        public String slogan;
        public int care_num;
        /**
         * 1 shows the report entry and 2 hides it.
         */
        public int show_complaint;//举报是否显示 1显示 2不显示

    }
}
