package com.solvovio.teacher.bean;

import java.util.List;

public class TradesDetailBean {

    /**
     * detail_type : 1
     * nav_title : 提现详情
     * title : 状态
     * value : 等待转账
     * items : [{"title":"提现金额","value":"￥300.00","font_style":null},{"title":"手续费","value":"￥0.06","font_style":null},{"title":"到账金额","value":"￥299.94","font_style":null},{"title":"当前状态","value":"等待转账","font_style":null}]
     */

    public int detail_type;//类型 1资金流转 2提现 3充值
    public String nav_title;//导航坐标
    public String title;//文案
    public String value;//状态
    public List<Item> items;

    public class Item {
        /**
         * title : 提现金额
         * value : ￥300.00
         * font_style : null
         */

        public String title;
        /**
         * Already formatted with currency, for example ￥300.00 less ￥0.06 gives ￥299.94.
         */
        public String value;
        /**
         * The sample sends null, which an int cannot hold; an absent value reads as 0.
         */
        public int font_style;//字体颜色
    }
}
