/*
 * Holds one profile entry with an id, title, content and view count, through plain getters and
 * setters that neither check nor convert values.
 */
package com.talratro.yxs.bean.single;

public class SingleZszcBean {
    public String profileId;
    public String title;
    public String content;
    /**
     * An unset pageView reads 0, while unset strings read null.
     */
    public int pageView;

    public String getContent() {
        return content;
    }

    public int getPageView() {
        return pageView;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
