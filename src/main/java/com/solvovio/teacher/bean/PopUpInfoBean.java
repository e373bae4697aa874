/*
 * Groups a pop-up message, the course price limits and the selectable course levels returned
 * together.
 */
package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 弹窗消息
 */

public class PopUpInfoBean {
    /**
     * pop_up_info : {"title":"福利功能","content":"\"我来教\"课程，开放一次免费课程试听功能。","is_show":1}
     * limit_info : {"course_price_tip":"至少要有一个0元课程，才能创建正价课程。","course_price_min":1}
     * course_levels : [{"course_level":0,"level_text":"升级课程"},{"course_level":1,"level_text":"入门"},{"course_level":2,"level_text":"初级"},{"course_level":3,"level_text":"中级"},{"course_level":4,"level_text":"高级"}]
     */

    public PopUpInfo pop_up_info;
    public LimitInfo limit_info;
    /**
     * Elements are CourseLevel.Level; the sample lists levels 0 through 4, with 0 first.
     */
    public List<CourseLevel.Level> course_levels;

    /**
     * Title, content and a show flag; the sample flag is 1.
     */
    public class PopUpInfo {
        /**
         * title : 福利功能
         * content : "我来教"课程，开放一次免费课程试听功能。
         * is_show : 1
         */

        public String title;
        public String content;
        public int is_show;//是否显示
    }

    public class LimitInfo {
        /**
         * course_price_tip : 至少要有一个0元课程，才能创建正价课程。
         * course_price_min : 1
         */

        public String course_price_tip;
        /**
         * Integer minimum price; the sample pairs 1 with a tip requiring at least one free course
         * before a paid one can be created.
         */
        public int course_price_min;
    }

    public class Level {
        /**
         * course_level : 0
         * level_text : 升级课程
         */

        public int course_level;
        public String level_text;
    }
}
