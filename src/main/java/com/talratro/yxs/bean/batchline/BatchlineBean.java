/*
 * Holds a list of titles and a list of yearly entries. Each entry has its own titles and a table
 * of strings stored as a list of rows. Fields are public, and the accessors store and return the
 * same list objects rather than copies. Lists stay null until set.
 */
package com.talratro.yxs.bean.batchline;

import java.util.List;

public class BatchlineBean {
    public List<String> titles;
    public List<DatasBean> datas;

    public List<String> getTitles() {
        return titles;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        public int year;
        public List<String> titles;
        public List<List<String>> dataList;

        public int getYear() {
            return year;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<List<String>> getDataList() {
            return dataList;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        public void setDataList(List<List<String>> dataList) {
            this.dataList = dataList;
        }
    }
}
