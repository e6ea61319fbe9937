/*
 * String-only record for a college: a badge, an enrollment id and name, and a separate id and
 * name, each reachable as a public field or through a getter and setter. Unlike the result beans
 * in this package it is not Serializable.
 */
package com.talratro.yxs.bean.znxx;

public class ZnxxCollegeBean {

  public String badge;
  public String enrollId;
  public String enrollName;
  public String id;
  public String name;


  public String getBadge() {
    return badge;
  }

  public String getEnrollId() {
    return enrollId;
  }

  public String getEnrollName() {
    return enrollName;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public void setEnrollId(String enrollId) {
    this.enrollId = enrollId;
  }

  public void setEnrollName(String enrollName) {
    this.enrollName = enrollName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
