/*
 * Carries ten text fields describing a single major, each held in a public field and mirrored by a
 * plain getter and setter. No getter substitutes a default, so any field that was never set reads
 * as null, and code that displays these strings must handle that itself; MajorTabBean, by
 * contrast, turns null into an empty string in its getters.
 */
package com.talratro.yxs.bean.major;

public class MajorDetailsBean {

    public String categoryName;
    public String introduction;
    public String jobDirection;
    public String levelName;
    public String mainCourse;
    /**
     * Kept as a String rather than a numeric type, so it holds whatever text it is given, with no
     * parsing or range check.
     */
    public String majorId;
    public String majorName;
    public String remark;
    public String trainTarget;
    public String typeName;

    /**
     * Like every getter in this class, returns the field exactly as stored, null included.
     */
    public String getCategoryName() {
        return categoryName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getJobDirection() {
        return jobDirection;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMainCourse() {
        return mainCourse;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTrainTarget() {
        return trainTarget;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJobDirection(String jobDirection) {
        this.jobDirection = jobDirection;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMainCourse(String mainCourse) {
        this.mainCourse = mainCourse;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTrainTarget(String trainTarget) {
        this.trainTarget = trainTarget;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
