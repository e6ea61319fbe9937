/*
 * Holds one order record: identifiers, title, remark, amounts, times and a trade status, each read
 * and written through a plain getter and setter. No value is parsed or checked, so amounts and
 * times stay in the string form they were given.
 */
package com.talratro.yxs.bean.vip;

public class OrderBean {
    /**
     * Begin, end, create and update times are plain strings, so the caller must parse them before
     * comparing or formatting.
     */
    public String beginTime;
    public String cardId;
    public String createTime;
    public String endTime;
    public String memberId;
    public String orderId;
    /**
     * orderId and orderNo are kept as two separate strings; nothing here ties one to the other.
     */
    public String orderNo;
    public String orderTitle;
    /**
     * Amounts are strings too, so arithmetic such as totalAmount minus payAmount needs a decimal
     * parse first, for example new BigDecimal(payAmount).
     */
    public String payAmount;
    public String productId;
    public String remark;
    public String totalAmount;
    /**
     * A boxed Integer, so it stays null when no status is set; unboxing getTradeStatus() into an
     * int in that case throws NullPointerException.
     */
    public Integer tradeStatus;
    public String updateTime;

    public String getBeginTime() {
        return beginTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public Integer getTradeStatus() {
        return tradeStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
