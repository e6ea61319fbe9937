/*
 * Models the first level of an expandable tree for the BaseRecyclerViewAdapterHelper node adapter,
 * extending BaseExpandNode and supplying its children through getChildNode. The server-shaped
 * majorTypeList and the adapter-facing childNode are separate fields, and nothing in this class
 * copies one into the other, so childNode must be set explicitly for getChildNode to return any
 * children.
 */
package com.talratro.yxs.bean.major.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class FirstNodeBean extends BaseExpandNode {
    public String categoryId;
    public String majorType;
    public List<SecondNodeBean> majorTypeList;

    public List<BaseNode> childNode;

    @Override
    public List<BaseNode> getChildNode() {
        // While childNode is null this builds a new empty list on each call, so items added to the
        // returned list are not kept; use setChildNode to attach children.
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

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setMajorTypeList(List<SecondNodeBean> majorTypeList) {
        this.majorTypeList = majorTypeList;
    }
}
