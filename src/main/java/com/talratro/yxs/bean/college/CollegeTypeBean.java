/*
 * Holds one college type name string, public and mirrored by accessors.
 */
package com.talratro.yxs.bean.college;

public class CollegeTypeBean {
    public String collegeTypeName;

    public String getCollegeTypeName() {
        return collegeTypeName;
    }

    public void setCollegeTypeName(String collegeTypeName) {
        this.collegeTypeName = collegeTypeName;
    }
}
