package com.solvovio.teacher.bean;

import java.util.List;

public class MyBillsBean {

    /**
     * data : {"billAssets":"161.00","bills":[{"product_name":"测试nbitcoin","divide_price":"1.00","user_pay_time_text":"2021.05.18"}],"bill_desc":"本账单为系统自动生成，不包括<span style=\"color:#ff6600\">信誉保证金<\/span>和<span style=\"color:#ff6600\">奉献金<\/span>。"}
     */

    public Data data;

    public class Data {
        /**
         * billAssets : 161.00
         * bills : [{"product_name":"测试nbitcoin","divide_price":"1.00","user_pay_time_text":"2021.05.18"}]
         * bill_desc : 本账单为系统自动生成，不包括<span style="color:#ff6600">信誉保证金</span>和<span style="color:#ff6600">奉献金</span>。
         */

        public String billAssets;//账单收益
        /**
         * Sample text carries inline span tags, so it must be shown through an HTML-aware view.
         */
        public String bill_desc;//获取描述
        public List<Bills> bills;
    }

    public class Bills {
        /**
         * product_name : 测试nbitcoin
         * divide_price : 1.00
         * user_pay_time_text : 2021.05.18
         */

        public String product_name;//产品名称
        /**
         * Per-bill share as a string, for example "1.00".
         */
        public String divide_price;//分成收益
        public String user_pay_time_text;//学员购买时间
    }
}
