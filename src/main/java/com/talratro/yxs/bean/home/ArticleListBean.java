/*
 * Carries one article entry: ids, body text, an image link, two timestamps and two view counts,
 * reached only through plain accessors. HomeTypeBean in this package declares these same article
 * fields under the same names, so adding or renaming one here leaves the two out of step unless
 * HomeTypeBean changes too.
 */
package com.talratro.yxs.bean.home;

public class ArticleListBean {
    public String articleId;
    public String attentionId;
    public String categoryId;
    public String content;
    /**
     * createTime and releaseTime stay raw strings; nothing here parses them, so any ordering by
     * time depends on their text format.
     */
    public String createTime;
    public String imageUrl;
    public String releaseTime;
    public String title;
    /**
     * pageView and originPageView are separate ints that this class never relates to each other;
     * both read 0 when never set.
     */
    public int pageView;
    public int originPageView;

    public String getArticleId() {
        return articleId;
    }

    public String getAttentionId() {
        return attentionId;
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

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public int getPageView() {
        return pageView;
    }

    public int getOriginPageView() {
        return originPageView;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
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

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setOriginPageView(int originPageView) {
        this.originPageView = originPageView;
    }
}
