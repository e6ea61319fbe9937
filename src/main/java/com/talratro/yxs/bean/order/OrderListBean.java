/*
 * Holds one order record as public fields with matching getters and setters and no logic. Amounts
 * are doubles and the trade status is a bare int with no named constants here. Times come in two
 * forms: createTime is a String while updateTime, beginTime and endTime are longs, so the two
 * kinds cannot be compared without a conversion.
 */
package com.talratro.yxs.bean.order;

public class OrderListBean {

    public String orderId;
    public String orderNo;
    public String orderTitle;
    public String remark;
    public String productId;
    /**
     * Reads 0 when never set; this class gives no meaning to particular values.
     */
    public int tradeStatus;
    /**
     * Stored as double, so sums and differences of amounts can carry binary rounding error, for
     * example 0.1 + 0.2 gives 0.30000000000000004; round or format before display or equality
     * checks.
     */
    public double totalAmount;
    public double payAmount;
    public String memberId;
    public String cardId;
    public String createTime;
    /**
     * The long times read 0 when absent, which cannot be told apart from an explicit 0, and their
     * unit is not fixed by this class.
     */
    public long updateTime;
    public long beginTime;
    public long endTime;

    public long getBeginTime() {
        return beginTime;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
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

    public double getPayAmount() {
        return payAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getRemark() {
        return remark;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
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

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
