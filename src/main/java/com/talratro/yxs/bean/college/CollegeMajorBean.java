/*
 * A two-level list of majors: each category has a name and children, and each child holds only a
 * major name. Every level keeps public fields beside its accessors. Lists are stored and returned
 * as the same objects and are null until set.
 */
package com.talratro.yxs.bean.college;

import java.util.List;

public class CollegeMajorBean {
    public List<MajorCategoryListBean> majorCategoryList;

    public List<MajorCategoryListBean> getMajorCategoryList() {
        return majorCategoryList;
    }

    public void setMajorCategoryList(List<MajorCategoryListBean> majorCategoryList) {
        this.majorCategoryList = majorCategoryList;
    }

    public static class MajorCategoryListBean {
        public String categoryName;
        public List<ChildrenBean> children;

        public String getCategoryName() {
            return categoryName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A leaf entry with no id, so a major is identified only by its name.
         */
        public static class ChildrenBean {
            public String majorName;

            public String getMajorName() {
                return majorName;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }
        }
    }
}
