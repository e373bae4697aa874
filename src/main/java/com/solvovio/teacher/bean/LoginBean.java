/*
 * Holds a login result: token, user, and a sub_code/sub_msg pair.
 */
package com.solvovio.teacher.bean;

public class LoginBean {

    private String token;
    private UserBean user;
    public int sub_code;
    public String sub_msg;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Prints token and user only; sub_code and sub_msg are left out of the text.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "token='" + token + '\'' +
                ", user=" + user +
                '}';
    }
}
