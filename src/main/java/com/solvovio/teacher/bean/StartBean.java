/*
 * Holds the app start state: the current user, an update-alert flag and a redirect target; in the
 * sample, update_alert, relation_id and big_type are all 1.
 */
package com.solvovio.teacher.bean;

public class StartBean {

    /**
     * update_alert : 1
     * redirect : {"relation_id":1,"big_type":1}
     */

    public StartUser user;

    public class StartUser {

        public int is_login;//0 未登陆 1已登录
        public int user_id;
        public String username;
        public String token;
    }

    public int update_alert;
    public Redirect redirect;

    public class Redirect {
        public int relation_id;

        public int big_type;
    }
}
