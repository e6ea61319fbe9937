/*
 * Holds one row of admission figures for a year, with name and batch labels, and has no logic
 * beyond getters and setters. It is not Serializable, so it cannot be put into an Intent or Bundle
 * as a Serializable extra.
 */
package com.talratro.yxs.bean.enrollscore;

public class ScoreFindAllBean {
    public int year;
    public String enrollName;
    public String batchName;
    /**
     * Count, score and rank are strings, not numbers, so sorting or comparing them needs parsing
     * first; only year is an int, and it reads 0 when never set.
     */
    public String actualNum;
    public String minScore;
    public String minRank;

    public int getYear() {
        return year;
    }

    public String getEnrollName() {
        return enrollName;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getActualNum() {
        return actualNum;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getMinRank() {
        return minRank;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setEnrollName(String enrollName) {
        this.enrollName = enrollName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setMinRank(String minRank) {
        this.minRank = minRank;
    }
}
