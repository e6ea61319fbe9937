/*
 * Groups course items under one category: an id, a display name and the list of CourseChild
 * entries in it. It is Serializable and so is CourseChild, so the whole group can go through Java
 * serialization.
 */
package com.talratro.yxs.bean.course;

import java.io.Serializable;
import java.util.List;

public class CategoryList implements Serializable {

    public String categoryId;
    public String categoryName;
    public List<CourseChild> children;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CourseChild> getChildren() {
        return children;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildren(List<CourseChild> children) {
        this.children = children;
    }
}
