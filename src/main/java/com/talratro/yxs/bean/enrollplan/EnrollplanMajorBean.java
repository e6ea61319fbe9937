/*
 * Holds one major row of an enrollment plan: batch, college, education level, enroll and major
 * codes with their names, subject requirement, planned number, tuition, duration and year.
 * Equality and hashing both use majorCode alone. As a result, a HashSet or HashMap treats rows
 * with the same major code as one entry even when year, college or batch differ. The other fields
 * are plain public data with getters and setters.
 */
package com.talratro.yxs.bean.enrollplan;

import java.io.Serializable;
import java.util.Objects;

/**
 * 招生计划2：专业
 */
public class EnrollplanMajorBean implements Serializable {
    /**
     * 批次
     */
    public String batchCode;
    /**
     * 　批次名称
     */
    public String batchName;
    /**
     * 　学校
     */
    public String collegeId;
    /**
     * 学校名称
     */
    public String collegeName;
    /**
     * 　学制
     */
    public int duration;
    /**
     * 　层次
     */
    public String educationLevel;
    public String enrollId;
    /**
     * 招生名称
     */
    public String enrollName;
    /**
     * 　专业代码
     */
    public String majorCode;
    /**
     * 　专业名称
     */
    public String majorName;
    /**
     * Int fields default to 0 when absent, so an unset planNum, tuition, duration or year reads as
     * 0.
     */
    public int planNum;
    public String remark;
    /**
     * 科目要求代码
     */
    public String subjectCode;
    /**
     * 科目要求名称
     */
    public String subjectName;
    /**
     * 学费
     */
    public int tuition;
    /**
     * 年份
     */
    public int year;

    /**
     * 重写hashCode
     */
    @Override
    public int hashCode() {
        // Objects.hash with one argument gives 31 plus the code's hash. For example, 31 +
        // "A".hashCode() = 31 + 65 = 96. A null majorCode hashes to 31 instead of throwing. This
        // must stay in step with equals, which compares the same single field.
        return Objects.hash(majorCode);
    }

    /**
     * 重写equals
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The class comparison is exact, so a subclass instance never equals an
        // EnrollplanMajorBean even with the same majorCode. A null argument also returns false
        // here.
        if (o == null || EnrollplanMajorBean.class != o.getClass()) {
            return false;
        }

        EnrollplanMajorBean that = (EnrollplanMajorBean) o;
        // This calls equals on this row's own majorCode, so that value must be set before
        // comparing. The other row's majorCode may be null, and the result is then false.
        return majorCode.equals(that.majorCode);
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public int getDuration() {
        return duration;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public String getEnrollName() {
        return enrollName;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getPlanNum() {
        return planNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTuition() {
        return tuition;
    }

    public int getYear() {
        return year;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setEnrollName(String enrollName) {
        this.enrollName = enrollName;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTuition(int tuition) {
        this.tuition = tuition;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
