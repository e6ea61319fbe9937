/*
 * Result of a payment check: an int status, an int vipFlag and a token string. Both ints read 0
 * and the token stays null when the response leaves them out.
 */
package com.talratro.yxs.bean.vip;

public class PayCheckBean {
    public int status;
    public int vipFlag;
    public String token;

    public int getStatus() {
        return status;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public String getToken() {
        return token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
