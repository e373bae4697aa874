/*
 * Holds the result of committing an order: identifiers, status and price as strings, plus int
 * flags for each payment route and an optional single-class order pair. Every field is public and
 * also has a getter and setter, so direct field access and the accessors read and write the same
 * storage and either may be used.
 */
package com.solvovio.teacher.bean;

public class CommitOrdersBeanNew {

    public String order_id;
    public String order_num;
    public String status;
    /**
     * Price is kept as text, so any arithmetic needs the caller to parse it first.
     */
    public String price;
    public int weixin_pay;//	是否需要微信支付
    /**
     * Int flag kept beside weixin_pay and balance_pay; all three read 0 until something sets them.
     */
    public int ywt_pay;
    public int system_id;
    public int balance_pay;//是否需要币支付

    /**
     * Both single-class fields stay null until set.
     */
    public String single_class_id;
    public String single_class_order_num;

    public int getBalance_pay() {
        return balance_pay;
    }

    public void setBalance_pay(int balance_pay) {
        this.balance_pay = balance_pay;
    }

    public int getSystem_id() {
        return system_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public int getWeixin_pay() {
        return weixin_pay;
    }

    public void setWeixin_pay(int weixin_pay) {
        this.weixin_pay = weixin_pay;
    }

    public int getYwt_pay() {
        return ywt_pay;
    }

    public void setYwt_pay(int ywt_pay) {
        this.ywt_pay = ywt_pay;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSingle_class_id() {
        return single_class_id;
    }

    public void setSingle_class_id(String single_class_id) {
        this.single_class_id = single_class_id;
    }

    public String getSingle_class_order_num() {
        return single_class_order_num;
    }

    public void setSingle_class_order_num(String single_class_order_num) {
        this.single_class_order_num = single_class_order_num;
    }
}
