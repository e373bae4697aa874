/*
 * Carries the phone and password given to its one constructor.
 */
package com.solvovio.teacher.bean;

public class RegisterBean {

    public String phone;
    public String password;

    public RegisterBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
