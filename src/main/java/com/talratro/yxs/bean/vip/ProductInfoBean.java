/*
 * An order id with its total amount, both strings; the amount is never parsed, so any arithmetic
 * must convert it first.
 */
package com.talratro.yxs.bean.vip;

public class ProductInfoBean {
    public String totalAmount;
    public String orderId;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
