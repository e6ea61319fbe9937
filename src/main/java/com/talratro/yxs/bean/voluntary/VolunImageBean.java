/*
 * Pairs an integer count with a list of strings; getList returns the stored reference as is, so it
 * is null until setList is called.
 */
package com.talratro.yxs.bean.voluntary;

import java.util.List;

public class VolunImageBean {

  public int discountNumber;
  public List<String> list;

  public int getDiscountNumber() {
    return discountNumber;
  }

  public List<String> getList() {
    return list;
  }

  public void setDiscountNumber(int discountNumber) {
    this.discountNumber = discountNumber;
  }

  public void setList(List<String> list) {
    this.list = list;
  }
}
