/*
 * Groups coterie users under titled sections, with one is_ban flag for the whole list.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CoterieAllUserBean {

    public int is_ban;
    public List<User> users;
    public class User {
        public String title;
        public List<CoterieUser> item;
    }

}
