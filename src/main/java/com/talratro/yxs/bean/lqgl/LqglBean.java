/*
 * Holds one row of data: a double probability, batch, enroll and college identifiers and names,
 * and an int plan count, each with a plain getter and setter and no validation.
 */
package com.talratro.yxs.bean.lqgl;

public class LqglBean {
    /**
     * No range is enforced on probability; whatever scale the caller sets is returned unchanged,
     * and it defaults to 0.0.
     */
    public double probability; // 概率
    public String batchName; // 批次名称
    public String enrollId; // 志愿id
    public String collegeId; // 学校id
    public String collegeName; // 学校名称
    public String enrollName; // 志愿名称
    /**
     * planNum is a primitive int, so it reads as 0 when never set and cannot represent a missing
     * value.
     */
    public int planNum; // 计划招生人数
    public String batchType; // 批次类型

    public String getBatchName() {
        return batchName;
    }

    public String getBatchType() {
        return batchType;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public String getEnrollName() {
        return enrollName;
    }

    public int getPlanNum() {
        return planNum;
    }

    public double getProbability() {
        return probability;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setEnrollName(String enrollName) {
        this.enrollName = enrollName;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
