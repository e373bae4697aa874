/*
 * Holds earnings statistics: totals, a per-day series and a per-course-type sales breakdown, all
 * nested under data. Money amounts arrive as two-decimal strings such as "161.00", so any sums
 * need parsing first.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class MyFrofitBean {

    /**
     * data : {"allow_assets":"0.00","assets":"0.00","today_assets":"0.00","sell_course_num":"0","days_statistics":[{"day":"05月18日","assets":"0.00"},{"day":"05月17日","assets":"0.00"},{"day":"05月16日","assets":"0.00"},{"day":"05月15日","assets":"0.00"},{"day":"05月14日","assets":"0.00"},{"day":"05月13日","assets":"0.00"},{"day":"05月12日","assets":"0.00"}],"sell_statistics":[{"course_type_text":"小班课","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"大班课","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"一对一","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"线上课程","assets":"161.00","sell_course_num":4,"ratio":"1.00"}]}
     */

    public Data data;

    /**
     * Headline totals plus the two lists; sell_course_num is a String here but an int inside Sell.
     */
    public class Data {
        /**
         * allow_assets : 0.00
         * assets : 0.00
         * today_assets : 0.00
         * sell_course_num : 0
         * days_statistics : [{"day":"05月18日","assets":"0.00"},{"day":"05月17日","assets":"0.00"},{"day":"05月16日","assets":"0.00"},{"day":"05月15日","assets":"0.00"},{"day":"05月14日","assets":"0.00"},{"day":"05月13日","assets":"0.00"},{"day":"05月12日","assets":"0.00"}]
         * sell_statistics : [{"course_type_text":"小班课","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"大班课","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"一对一","assets":"0.00","sell_course_num":0,"ratio":"0.00"},{"course_type_text":"线上课程","assets":"161.00","sell_course_num":4,"ratio":"1.00"}]
         */

        public String allow_assets;//可提现
        public String assets;//总资产
        public String today_assets;//今日收益
        public String sell_course_num;//销售课时

        /**
         * The sample lists seven days, newest first, from 05月18日 back to 05月12日.
         */
        public List<Days> days_statistics;//一周资产统计
        public List<Sell> sell_statistics;//销售统计
    }

    /**
     * One point of the daily series: a display day label and its amount string.
     */
    public class Days {
        /**
         * day : 05月18日
         * assets : 0.00
         */

        public String day;
        public String assets;//总资产统计
    }

    /**
     * One course type's share of sales; in the sample only the online course row has assets,
     * 161.00 over 4 sold, so its ratio is "1.00" and the other three rows are "0.00".
     */
    public class Sell {
        /**
         * course_type_text : 小班课
         * assets : 0.00
         * sell_course_num : 0
         * ratio : 0.00
         */

        public String course_type_text;//产品类型
        public String assets;//资产
        public int sell_course_num;//销售课时
        public String ratio;//占比
    }
}
