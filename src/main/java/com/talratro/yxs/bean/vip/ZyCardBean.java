/*
 * Holds a token string and an int vipFlag through plain accessors; no constants here say what each
 * vipFlag value means.
 */
package com.talratro.yxs.bean.vip;

public class ZyCardBean {

    public String token;
    public int vipFlag;

    public String getToken() {
        return token;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
