/*
 * One row of a multi-type list. itemType picks the kind of row, and the other fields describe
 * either an article or a group of campus, interview or recommend entries. The constructor fixes
 * the type, and the remaining fields are filled afterwards through setters or direct field access.
 * The three list getters never return null, so row binding can iterate over them without checks.
 */
package com.talratro.yxs.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MultiItemEntity means BaseQuickAdapter's multi-type mode calls getItemType for each
 * row to choose its layout.
 */
public class HomeTypeBean implements Serializable, MultiItemEntity {
    public int itemType;

    public String title;
    public String imageUrl;
    public String articleId;
    public int pageView;
    public int originPageView;
    public String content;

    public String categoryId;
    public String releaseTime;

    public List<CampusesBean> campuses;
    public List<InterviewBean> interview;
    public List<RecommendBean> recommend;

    public String createTime;
    public String attentionId;

    /**
     * This is the only constructor, so Java code cannot create a row without a type.
     */
    public HomeTypeBean(int itemType) {
        this.itemType = itemType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getAttentionId() {
        return attentionId;
    }

    /**
     * When the field is null, a new empty ArrayList is returned but never stored. Anything added
     * to it is lost: on a fresh row, getCampuses().add(x) still leaves getCampuses().size() at 0.
     */
    public List<CampusesBean> getCampuses() {
        return campuses == null ? new ArrayList<>() : campuses;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Same null rule as getCampuses: the substituted empty list is not kept.
     */
    public List<InterviewBean> getInterview() {
        return interview == null ? new ArrayList<>() : interview;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getOriginPageView() {
        return originPageView;
    }

    public int getPageView() {
        return pageView;
    }

    /**
     * Same null rule again; only setRecommend stores a list that later calls will see.
     */
    public List<RecommendBean> getRecommend() {
        return recommend == null ? new ArrayList<>() : recommend;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public void setCampuses(List<CampusesBean> campuses) {
        this.campuses = campuses;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInterview(List<InterviewBean> interview) {
        this.interview = interview;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOriginPageView(int originPageView) {
        this.originPageView = originPageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
