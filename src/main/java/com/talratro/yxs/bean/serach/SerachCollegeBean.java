/*
 * A college search result: id and name strings with plain accessors and no checks. It is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.talratro.yxs.bean.serach;

public class SerachCollegeBean {
    public String collegeId;
    public String collegeName;

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }
}
