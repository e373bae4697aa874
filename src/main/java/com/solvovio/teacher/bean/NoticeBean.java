/*
 * Carries one notice text to show the user.
 */
package com.solvovio.teacher.bean;

public class NoticeBean {

    /**
     * notice :
     */

    public String notice;//公告内容，为空不显示
}
