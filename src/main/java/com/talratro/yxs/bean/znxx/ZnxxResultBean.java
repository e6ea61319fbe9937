/*
 * Serializable result holding a list of ZnxxResultItemBean entries, a list of strings named
 * levelFields, and two integers, rank and year. Each getter returns its field as stored, so both
 * lists stay null when never set.
 */
package com.talratro.yxs.bean.znxx;

import java.io.Serializable;
import java.util.List;

public class ZnxxResultBean implements Serializable {

  public List<ZnxxResultItemBean> data;
  public List<String> levelFields;
  public int rank;
  public int year;

  public List<ZnxxResultItemBean> getData() {
    return data;
  }

  public List<String> getLevelFields() {
    return levelFields;
  }

  public int getRank() {
    return rank;
  }

  public int getYear() {
    return year;
  }

  public void setData(List<ZnxxResultItemBean> data) {
    this.data = data;
  }

  public void setLevelFields(List<String> levelFields) {
    this.levelFields = levelFields;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setYear(int year) {
    this.year = year;
  }

}
