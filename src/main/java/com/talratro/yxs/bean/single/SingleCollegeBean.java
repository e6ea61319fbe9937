/*
 * Describes one college as a flat set of public fields with plain getters and setters and no
 * logic. It has the same fifteen field names as SingleDetailsBean.CollegeInfoBean but differs in
 * two ways: recommend is an int here and a String there, and this class is not Serializable. Code
 * that copies between the two must convert recommend, and cannot pass this class where a
 * Serializable is required.
 */
package com.talratro.yxs.bean.single;

import java.util.List;

public class SingleCollegeBean {

    public String collegeId;
    public String collegeName;
    public String badge;
    public String cityId;
    public String cityName;
    public String collegeType;
    public String collegeTypeName;
    /**
     * The image, background and video URL fields are stored as given, with no format check.
     */
    public String imageUrl;
    public String backgroundUrl;
    public String videoUrl;
    public String introduction;
    /**
     * An int that reads 0 when never set, so an absent value looks the same as an explicit 0.
     */
    public int recommend;
    public String eduLevel;
    /**
     * Held as a String, so whatever flag it carries is text and must be compared as text.
     */
    public String isPublic;
    /**
     * May be null; the getter hands back this same list object, so changes made through it alter
     * this bean.
     */
    public List<String> collegeFeatures;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getBadge() {
        return badge;
    }

    public String getCityId() {
        return cityId;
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

    public String getCollegeTypeName() {
        return collegeTypeName;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public void setCollegeTypeName(String collegeTypeName) {
        this.collegeTypeName = collegeTypeName;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
