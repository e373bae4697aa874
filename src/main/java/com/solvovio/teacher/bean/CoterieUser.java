/*
 * One member of a coterie with ban, care and role fields; isCare turns the int care flag into a
 * boolean.
 */
package com.solvovio.teacher.bean;

public class CoterieUser {

    public int coterie_user_id;
    public int coterie_id;
    public int user_id;
    public String username;
    public String mobile;
    public String email;
    public String firstword;
    public String level_text;
    public int status;
    public String status_text;
    public int is_ban;
    public int ban_time;
    public String ban_time_text;
    public int is_care;
    public int role_type;
    public String role_type_text;
    public String is_ban_text;
    public String avatar;
    public int care_user_id;

    /**
     * Only 1 counts as cared; 0, 2 or -1 all give false.
     */
    public boolean isCare() {
        return is_care == 1;
    }
}
