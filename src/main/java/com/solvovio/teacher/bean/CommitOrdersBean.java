/*
 * Order-submission response. It holds per-method payment data for WeChat, balance and ywt, order
 * number and id, class id and order number, status and price. Every value is kept as a String, so
 * amounts and ids need parsing before arithmetic.
 */
package com.solvovio.teacher.bean;

public class CommitOrdersBean {

    /**
     * Private like most fields here; read it with getWeixin_pay and write it with setWeixin_pay.
     */
    private String weixin_pay;
    private String balance_pay;
    private String order_num;
    private String single_class_id;
    private String order_id;
    private String status;
    /**
     * Price arrives as text, so compare or add only after parsing.
     */
    private String price;
    private String single_class_order_num;
    /**
     * Unlike the other fields, ywt_pay is public and has accessors as well, so it can be read
     * either directly or through getYwt_pay.
     */
    public String ywt_pay;

    public String getBalance_pay() {
        return balance_pay;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPrice() {
        return price;
    }

    public String getSingle_class_id() {
        return single_class_id;
    }

    public String getSingle_class_order_num() {
        return single_class_order_num;
    }

    public String getStatus() {
        return status;
    }

    public String getWeixin_pay() {
        return weixin_pay;
    }

    public String getYwt_pay() {
        return ywt_pay;
    }

    public void setBalance_pay(String balance_pay) {
        this.balance_pay = balance_pay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSingle_class_id(String single_class_id) {
        this.single_class_id = single_class_id;
    }

    public void setSingle_class_order_num(String single_class_order_num) {
        this.single_class_order_num = single_class_order_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeixin_pay(String weixin_pay) {
        this.weixin_pay = weixin_pay;
    }

    public void setYwt_pay(String ywt_pay) {
        this.ywt_pay = ywt_pay;
    }
}
