/*
 * Status and message text plus a list of invite_user_rel_ids as Integers.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class GrantSeatBean {

    public String status;
    public String message;
    public List<Integer> invite_user_rel_ids;

}
