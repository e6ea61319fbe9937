/*
 * A major entry with id, short name and a separate fullName. All three are strings set
 * independently, so nothing keeps fullName consistent with majorName.
 */
package com.talratro.yxs.bean.vip;

public class ZyQueryMajorBean {
    public String majorId;
    public String majorName;
    public String fullName;

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
