/*
 * Three totals; count_comments is text while the other two are ints.
 */
package com.solvovio.teacher.bean;

public class CoterieCount {

    public int count_coteries;
    public int count_users;
    public String count_comments;
}
