/*
 * Pairs a tab name with a tab code, given through the constructor or the setters.
 */
package com.talratro.yxs.bean.major;

public class MajorTabBean {

    public String tabName;
    public String tabCode;

    public MajorTabBean(String tabName, String tabCode) {
        this.tabName = tabName;
        this.tabCode = tabCode;
    }

    public String getTabCode() {
        // Returns "" in place of null, so callers can use the result without a null check, while
        // the field itself may still hold null.
        return tabCode == null ? "" : tabCode;
    }

    public String getTabName() {
        return tabName == null ? "" : tabName;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
