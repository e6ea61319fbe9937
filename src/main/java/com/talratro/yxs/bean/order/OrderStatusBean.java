/*
 * Pairs an order status code with its display name. The two-argument constructor is the only one,
 * so every instance starts with both values, though the setters can change either later;
 * Serializable.
 */
package com.talratro.yxs.bean.order;

import java.io.Serializable;

public class OrderStatusBean implements Serializable {
    public String orderStatus;
    public String orderStatusName;

    public OrderStatusBean(String orderStatus, String orderStatusName) {
        this.orderStatus = orderStatus;
        this.orderStatusName = orderStatusName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }
}
