/*
 * Carries three lists for enrollment plans: batch types, enrollment codes and subject
 * requirements. Each list holds code-and-name pairs defined as static nested classes. The outer
 * bean only stores and returns the three lists and does not relate one list to another or check
 * for empty or null. Unlike EnrollplanMajorBean, it does not implement Serializable.
 */
package com.talratro.yxs.bean.enrollplan;

import java.util.List;

/**
 * 招生计划：类型的bean
 */
public class EnrollplanTypeBean {
    /**
     * 批次类型
     */
    public List<BatchTypeListBean> batchTypeList;
    /**
     * 招生代码：招生名字
     */
    public List<EnrollCodeListBean> enrollCodeList;
    /**
     * 选科要求：选科要求名字
     */
    public List<SubjectTypeListBean> subjectTypeList;

    public List<BatchTypeListBean> getBatchTypeList() {
        return batchTypeList;
    }

    public List<EnrollCodeListBean> getEnrollCodeList() {
        return enrollCodeList;
    }

    public List<SubjectTypeListBean> getSubjectTypeList() {
        return subjectTypeList;
    }

    public void setBatchTypeList(List<BatchTypeListBean> batchTypeList) {
        this.batchTypeList = batchTypeList;
    }

    public void setEnrollCodeList(List<EnrollCodeListBean> enrollCodeList) {
        this.enrollCodeList = enrollCodeList;
    }

    public void setSubjectTypeList(List<SubjectTypeListBean> subjectTypeList) {
        this.subjectTypeList = subjectTypeList;
    }

    /**
     * Pairs an enrollCode with its enrollName. Equality is inherited from Object, so two entries
     * with the same code are still distinct in collections.
     */
    public static class EnrollCodeListBean {
        /**
         * 招生代码
         */
        public String enrollCode;
        /**
         * 招生名称
         */
        public String enrollName;

        public String getEnrollCode() {
            return enrollCode;
        }

        public String getEnrollName() {
            return enrollName;
        }

        public void setEnrollCode(String enrollCode) {
            this.enrollCode = enrollCode;
        }

        public void setEnrollName(String enrollName) {
            this.enrollName = enrollName;
        }
    }

    /**
     * Holds a batchCode and a batchName, the same two fields each EnrollplanMajorBean row carries.
     * Both are plain strings set through the field or its setter.
     */
    public static class BatchTypeListBean {
        /**
         * 批次代码
         */
        public String batchCode;
        /**
         * 批次名称
         */
        public String batchName;

        public String getBatchCode() {
            return batchCode;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }
    }

    /**
     * Holds a subjectCode and a subjectName, matching the subject fields of EnrollplanMajorBean by
     * name. Like the other nested beans it is static, so it can be created without an outer
     * instance.
     */
    public static class SubjectTypeListBean {
        /**
         * 选科要求代码
         */
        public String subjectCode;
        /**
         * 选科要求名称
         */
        public String subjectName;

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
