/*
 * Plain record of three strings, a college id plus an enrollment code and name, readable and
 * writable either through the public fields or the matching getters and setters.
 */
package com.talratro.yxs.bean.voluntary;

public class VolunCollegeBean {

  public String collegeId;
  public String enrollCode;
  public String enrollName;

  public String getCollegeId() {
    return collegeId;
  }

  public String getEnrollCode() {
    return enrollCode;
  }

  public String getEnrollName() {
    return enrollName;
  }

  public void setCollegeId(String collegeId) {
    this.collegeId = collegeId;
  }

  public void setEnrollCode(String enrollCode) {
    this.enrollCode = enrollCode;
  }

  public void setEnrollName(String enrollName) {
    this.enrollName = enrollName;
  }
}
