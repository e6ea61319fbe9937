/*
 * Holds one form record: contact name and phone, province, batch, subject and score, plus a tree
 * of chosen colleges, each with its own list of majors. Every class in the tree implements
 * Serializable, so the whole record can be serialized at once as long as the lists assigned are
 * serializable too. The list getters never return null: when no list was set they hand back a new
 * empty ArrayList that is not stored, so entries added to it are lost.
 */
package com.talratro.yxs.bean.voluntary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 志愿单对象
 */
public class VolunPaperBean implements Serializable {

  public String batchCode;
  public String batchName;
  public List<CollegeListBean> collegeList;
  public String name;
  public String phone;
  public String provinceCode;
  public String provinceName;
  /**
   * Every new instance starts with this fixed product code; no setter changes it, only a direct
   * write to the public field.
   */
  public String productId = "TP000002";
  public int score;
  public String subjectCode;
  public String subjectName;


  public String getBatchCode() {
    return batchCode;
  }

  public String getBatchName() {
    return batchName;
  }

  public List<CollegeListBean> getCollegeList() {
    // The empty list returned here is not kept in the field, so to attach colleges build a list
    // and pass it to setCollegeList instead of adding to the returned one.
    return (collegeList == null) ? new ArrayList<CollegeListBean>() : collegeList;
  }


  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getProvinceCode() {
    return provinceCode;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public int getScore() {
    return score;
  }


  public String getSubjectCode() {
    return subjectCode;
  }

  public String getSubjectName() {
    return subjectName;
  }

  public void setBatchCode(String batchCode) {
    this.batchCode = batchCode;
  }

  public void setBatchName(String batchName) {
    this.batchName = batchName;
  }

  public void setCollegeList(List<CollegeListBean> collegeList) {
    this.collegeList = collegeList;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setProvinceCode(String provinceCode) {
    this.provinceCode = provinceCode;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }


  public void setScore(int score) {
    this.score = score;
  }

  public void setSubjectCode(String subjectCode) {
    this.subjectCode = subjectCode;
  }

  public void setSubjectName(String subjectName) {
    this.subjectName = subjectName;
  }

  /**
   * One college in the record: enrollment code and name plus the majors chosen under it.
   */
  public static class CollegeListBean implements Serializable {

    public String enrollCode;
    public String enrollName;
    public List<MajorListBean> majorList;

    /**
     * The only constructor takes the name, so there is no no-argument constructor; enrollCode and
     * majorList start null until set.
     */
    public CollegeListBean(String enrollName) {
      this.enrollName = enrollName;
    }


    public String getEnrollCode() {
      return enrollCode;
    }

    public String getEnrollName() {
      return enrollName;
    }

    public List<MajorListBean> getMajorList() {
      // Same rule as getCollegeList: an unset list yields a fresh empty list that is not stored.
      return (majorList == null) ? new ArrayList<MajorListBean>() : majorList;
    }


    public void setEnrollCode(String enrollCode) {
      this.enrollCode = enrollCode;
    }

    public void setEnrollName(String enrollName) {
      this.enrollName = enrollName;
    }


    public void setMajorList(List<MajorListBean> majorList) {
      this.majorList = majorList;
    }

    /**
     * Code and name of one major inside a college entry.
     */
    public static class MajorListBean implements Serializable {

      public String majorCode;
      public String majorName;

      public String getMajorCode() {
        return majorCode;
      }

      public String getMajorName() {
        return majorName;
      }

      public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
      }

      public void setMajorName(String majorName) {
        this.majorName = majorName;
      }
    }
  }
}
