/*
 * One recommended college: id, name, province name, city name and a badge, all strings with
 * accessors only. HomeBean and HomeTypeBean hold these in their recommend lists. Serializable lets
 * such a list be written with Java serialization, and any field never set stays null.
 */
package com.talratro.yxs.bean.home;

import java.io.Serializable;

public class RecommendBean implements Serializable {
    public String collegeId;
    public String collegeName;
    public String provinceName;
    public String cityName;
    public String badge;

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBadge() {
        return badge;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
