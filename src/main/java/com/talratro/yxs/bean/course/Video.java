/*
 * Describes one video record: ids tying it to a category, a college and an attention record,
 * display data such as title, image URL, remark and page views, an order index, a videoFlag and a
 * creation time. It is a plain holder with public fields and matching getters and setters. It is
 * Serializable, so it can travel inside CourseListBean through Java serialization.
 */
package com.talratro.yxs.bean.course;

import java.io.Serializable;
import java.util.Date;

public class Video implements Serializable {
    public String attentionId;
    public String categoryId;
    public String collegeId;
    public String collegeName;
    public String imageUrl;
    /**
     * Int fields default to 0 when never set, so a missing order index or page view reads as 0
     * rather than null.
     */
    public int orderIndex;
    public int pageView;
    public String remark;
    public String videoFlag;
    public String videoId;
    public String videoTitle;
    public String videoUrl;
    /**
     * java.util.Date is itself Serializable, so this field serializes with the rest. getCreateTime
     * returns the Date instance held here, so changing that object changes the bean.
     */
    public Date createTime;

    public String getAttentionId() {
        return attentionId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public int getPageView() {
        return pageView;
    }

    public String getRemark() {
        return remark;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
