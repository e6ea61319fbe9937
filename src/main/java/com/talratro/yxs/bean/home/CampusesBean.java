/*
 * Holds one campus video: id, title, video and cover links, creation time, category id and view
 * count. InterviewBean and VideoBean declare the same seven fields, but the three share no
 * supertype, so code written for one will not accept the others and each must be edited
 * separately.
 */
package com.talratro.yxs.bean.home;

import java.io.Serializable;

public class CampusesBean implements Serializable {
    public String videoId;
    public String videoTitle;
    public String videoUrl;
    public String imageUrl;
    public String createTime;
    public String categoryId;
    /**
     * The only numeric field; it reads 0 when never set, while the string fields stay null.
     */
    public int pageView;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPageView() {
        return pageView;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }
}
