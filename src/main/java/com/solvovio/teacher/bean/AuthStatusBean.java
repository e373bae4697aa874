/*
 * Authentication status code with its display text and description.
 */
package com.solvovio.teacher.bean;

public class AuthStatusBean {
    public int status;
    public String status_text;
    public String status_desc;
}
