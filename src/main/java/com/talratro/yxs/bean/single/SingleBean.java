/*
 * Gathers four lists of beans from the home package, namely banners, articles, recommendations and
 * campuses, into one holder with plain getters and setters.
 */
package com.talratro.yxs.bean.single;

import com.talratro.yxs.bean.home.ArticleListBean;
import com.talratro.yxs.bean.home.BannerBean;
import com.talratro.yxs.bean.home.CampusesBean;
import com.talratro.yxs.bean.home.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class SingleBean {

    public List<BannerBean> banner;
    public List<ArticleListBean> articleList;
    public List<RecommendBean> recommend;
    public List<CampusesBean> campuses;

    public List<ArticleListBean> getArticleList() {
        // The only getter here that guards against null: it returns a new empty list each time the
        // field is null, and that list is not stored back, so additions to it are lost.
        return articleList ==null?new ArrayList<>(): articleList;
    }

    public List<BannerBean> getBanner() {
        // Returns the field unchanged, so this getter and the two other list getters below can
        // return null.
        return banner;
    }

    public List<CampusesBean> getCampuses() {
        return campuses;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCampuses(List<CampusesBean> campuses) {
        this.campuses = campuses;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }
}
