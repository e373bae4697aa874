/*
 * Wraps the bank details, name, logo and background, for a single card.
 */
package com.solvovio.teacher.bean;

public class BankInfoBean {

    public BankInfo bank_info;

    public class BankInfo {

        public String bank_name;
        public String bank_logo;
        public String bg_img;
    }
}
