/*
 * Holds the event id returned when joining an event.
 */
package com.solvovio.teacher.bean;

public class CallEventRecordBean {

    /**
     * 加入事件返回的事件id
     */
    public String event_id;

}
