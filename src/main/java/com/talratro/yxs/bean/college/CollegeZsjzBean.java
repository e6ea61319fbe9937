/*
 * Pairs a title with a profileId string; both are public fields with accessors and stay null until
 * set.
 */
package com.talratro.yxs.bean.college;

public class CollegeZsjzBean {
    public String title;
    public String profileId;

    public String getTitle() {
        return title;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
