/*
 * One row of college data: id, names, badge, level, a recommend number and a list of feature
 * strings. Each field is public and mirrored by a getter and setter that touch it directly, so
 * both routes see the same value.
 */
package com.talratro.yxs.bean.college;

import java.util.List;

public class CollegeBean {
    public String collegeId;
    public String collegeName;
    public String cityName;
    public String badge;
    /**
     * isPublic is text rather than a boolean, so callers compare strings.
     */
    public String isPublic;
    public String eduLevel;
    /**
     * recommend is a primitive int and reads 0 when never set, while the String and list fields
     * read null.
     */
    public int recommend;
    /**
     * The getter returns this list itself, so edits made through it change the bean.
     */
    public List<String> collegeFeatures;

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBadge() {
        return badge;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<String> getCollegeFeatures() {
        return collegeFeatures;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setCollegeFeatures(List<String> collegeFeatures) {
        this.collegeFeatures = collegeFeatures;
    }
}
