/*
 * One page of course summaries; each CourseBean holds a checked state of its own that starts
 * false.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CourseListBean {

    public List<CourseBean> courses;
    public PageInfoBean page_info;

    public class CourseBean {
        public int course_id;
        public String course_title;
        public String course_img;
        public String product_unit;
        public String category_name;
        public int status;
        public String status_text;
        public String sell_num_text;
        public String course_price_text;
        public boolean isChecked;
    }
}
