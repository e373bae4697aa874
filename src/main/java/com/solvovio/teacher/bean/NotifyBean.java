/*
 * Holds separate iOS and Android redirect targets, both using the same RedirectBean shape of type,
 * path and params.
 */
package com.solvovio.teacher.bean;

//通知参数
public class NotifyBean {
    /**
     * ios : {"type":"","params":[{"k":"","v":"","t":""}],"path":""}
     * android : {"type":"","params":[{"k":"","v":"","t":""}],"path":""}
     */

    public RedirectBean ios;
    public RedirectBean android;

}
