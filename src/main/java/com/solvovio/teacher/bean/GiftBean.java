/*
 * One gift record: who sent it, which gift, its picture, name, price and buy time. The fields are
 * private, so all access goes through the getters and setters, which just read and write them with
 * no checks.
 */
package com.solvovio.teacher.bean;

public class GiftBean {

    private int id;
    private int gift_id;
    private String username;
    private String avatar;
    private String gift_pic;
    /**
     * buy_time is an int and gift_price is text; neither is converted here.
     */
    private int buy_time;
    private String gift_name;
    private String gift_price;
    /**
     * is_balance is an int flag with no boolean helper, so callers compare it themselves.
     */
    private int is_balance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public int getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(int buy_time) {
        this.buy_time = buy_time;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public int getIs_balance() {
        return is_balance;
    }

    public void setIs_balance(int is_balance) {
        this.is_balance = is_balance;
    }
}
