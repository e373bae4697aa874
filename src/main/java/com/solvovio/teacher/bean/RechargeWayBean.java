/*
 * Holds the account balance, card display info and the fixed recharge options offered.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class RechargeWayBean {

    /**
     * user_money : 233.00
     * sys_recharges : [{"money":"1.00","price_text":"1.00","goods_text":""},{"money":"10.00","price_text":"10.00","goods_text":""},{"money":"100.00","price_text":"100.00","goods_text":""},{"money":"1000.00","price_text":"1000.00","goods_text":""}]
     * vip_status_text : 激活已享五折优惠
     */

    public float user_money;//账户余额
    public String vip_status_text;//vip状态
    public String card_bg_url;//卡背景图
    public String coupon_url;//卡片跳转
    public List<Recharge> sys_recharges;

    public class Recharge {
        /**
         * money : 1.00
         * price_text : 1.00
         * goods_text :
         */

        public String goods_text;//分成收益
        public String money;//充值金额
        public String price_text;//价格文字
        /**
         * Local selection state that is not in the sample JSON; it starts false, so no option is
         * preselected.
         */
        public boolean isChecked = false;

        /**
         * id and pay_order do not appear in the sample; left unset, they keep the Java defaults 0
         * and null.
         */
        public int id;//充值id
        public String pay_order;//标识号-
    }
}
