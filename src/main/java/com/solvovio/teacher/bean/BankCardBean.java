/*
 * Response listing the user's saved bank cards. Each card carries bank name, logo, background
 * image, masked or full number and holder.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class BankCardBean {

    public List<BankCard> card_bags;

    /**
     * Non-static inner class, so a BankCard instance holds a reference to its enclosing
     * BankCardBean.
     */
    public class BankCard implements Serializable {
        public String card_bag_id;
        public String bank_sign;
        public String bank_name;
        public String card_num;
        public String bank_logo;
        public String bg_img;
        public String cardholder;
    }
}
