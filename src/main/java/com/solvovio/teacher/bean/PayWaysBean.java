/*
 * Holds a payment order number, its price text and the available payment ways, each with its own
 * price, type code and two tip lines.
 */
package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 支付方式
 */

public class PayWaysBean {

    /**
     * order_num : W18081589253Ng3DjyKCIGEpnT1gahkt
     * price_text : 1.00
     * pay_ways : [{"price_text":"1.00","type":"1","tip1":"仅限次月1日","tip2":"充值后立即到账，次月1日起可提现"},{"price_text":"1.00","type":"2","tip1":"次日到账","tip2":"充值后，次日到账，可直接提现"},{"price_text":"1.00","type":"3","tip1":"次日到账","tip2":"充值后，次日到账，可直接提现"}]
     */

    public String order_num;
    public String price_text;
    public List<PayWays> pay_ways;

    public class PayWays {
        /**
         * price_text : 1.00
         * type : 1
         * tip1 : 仅限次月1日
         * tip2 : 充值后立即到账，次月1日起可提现
         */

        public String price_text;
        /**
         * type is a String code; the sample uses "1", "2" and "3", each priced 1.00 like the order
         * itself.
         */
        public String type;
        public String tip1;
        public String tip2;
    }
}
