/*
 * Aggregates one course page: a Product, a featured Video, a videoFlag, the category groups with
 * their course items, and a list of image strings. It only stores what a caller sets and returns
 * it through getters.
 */
package com.talratro.yxs.bean.course;

import java.io.Serializable;
import java.util.List;

public class CourseListBean implements Serializable {

    /**
     * Java serialization of this bean also writes product and video, so each non-null value must
     * itself be serializable.
     */
    public Product product;

    public Video video;
    public String videoFlag;
    public List<CategoryList> categoryList;
    public List<String> image;

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public List<String> getImage() {
        return image;
    }

    public Product getProduct() {
        return product;
    }

    public Video getVideo() {
        return video;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }
}
