/*
 * Result of a verification-code request: status, sub code and message, and a send time.
 */
package com.solvovio.teacher.bean;

public class CodeStatus {
    public String status;
    public int sub_code;
    public String sub_msg;
    public int send_time;
}
