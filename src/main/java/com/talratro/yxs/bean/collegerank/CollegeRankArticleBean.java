/*
 * One article: title, content, release time and image URL as strings, plus a pageView count.
 * releaseTime is kept as text and never parsed.
 */
package com.talratro.yxs.bean.collegerank;

public class CollegeRankArticleBean {
    public String title;
    public String content;
    public String releaseTime;
    public String imageUrl;
    /**
     * A primitive int, so it reads 0 rather than null when it was never set.
     */
    public int pageView;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPageView() {
        return pageView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }
}
