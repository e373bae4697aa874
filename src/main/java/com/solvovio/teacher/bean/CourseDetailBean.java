/*
 * Bundles a course with its order, option and service-staff blocks and its share info.
 */
package com.solvovio.teacher.bean;

public class CourseDetailBean {

    public Courses course;
    public Order order;
    public String pay_order;
    public OptInfo opt_info;
    public ServicerBean servicer;//客服
    public ShareInfoBean share_info;

    public class OptInfo {
        public int opt_status;
        public int opt_color;
        public String opt_text;
        public String feedback;
    }
    public class ServicerBean {//客服
        public int is_show;
        public String servicer_name;//客服名字
        public String servicer_img;//客服头像
        public String servicer_desc;//详情 短文本

        /**
         * True only for is_show == 1; any other value hides it.
         */
        public boolean isShow() {
            return is_show == 1;
        }
    }

    public class Order {
        /**
         * These two fields are package-private with no accessors, so only code in this package
         * reads them.
         */
        int had_pay;
        int contacter_id;
    }

}
