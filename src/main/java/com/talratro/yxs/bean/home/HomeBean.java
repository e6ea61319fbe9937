/*
 * Groups four lists for one screen: banners, campus videos, interviews and recommended colleges.
 * Each getter returns the field as stored, so a list that was never set comes back null.
 * HomeTypeBean's list getters differ: they substitute an empty list.
 */
package com.talratro.yxs.bean.home;

import java.util.List;

public class HomeBean {
    public List<BannerBean> banner;
    public List<CampusesBean> campuses;
    public List<InterviewBean> interview;
    public List<RecommendBean> recommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CampusesBean> getCampuses() {
        return campuses;
    }

    public List<InterviewBean> getInterview() {
        return interview;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCampuses(List<CampusesBean> campuses) {
        this.campuses = campuses;
    }

    public void setInterview(List<InterviewBean> interview) {
        this.interview = interview;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }
}
