/*
 * Describes one province: its name plus two option lists, subject types and batch types, where
 * each entry is a code with a display name. The getters return the lists as stored, so either list
 * may be null if never set. All three classes are Serializable, so a filled ProvinceInfoBean can
 * be written with Java serialization as long as the List instances are serializable too, as
 * ArrayList is.
 */
package com.talratro.yxs.bean.home;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfoBean implements Serializable {
    public String name;
    public List<SubjectTypeListBean> subjectTypeList;
    public List<BatchTypeListBean> batchTypeList;

    public String getName() {
        return name;
    }

    public List<SubjectTypeListBean> getSubjectTypeList() {
        return subjectTypeList;
    }

    public List<BatchTypeListBean> getBatchTypeList() {
        return batchTypeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectTypeList(List<SubjectTypeListBean> subjectTypeList) {
        this.subjectTypeList = subjectTypeList;
    }

    public void setBatchTypeList(List<BatchTypeListBean> batchTypeList) {
        this.batchTypeList = batchTypeList;
    }

    /**
     * Code and name are both strings, and nothing here checks that codes are unique within a list.
     */
    public static class SubjectTypeListBean implements Serializable {
        public String subjectCode;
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

    /**
     * Same code-and-name shape as SubjectTypeListBean but a separate type, so entries from the two
     * lists cannot be mixed.
     */
    public static class BatchTypeListBean implements Serializable {
        public String batchCode;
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
}
