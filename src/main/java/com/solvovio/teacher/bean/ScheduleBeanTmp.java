/*
 * Carries only a schedule id.
 */
package com.solvovio.teacher.bean;

public class ScheduleBeanTmp {
    public int schedule_id;//日程id
}
