package com.solvovio.teacher.bean;

import java.util.List;

public class ScheduleBean {
    /**
     * month_time : 1530374400000
     * month : 7月
     * calendar : [[{"day_time":"","day_text":""}]]
     */

    public long month_time;
    public String month;
    /**
     * A list of weeks, each a list of days, for a grid view.
     */
    public List<List<ItemBean>> calendar;

    public class ItemBean {
        /**
         * day_time : 1530374400000
         * font_color : 1     //0   1
         * day_text : 6
         * is_point : 1 日历打点
         * lessons : [{"course_id":81,"title":"2345","time_text":"09:20 ~10:20","course_type":9,"schedule_id":21,"start_time_text":"09:20","type":12,"entered_text":"1人已报名"}]
         * day_status : 1   //日期的状态|0=当前时间之前的天数； 1=次日 -- 本月最后一天；  3=次月1日之后的天数
         */

        public int day_status;
        public String day_time;
        public String day_text;
        public int font_color;
        public int is_point;
        public List<LessonBean> lessons;

        /**
         * Only 1 marks the day.
         */
        public boolean isPoint() {
            return is_point == 1;
        }
    }

    public class LessonBean {
        /**
         * course_id : 81
         * title : 2345
         * time_text : 09:20 ~10:20
         * course_type : 9
         * schedule_id : 21
         * start_time_text : 09:20
         * type : 12  //课程类型 2=一对一；11=小班课程；12=大班课程；13=巡演
         * entered_text : 1人已报名
         */

        public int course_id;
        public String title;
        public String time_text;
        public int course_type;
        public int schedule_id;
        public String start_time_text;
        /**
         * 2 is one-to-one, 11 small class, 12 large class, 13 tour.
         */
        public int type;
        public String entered_text;
    }
}
