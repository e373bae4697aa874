/*
 * Holds the WeChat app-pay parameters of an order as Gson fills them from the server's answer.
 * There are no setters, so the app only reads these values and passes them on.
 */
package com.solvovio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters returned for an order; "package" is a Java keyword, hence packageX.
 */
public class PayWeChatBean {

    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
