/*
 * Wraps the top level of the major category tree, a list of FirstNodeBean entries that each carry
 * their own nested SecondNodeBean list.
 */
package com.talratro.yxs.bean.major;

import com.talratro.yxs.bean.major.node.FirstNodeBean;

import java.util.List;

public class MajorListBean {

    /**
     * Null until set; the getter returns it as stored and does not replace null with an empty
     * list.
     */
    public List<FirstNodeBean> majorCategoryList;

    public List<FirstNodeBean> getMajorCategoryList() {
        return majorCategoryList;
    }

    public void setMajorCategoryList(List<FirstNodeBean> majorCategoryList) {
        this.majorCategoryList = majorCategoryList;
    }
}
