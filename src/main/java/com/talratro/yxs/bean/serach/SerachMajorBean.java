/*
 * A major search result: id and name strings with plain accessors; same shape as MajorSerachBean,
 * yet a separate, unrelated class.
 */
package com.talratro.yxs.bean.serach;

public class SerachMajorBean {
    public String majorId;
    public String majorName;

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
