/*
 * Serializable holder of bank-card entry data: holder name, card number, phone and SMS code.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;

public class BankCardInfo implements Serializable {
    public String userName;
    public String cardNum;
    public String mobile;
    public String mobileCode;
}
