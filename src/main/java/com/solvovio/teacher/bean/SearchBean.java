/*
 * Holds the matched-course module of a search result.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class SearchBean {
    public CourseModule course_module;

    public class CourseModule {
        /**
         * title : 命中课程
         * is_show : 1
         */

        public String title;
        public int is_show;
        /**
         * Course items reuse CourseListBean.CourseBean.
         */
        public List<CourseListBean.CourseBean> course_data;

        /**
         * True only when is_show is 1.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }
}
