/*
 * Bundles two lists: subject-type entries, each pairing a province id and name with a subject code
 * and name, and a list of Integer years. Both lists are returned as stored, so either may be null,
 * and no order or uniqueness of years or entries is enforced here.
 */
package com.talratro.yxs.bean.scorepart;

import java.util.List;

public class ScorepartInfoBean {

    public List<SubjectTypeListBean> subjectTypeList;
    /**
     * Boxed Integer elements, so an entry can be null, and unboxing such an entry into an int
     * throws NullPointerException.
     */
    public List<Integer> years;

    public List<SubjectTypeListBean> getSubjectTypeList() {
        return subjectTypeList;
    }

    public List<Integer> getYears() {
        return years;
    }

    public void setSubjectTypeList(List<SubjectTypeListBean> subjectTypeList) {
        this.subjectTypeList = subjectTypeList;
    }

    public void setYears(List<Integer> years) {
        this.years = years;
    }

    /**
     * One subject type together with its province, as four strings, each null until set.
     */
    public static class SubjectTypeListBean {

        public String provinceId;
        public String provinceName;
        public String subjectCode;
        public String subjectName;

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
