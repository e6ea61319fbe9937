/*
 * Holds one order id string, reachable through its public field or accessors.
 */
package com.talratro.yxs.bean.binu;

public class BinuOrderBean {
    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
