/*
 * Holds a list of college-and-major rows beside an int size, with public fields that are also
 * reached through matching getters and setters. Nothing here computes or checks values, so size
 * and the length of dataList are not tied together by this code.
 */
package com.talratro.yxs.bean.major;

import java.util.List;

public class MajorCollegeListBean {

    /**
     * Set on its own, apart from dataList; a null or empty list with a nonzero size is not
     * rejected here.
     */
    public int size;
    public List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getSize() {
        return size;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * One row of the list: four strings, each null until set, with no defaults or validation.
     */
    public static class DataListBean {

        public String collegeName;
        public String majorCode;
        public String majorName;
        public String remark;

        public String getCollegeName() {
            return collegeName;
        }

        public String getMajorCode() {
            return majorCode;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getRemark() {
            return remark;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public void setMajorCode(String majorCode) {
            this.majorCode = majorCode;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
