package com.solvovio.teacher.bean;

import java.util.List;

public class TipInfoBean {

    /**
     * is_show : 1
     * tip_info : [{"text":"王庄乡位于泌阳县大","color":""},{"text":"王庄","color":"#DF1F1F"}]
     */

    public int is_show;//是否显示
    public List<TipInfo> tip_info;

    public class TipInfo {
        /**
         * text : 王庄乡位于泌阳县大
         * color :
         */

        public String text;//文案
        /**
         * An empty color means the default colour.
         */
        public String color;//颜色
    }
}
