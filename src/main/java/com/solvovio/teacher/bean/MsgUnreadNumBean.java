/*
 * Carries the unread message count; the sample shows zero.
 */
package com.solvovio.teacher.bean;

public class MsgUnreadNumBean {

    /**
     * unread_num : 0
     */

    public int unread_num;
}
