/*
 * Holds two separate lists. rankCategoryList gives category ids and names with a selection flag.
 * rankArticleList gives, for each category, its id, its name and its CollegeRankArticleBean items.
 * Nothing here links the two lists; categoryId and categoryName are the fields they have in
 * common.
 */
package com.talratro.yxs.bean.collegerank;

import java.util.List;

public class CollegeRankListBean {
    public List<RankArticleListBean> rankArticleList;
    public List<RankCategoryListBean> rankCategoryList;

    public List<RankArticleListBean> getRankArticleList() {
        return rankArticleList;
    }

    public List<RankCategoryListBean> getRankCategoryList() {
        return rankCategoryList;
    }

    public void setRankArticleList(List<RankArticleListBean> rankArticleList) {
        this.rankArticleList = rankArticleList;
    }

    public void setRankCategoryList(List<RankCategoryListBean> rankCategoryList) {
        this.rankCategoryList = rankCategoryList;
    }

    /**
     * Groups article items under one category id and name.
     */
    public static class RankArticleListBean {
        public String categoryId;
        public String categoryName;
        public List<CollegeRankArticleBean> articleList;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<CollegeRankArticleBean> getArticleList() {
            return articleList;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setArticleList(List<CollegeRankArticleBean> articleList) {
            this.articleList = articleList;
        }
    }

    public static class RankCategoryListBean {
        public String categoryId;
        public String categoryName;
        /**
         * Defaults to false. setIsSelect changes it in place, so every holder of the same object
         * sees the change.
         */
        public boolean isSelect;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * The getter is isIsSelect because the boolean getter prefix is added to a field already
         * named isSelect.
         */
        public boolean isIsSelect() {
            return isSelect;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
