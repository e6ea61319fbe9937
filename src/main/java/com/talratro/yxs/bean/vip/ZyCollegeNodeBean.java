/*
 * Represents one college as an expandable tree node. The college fields are plain values, and
 * getChildNode turns majorList into the child list that the node tree walks when the row is
 * expanded. Each call rebuilds that child list from majorList, so majorList is the one source of
 * children and the stored childNode only holds the last result.
 */
package com.talratro.yxs.bean.vip;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class ZyCollegeNodeBean extends BaseExpandNode {
    /**
     * badge : 是否一流，五大
     * cityName : 成都
     * collegeFeatures : ["985","双一流"]
     * collegeId : 四川大学代码
     * collegeName : 四川大学
     * collegeType : 学科等
     * deliverTypeName : 普通类等
     * eduLevel : 本科
     * enrollId : 招生计划id关联年份
     * flagAdd : false
     * isPublic : 0公立 1民办
     * lastMinRank : 位次
     * lastMinScore : 分数
     * lastYear : 去年年份
     * newPlanNum : 计划数
     * newYear : 今年年份
     * probability : 0.1
     */

    public String badge;
    /**
     * Not covered by the field notes above; stored and returned as given.
     */
    public String batchCode;

    public String cityName;
    public String collegeId;
    public String collegeName;
    public String collegeType;
    public String deliverTypeName;
    public String eduLevel;
    public String enrollId;
    /**
     * Reads false until setFlagAdd changes it.
     */
    public boolean flagAdd;
    public String isPublic;
    public int lastMinRank;
    public int lastMinScore;
    /**
     * lastYear and newYear are strings here, while ZyAiCollegeBean.DataListBean keeps them as
     * ints.
     */
    public String lastYear;
    public int newPlanNum;
    public String newYear;
    public double probability;
    public String enrollName;
    public List<String> collegeFeatures;
    /**
     * The children shown on expansion. Each entry is a ZyMajorNodeBean, which is itself a
     * BaseNode, so addAll in getChildNode needs no conversion.
     */
    public List<ZyMajorNodeBean> majorList;
    /**
     * Overwritten by every getChildNode call, so a list stored through setChildNode lasts only
     * until the next call.
     */
    public List<BaseNode> childNode;

    public String getEnrollName() {
        return enrollName;
    }

    public void setEnrollName(String enrollName) {
        this.enrollName = enrollName;
    }

    public String getBadge() {
        return badge;
    }

    public String getBatchCode() {
        return batchCode;
    }

    /**
     * Builds a new ArrayList on each call, copies in the references from majorList and returns it.
     * For example, with three majors the result holds those same three objects and the log reads
     * childNode:3.
     */
    @Override
    public List<BaseNode> getChildNode() {
        childNode = new ArrayList<>();
        // A null or empty majorList yields an empty list, never null, so the node expands to
        // nothing.
        if (majorList != null && !majorList.isEmpty()){
            childNode.addAll(majorList);
        }
        // Logged through LogUtils.e on every call, including each time the node tree asks for
        // children.
        LogUtils.e("childNode:"+childNode.size());
        return childNode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<String> getCollegeFeatures() {
        return collegeFeatures;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCollegeType() {
        return collegeType;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public boolean isFlagAdd() {
        return flagAdd;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public int getLastMinRank() {
        return lastMinRank;
    }

    public int getLastMinScore() {
        return lastMinScore;
    }

    public String getLastYear() {
        return lastYear;
    }

    public List<ZyMajorNodeBean> getMajorList() {
        return majorList;
    }

    public int getNewPlanNum() {
        return newPlanNum;
    }

    public String getNewYear() {
        return newYear;
    }

    public double getProbability() {
        return probability;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * The value set here is replaced as soon as getChildNode runs; to change the children, call
     * setMajorList.
     */
    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCollegeFeatures(List<String> collegeFeatures) {
        this.collegeFeatures = collegeFeatures;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setCollegeType(String collegeType) {
        this.collegeType = collegeType;
    }

    public void setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setFlagAdd(boolean flagAdd) {
        this.flagAdd = flagAdd;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setLastMinRank(int lastMinRank) {
        this.lastMinRank = lastMinRank;
    }

    public void setLastMinScore(int lastMinScore) {
        this.lastMinScore = lastMinScore;
    }

    public void setLastYear(String lastYear) {
        this.lastYear = lastYear;
    }

    /**
     * Takes effect on the next getChildNode call. Adding to or removing from the returned child
     * list leaves majorList unchanged, though the major objects themselves are shared.
     */
    public void setMajorList(List<ZyMajorNodeBean> majorList) {
        this.majorList = majorList;
    }

    public void setNewPlanNum(int newPlanNum) {
        this.newPlanNum = newPlanNum;
    }

    public void setNewYear(String newYear) {
        this.newYear = newYear;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
