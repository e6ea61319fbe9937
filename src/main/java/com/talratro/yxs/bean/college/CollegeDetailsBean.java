/*
 * A detailed record of one college: location, contact details, introduction text, level and
 * feature strings. It shares no type with CollegeBean. Several fields still match it in name and
 * type: badge, cityName, isPublic, eduLevel and collegeFeatures.
 */
package com.talratro.yxs.bean.college;

import java.util.List;

public class CollegeDetailsBean {
    public String badge;
    /**
     * This field is called name here, where CollegeBean uses collegeName.
     */
    public String name;
    public String provinceName;
    public String cityName;
    public String address;
    public String phone;
    public String website;
    public String introduction;
    /**
     * Text, as in CollegeBean, rather than a boolean.
     */
    public String isPublic;
    public String eduLevel;
    /**
     * Stored and returned by reference; null until set.
     */
    public List<String> collegeFeatures;

    public String getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public List<String> getCollegeFeatures() {
        return collegeFeatures;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setCollegeFeatures(List<String> collegeFeatures) {
        this.collegeFeatures = collegeFeatures;
    }
}
