/*
 * Represents one major as a leaf in the college tree, held inside ZyCollegeNodeBean.majorList.
 * Every value, including rank, score and plan count, is a string, unlike the int fields on the
 * college node.
 */
package com.talratro.yxs.bean.vip;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ZyMajorNodeBean extends BaseNode {
    /**
     * enrollId : 招生计划id加年份
     * majorName : 专业名
     * minRank : 位次
     * minScore : 分数
     * newPlanNum : 计划数
     * newYear : 今年年份
     * year : 去年年份
     */

    public String enrollId;
    public String majorName;
    /**
     * minRank and minScore must be parsed before any numeric comparison; Integer.parseInt throws
     * on null or non-numeric text.
     */
    public String minRank;
    public String minScore;
    public String newPlanNum;
    public String newYear;
    /**
     * year and newYear are two independent strings; nothing here checks or relates them.
     */
    public String year;

    public String getEnrollId() {
        return enrollId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getMinRank() {
        return minRank;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getNewPlanNum() {
        return newPlanNum;
    }

    public String getNewYear() {
        return newYear;
    }

    public String getYear() {
        return year;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMinRank(String minRank) {
        this.minRank = minRank;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setNewPlanNum(String newPlanNum) {
        this.newPlanNum = newPlanNum;
    }

    public void setNewYear(String newYear) {
        this.newYear = newYear;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns null, so this node has no children to show.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
