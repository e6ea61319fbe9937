/*
 * Holds one page of college results shaped like ZyAiCollegeBean, except that each list element is
 * a ZyCollegeNodeBean, which can be expanded to show its majors.
 */
package com.talratro.yxs.bean.vip;

import java.util.List;

public class ZyByCollegeBean {


        public boolean checkScoreFlag;
        public int totalCount;
        /**
         * Returned directly by getDataList, null included.
         */
        public List<ZyCollegeNodeBean> dataList;

    public boolean getCheckScoreFlag() {
        return checkScoreFlag;
    }

    public List<ZyCollegeNodeBean> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCheckScoreFlag(boolean checkScoreFlag) {
        this.checkScoreFlag = checkScoreFlag;
    }

    public void setDataList(List<ZyCollegeNodeBean> dataList) {
        this.dataList = dataList;
    }

        public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }



}
