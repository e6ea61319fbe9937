package com.talratro.yxs.bean.major.node;

import e.c.a.b.a.f.c.a;
import e.c.a.b.a.f.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class FirstNodeBean extends a {
    public String categoryId;
    public String majorType;
    public List<SecondNodeBean> majorTypeList;

    public List<b_2> childNode;

    @Override
    public List<b_2> getChildNode() {
        return childNode==null?new ArrayList<>():childNode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMajorType() {
        return majorType;
    }

    public List<SecondNodeBean> getMajorTypeList() {
        return majorTypeList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildNode(List<b_2> childNode) {
        this.childNode = childNode;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setMajorTypeList(List<SecondNodeBean> majorTypeList) {
        this.majorTypeList = majorTypeList;
    }
}
