/*
 * A major id and name placed as a node in BaseQuickAdapter's node tree. getChildNode returns null,
 * which means this type has no children and is always a leaf. The no-argument constructor leaves
 * both fields null.
 */
package com.talratro.yxs.bean.major.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class ThirdNodeBean extends BaseNode implements Serializable {
    public String majorId;
    public String majorName;

    public ThirdNodeBean() {
    }

    public ThirdNodeBean(String majorId, String majorName) {
        this.majorId = majorId;
        this.majorName = majorName;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
