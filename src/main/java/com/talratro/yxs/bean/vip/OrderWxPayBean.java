/*
 * Carries the signed values a client payment call needs: partner and prepay ids, package, nonce,
 * timestamp and signature, all strings. Field names must match the JSON keys exactly, including
 * the different casing of partnerid and nonceStr.
 */
package com.talratro.yxs.bean.vip;

import com.google.gson.annotations.SerializedName;

public class OrderWxPayBean {
    public String partnerid;
    public String prepayid;
    /**
     * package is a reserved word in Java, so the field is named packageX and Gson's SerializedName
     * maps it to the JSON key "package"; a wrong annotation value would leave the field null.
     */
    @SerializedName("package")
    public String packageX;
    public String nonceStr;
    public String timestamp;
    public String paySign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
