package com.solvovio.teacher.bean;

public class MineHomeBean {

    /**
     * id_no : 6
     * relation_id : ""
     * big_type : 1
     * data : {"artist_img":"","assets":"0.00","frozen_money":"0.00","today_assets":"0.00","allow_assets":"0.00","sell_course_num":"0"}
     */

    public String id_no;
    /**
     * The sample shows relation_id as an empty string, so callers should expect "" here.
     */
    public String relation_id;
    public int big_type;
    public Data data;

    public class Data {
        /**
         * artist_img :
         * assets : 0.00
         * frozen_money : 0.00
         * today_assets : 0.00
         * allow_assets : 0.00
         * sell_course_num : 0
         */

        public String artist_img;//头像
        /**
         * Money amounts arrive as strings with two decimals, for example "0.00", and need parsing
         * before any maths.
         */
        public String assets;//总资产
        public String allow_assets;//可提现
        public String actual_money;//实际余额
        public String frozen_money;//已提成
        public String today_assets;//今日收益
        public String sell_course_num;//咨询数
    }
}
