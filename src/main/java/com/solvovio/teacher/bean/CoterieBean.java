/*
 * Paged lists of coteries, where coteries and coterie_users share the same Coterie shape along
 * with one page_info.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CoterieBean {
    public List<Coterie> coteries;
    public List<Coterie> coterie_users;
    public PageInfoBean page_info;

    public class Coterie {
        public int coterie_id;
        public int category_id;
        public String title;
        public String avatar;
        public int status;
        public String category_name;
        public String created_at;
        public int dynamic_num;
        public int care_num;
        public String level;
        public int role_type;
        public String role_type_text;
        public int coterie_user_id;
        public int is_care;
        public int user_id;
        public String slogan;
        public int is_ban;
        public String ban_time;
        public int show_in;
        /**
         * isChecked starts false on each new Coterie and is the only boolean here; every other
         * flag is an int.
         */
        public boolean isChecked;
    }
}
