/*
 * A video entry with getters only. With no setters, the public fields are the only way to fill it.
 * VideoListActivity reads every field except categoryId and passes pageView on as a string.
 */
package com.talratro.yxs.bean.home;

import java.io.Serializable;

public class VideoBean implements Serializable {
    public String videoId;
    public String categoryId;
    public String videoTitle;
    public String videoUrl;
    public String imageUrl;
    public String createTime;
    public int pageView;

    public String getVideoId() {
        return videoId;
    }

    public String getCategoryId() {
        return categoryId;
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

    public int getPageView() {
        return pageView;
    }
}
