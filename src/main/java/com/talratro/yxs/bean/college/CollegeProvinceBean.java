/*
 * Holds one province name string as a public field with a getter and setter.
 */
package com.talratro.yxs.bean.college;

public class CollegeProvinceBean {
    public String collegeProvinceName;

    public String getCollegeProvinceName() {
        return collegeProvinceName;
    }

    public void setCollegeProvinceName(String collegeProvinceName) {
        this.collegeProvinceName = collegeProvinceName;
    }
}
