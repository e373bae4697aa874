/*
 * Wraps one schedule with prices as text, times and allow_num as ints, and its section_data list.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class DetailScheduleData {

    public Schedule schedule;

    public class Schedule {
        public int schedule_id;
        public int course_id;
        public String title;
        public int start_time;
        public String day_no_text;
        public int day_no;
        public String price;
        public String online_price;
        public int allow_num;
        public String schedule_url;
        public String schedule_desc;
        public String cover_url;
        public int end_time;
        public int type;
        /**
         * section_data stays null until set, so iterating it before then throws.
         */
        public List<SectionData> section_data;
    }
}
