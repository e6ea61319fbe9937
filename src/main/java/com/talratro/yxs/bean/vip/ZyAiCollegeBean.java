/*
 * Holds one page of college results: a flag, a total count and a list of DataListBean rows. Each
 * row describes one college with last year's minimum rank and score, this year's plan count, a
 * probability value and a local flagAdd marker. Getters return stored values as they are, so an
 * absent list comes back as null. The rows are flat, unlike ZyCollegeNodeBean, which carries the
 * same college fields but can expand into major children.
 */
package com.talratro.yxs.bean.vip;

import java.util.List;

public class ZyAiCollegeBean {

    /**
     * Reads false when absent; nothing in this class reads it.
     */
    public boolean checkScoreFlag;
    /**
     * Kept apart from dataList and never compared with dataList.size().
     */
    public int totalCount;
    /**
     * getDataList returns this reference directly, null included, so callers check it before
     * iterating.
     */
    public List<DataListBean> dataList;

    public boolean getCheckScoreFlag() {
        return checkScoreFlag;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCheckScoreFlag(boolean checkScoreFlag) {
        this.checkScoreFlag = checkScoreFlag;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One college row. Its year fields are ints, whereas ZyCollegeNodeBean holds lastYear and
     * newYear as strings, so moving values between the two needs a conversion.
     */
    public static class DataListBean {

        public String badge;
        public String cityName;
        public String collegeId;
        public String collegeName;
        public String collegeType;
        public String deliverTypeName;
        public String eduLevel;
        public String isPublic;
        /**
         * Unset int fields read 0, which looks the same as a real zero rank, score or plan count.
         */
        public int lastMinRank;
        public int lastMinScore;
        public int lastYear;
        public int newPlanNum;
        public int newYear;
        /**
         * Stored as a double with no range check; this class neither scales nor rounds it.
         */
        public double probability;
        public String enrollName;
        public String enrollId;
        public String batchCode;

        public boolean flagAdd;//本地标记是否添加到志愿表


        /**
         * This boolean accessor uses the is prefix, unlike getCheckScoreFlag in the outer class.
         */
        public boolean isFlagAdd() {
            return flagAdd;
        }

        public void setFlagAdd(boolean flagAdd) {
            this.flagAdd = flagAdd;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public String getBadge() {
            return badge;
        }

        public String getCityName() {
            return cityName;
        }

        /**
         * An ordinary instance field even though it sits between methods; getCollegeFeatures
         * returns it directly, so it can be null.
         */
        public List<String> collegeFeatures;

        public String getEnrollName() {
            return enrollName;
        }

        public String getEnrollId() {
            return enrollId;
        }

        public void setEnrollId(String enrollId) {
            this.enrollId = enrollId;
        }

        public void setEnrollName(String enrollName) {
            this.enrollName = enrollName;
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

        public String getIsPublic() {
            return isPublic;
        }

        public int getLastMinRank() {
            return lastMinRank;
        }

        public int getLastMinScore() {
            return lastMinScore;
        }

        public int getLastYear() {
            return lastYear;
        }

        public int getNewPlanNum() {
            return newPlanNum;
        }

        public int getNewYear() {
            return newYear;
        }

        public double getProbability() {
            return probability;
        }

        public void setBadge(String badge) {
            this.badge = badge;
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

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public void setLastMinRank(int lastMinRank) {
            this.lastMinRank = lastMinRank;
        }

        public void setLastMinScore(int lastMinScore) {
            this.lastMinScore = lastMinScore;
        }

        public void setLastYear(int lastYear) {
            this.lastYear = lastYear;
        }

        public void setNewPlanNum(int newPlanNum) {
            this.newPlanNum = newPlanNum;
        }

        public void setNewYear(int newYear) {
            this.newYear = newYear;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

    }
}
