/*
 * Course schedules with an int display_price flag; each schedule carries its price both as raw
 * text and as display text.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CourseScheduleBean {

    public int display_price;
    public List<CourseSchedules> course_schedules;

    public class CourseSchedules {
        public int schedule_id;
        public String title;
        public String start_time_text;
        public String no_text;
        public String online_price;
        public String online_price_text;
    }
}
