/*
 * Identity type and auth status; isPass is true only when auth_status is 1.
 */
package com.solvovio.teacher.bean;

public class IconStatus {

    public int identity_type;
    public int auth_status;//认证状态 1通过

    public boolean isPass() {
        return auth_status == 1;
    }
}
