package com.talratro.yxs.bean.major.node;

import e.c.a.b.a.f.c.a;
import e.c.a.b.a.f.c.b_2;

import java.util.ArrayList;
import java.util.List;

public class SecondNodeBean extends a {
    public String typeId;
    public String typeName;
    public List<ThirdNodeBean> majorList;

    public List<b_2>  childNode;

    @Override
    public List<b_2> getChildNode() {
        return childNode==null?new ArrayList<>():childNode;
    }

    public List<ThirdNodeBean> getMajorList() {
        return majorList==null?new ArrayList<>():majorList;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setChildNode(List<b_2> childNode) {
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
