/*
 * Holds one gift message: gift name, picture and quantity, all kept as strings.
 */
package com.solvovio.teacher.bean;

//礼物消息实体类
public class LivingGiftBean  {
    /**
     * The no-argument constructor leaves all three fields null until the setters run; the
     * three-argument constructor below fills them at once.
     */
    public LivingGiftBean() {
    }

   private String gift_name;
   private String gift_pic;
   /**
    * Quantity stays a String, so arithmetic on it needs parsing first.
    */
   private String gift_quantity;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public String getGift_quantity() {
        return gift_quantity;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public void setGift_quantity(String gift_quantity) {
        this.gift_quantity = gift_quantity;
    }

    public LivingGiftBean(String gift_name, String gift_pic, String gift_quantity) {
        this.gift_name = gift_name;
        this.gift_pic = gift_pic;
        this.gift_quantity = gift_quantity;
    }
}
