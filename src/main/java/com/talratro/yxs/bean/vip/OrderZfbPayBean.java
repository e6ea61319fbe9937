/*
 * Carries one order string whose getter returns "" in place of null.
 */
package com.talratro.yxs.bean.vip;

public class OrderZfbPayBean {

        public String orderString;

        public String getOrderString() {
            return orderString == null ? "" : orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

}
