/*
 * Second level of the same expandable tree: it extends BaseExpandNode and holds the server-shaped
 * majorList of ThirdNodeBean entries beside the adapter-facing childNode, with no copying between
 * the two.
 */
package com.talratro.yxs.bean.major.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class SecondNodeBean extends BaseExpandNode {
    public String typeId;
    public String typeName;
    public List<ThirdNodeBean> majorList;

    public List<BaseNode>  childNode;

    @Override
    public List<BaseNode> getChildNode() {
        // A null childNode yields a fresh empty list on each call, so changes made to that list
        // are lost.
        return childNode==null?new ArrayList<>():childNode;
    }

    public List<ThirdNodeBean> getMajorList() {
        // Unlike FirstNodeBean.getMajorTypeList, this never returns null; the empty list it
        // returns for a null field is new each time and is not stored back.
        return majorList==null?new ArrayList<>():majorList;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public void setMajorList(List<ThirdNodeBean> majorList) {
        this.majorList = majorList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
