/*
 * Holds one college row of a ranking board: score, star count, year, name, id and rank, each
 * reachable through a public field or its getter and setter. It implements the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, so each row reports its own view type,
 * derived from its rank.
 */
package com.talratro.yxs.bean.collegerank;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollegeRankBoardBean implements MultiItemEntity {
    /**评分*/
    public float score;
    public String collegeId;
    /**星级：多少颗星*/
    public int star;
    /**年份*/
    public int year;
    /**学校名字*/
    public String collegeName;
    /**名次*/
    public int orderIndex;

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    /**前三名使用单独的条目类型*/
    @Override
    public int getItemType() {
        // Ranks up to 3 give type 1 and every other rank gives type 2. For example, orderIndex 3
        // gives 1 and 4 gives 2. An unset orderIndex of 0 also lands in type 1.
        return orderIndex <= 3 ? 1 : 2;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public float getScore() {
        return score;
    }

    public int getStar() {
        return star;
    }

    public int getYear() {
        return year;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
