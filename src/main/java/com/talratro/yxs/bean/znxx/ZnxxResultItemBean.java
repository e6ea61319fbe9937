/*
 * Serializable entry of ZnxxResultBean.data: a batch code and name plus four integer counts,
 * baoDi, chongCi, shiZhong and collegeNum. The int fields start at zero, so a count never filled
 * in reads the same as a real zero; the string fields start null.
 */
package com.talratro.yxs.bean.znxx;

import java.io.Serializable;

public class ZnxxResultItemBean implements Serializable {

  public int baoDi;
  public String batchCode;
  public String batchName;
  public int chongCi;
  public int collegeNum;
  public int shiZhong;

  public int getBaoDi() {
    return baoDi;
  }

  public String getBatchCode() {
    return batchCode;
  }

  public String getBatchName() {
    return batchName;
  }

  public int getChongCi() {
    return chongCi;
  }

  public int getCollegeNum() {
    return collegeNum;
  }

  public int getShiZhong() {
    return shiZhong;
  }

  public void setBaoDi(int baoDi) {
    this.baoDi = baoDi;
  }

  public void setBatchCode(String batchCode) {
    this.batchCode = batchCode;
  }

  public void setBatchName(String batchName) {
    this.batchName = batchName;
  }

  public void setChongCi(int chongCi) {
    this.chongCi = chongCi;
  }

  public void setCollegeNum(int collegeNum) {
    this.collegeNum = collegeNum;
  }

  public void setShiZhong(int shiZhong) {
    this.shiZhong = shiZhong;
  }

}
