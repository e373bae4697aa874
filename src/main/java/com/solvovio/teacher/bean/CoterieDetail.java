/*
 * Detail of one coterie: its own fields, the admin team entries, admin user contacts and a tip
 * text. The three nested types are inner classes, so each instance needs an enclosing
 * CoterieDetail.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CoterieDetail {

    public Coterie coterie;
    public List<AdminTeam> admin_team;
    public List<AdminUser> admin_users;
    public String tip_text;

    public class Coterie {
        public String avatar;
        public String level;
        public int can_release;
        public int have_red_dot;
        public int user_id;
        public String level_percent;
        public int category_id;
        public int role_type;
        public String role_type_text;
        /**
         * Progress arrives both as the int level_progress_bar and as the text level_percent;
         * nothing in this class ties the two together.
         */
        public int level_progress_bar;
        public String level_text;
        public String title;
        public int dynamic_num;
        public int care_num;
        public String category_name;
        public String notice;
        public String team_text;
        public String slogan;
    }
    public class AdminTeam {
        public String avatar;
        public String percentage;
        public int button_status;
        public String record_id;
        public String level;
        public String role_type_text;
        public String time_text;
        /**
         * Counts come both as ints and as ready-made text in care_num_text and dynamic_num_text,
         * each set on its own.
         */
        public int care_num;
        public String care_num_text;
        public int dynamic_num;
        public String dynamic_num_text;
        public String user_name;
        public String button_text;
        public int user_id;
    }
    public class AdminUser {
        public int user_id;
        public String mobile;
        public String email;
        public String username;
        public String avatar;
    }
}
