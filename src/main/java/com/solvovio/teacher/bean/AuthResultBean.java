/*
 * Identifiers returned after an authentication request: an ID number and organisation, school and
 * artist ids.
 */
package com.solvovio.teacher.bean;

public class AuthResultBean {
    public String id_no;
    public int org_id;
    public int school_id;
    public int artist_id;
}
