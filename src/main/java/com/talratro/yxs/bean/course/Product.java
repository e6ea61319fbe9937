/*
 * Serializable pair of amounts, one paid and one total, both kept as strings; neither accessor
 * parses, rounds or checks them, so any formatting is up to the caller.
 */
package com.talratro.yxs.bean.course;

import java.io.Serializable;

public class Product implements Serializable {
    public String payAmount;
    public String totalAmount;

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
