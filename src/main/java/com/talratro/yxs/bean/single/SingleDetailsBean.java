/*
 * Combines the details of one college: its profile in CollegeInfoBean, a titled plan list in
 * PlanDataBean, and a list of RuleListBean entries. The outer class and all three nested classes
 * implement Serializable, and every field is a String, a primitive, a List or one of these nested
 * types, so the whole graph can go through Java serialization as long as the List objects assigned
 * are themselves serializable. No serialVersionUID is declared, so the JVM derives one from the
 * class shape; changing the fields gives a new value, and copies serialized before the change then
 * fail to deserialize.
 */
package com.talratro.yxs.bean.single;

import java.io.Serializable;
import java.util.List;

public class SingleDetailsBean implements Serializable {

    /**
     * Null until set, and getCollegeInfo returns it unchanged, so callers must check it before
     * reading nested fields.
     */
    public CollegeInfoBean collegeInfo;
    public PlanDataBean planData;
    /**
     * The element type is Serializable, but whether the list itself serializes depends on the List
     * implementation stored here.
     */
    public List<RuleListBean> ruleList;

    public CollegeInfoBean getCollegeInfo() {
        return collegeInfo;
    }

    public PlanDataBean getPlanData() {
        return planData;
    }

    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    public void setCollegeInfo(CollegeInfoBean collegeInfo) {
        this.collegeInfo = collegeInfo;
    }

    public void setPlanData(PlanDataBean planData) {
        this.planData = planData;
    }

    public void setRuleList(List<RuleListBean> ruleList) {
        this.ruleList = ruleList;
    }

    /**
     * Same fifteen fields as SingleCollegeBean, except that recommend is a String here, and this
     * copy is Serializable.
     */
    public static class CollegeInfoBean implements Serializable{

        public String collegeId;
        public String collegeName;
        public String badge;
        public String cityId;
        public String cityName;
        public String collegeType;
        public String collegeTypeName;
        public String imageUrl;
        public String backgroundUrl;
        public String videoUrl;
        public String introduction;
        /**
         * A String here rather than the int used in SingleCollegeBean, so turning it into a number
         * needs Integer.parseInt or similar, which throws NumberFormatException on null or
         * non-numeric text.
         */
        public String recommend;
        public String eduLevel;
        public String isPublic;
        /**
         * Returned as stored without copying, and may be null.
         */
        public List<String> collegeFeatures;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getBadge() {
            return badge;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<String> getCollegeFeatures() {
            return collegeFeatures;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public String getCollegeName() {
            return collegeName;
        }

        public String getCollegeType() {
            return collegeType;
        }

        public String getCollegeTypeName() {
            return collegeTypeName;
        }

        public String getEduLevel() {
            return eduLevel;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCollegeFeatures(List<String> collegeFeatures) {
            this.collegeFeatures = collegeFeatures;
        }

        public void setCollegeId(String collegeId) {
            this.collegeId = collegeId;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public void setCollegeType(String collegeType) {
            this.collegeType = collegeType;
        }

        public void setCollegeTypeName(String collegeTypeName) {
            this.collegeTypeName = collegeTypeName;
        }

        public void setEduLevel(String eduLevel) {
            this.eduLevel = eduLevel;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Groups a title with the list of plan rows; both are null until set.
     */
    public static class PlanDataBean implements Serializable{

        public String title;
        public List<PlanListBean> planList;

        public List<PlanListBean> getPlanList() {
            return planList;
        }

        public String getTitle() {
            return title;
        }

        public void setPlanList(List<PlanListBean> planList) {
            this.planList = planList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One plan row. Only year is numeric; the plan counts, tuition and duration are Strings,
         * so any arithmetic on them needs parsing, and their format is not checked here.
         */
        public static class PlanListBean implements Serializable{

            public String id;
            /**
             * An int that reads 0 when absent; it can be compared directly with RuleListBean.year,
             * which is also an int.
             */
            public int year;
            /**
             * planNum, gzPlanNum and zzPlanNum are three separate Strings, and this class does not
             * relate them, so no sum or consistency between them is kept.
             */
            public String planNum;
            public String gzPlanNum;
            public String zzPlanNum;
            /**
             * Held as text, so it passes through exactly as given, without parsing or validation.
             */
            public String tuition;
            /**
             * collegeId and collegeName are repeated in each plan row, and nothing here ties them
             * to collegeInfo in the outer object.
             */
            public String collegeId;
            public String collegeName;
            public String subjectName;
            public String majorCode;
            public String majorName;
            public String majorType;
            public String remark;
            public String duration;

            public String getCollegeId() {
                return collegeId;
            }

            public String getCollegeName() {
                return collegeName;
            }

            public String getDuration() {
                return duration;
            }

            public String getGzPlanNum() {
                return gzPlanNum;
            }

            public String getId() {
                return id;
            }

            public String getMajorCode() {
                return majorCode;
            }

            public String getMajorName() {
                return majorName;
            }

            public String getMajorType() {
                return majorType;
            }

            public String getPlanNum() {
                return planNum;
            }

            public String getRemark() {
                return remark;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getTuition() {
                return tuition;
            }

            public int getYear() {
                return year;
            }

            public String getZzPlanNum() {
                return zzPlanNum;
            }

            public void setCollegeId(String collegeId) {
                this.collegeId = collegeId;
            }

            public void setCollegeName(String collegeName) {
                this.collegeName = collegeName;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setGzPlanNum(String gzPlanNum) {
                this.gzPlanNum = gzPlanNum;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMajorCode(String majorCode) {
                this.majorCode = majorCode;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }

            public void setMajorType(String majorType) {
                this.majorType = majorType;
            }

            public void setPlanNum(String planNum) {
                this.planNum = planNum;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setTuition(String tuition) {
                this.tuition = tuition;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public void setZzPlanNum(String zzPlanNum) {
                this.zzPlanNum = zzPlanNum;
            }
        }
    }

    /**
     * One rule entry for a college and year, holding its text content, a creation time and two
     * view counters.
     */
    public static class RuleListBean implements Serializable{

        /**
         * profileId and collegeId are both Strings, and neither is checked against
         * CollegeInfoBean.collegeId.
         */
        public String profileId;
        public String title;
        public String collegeId;
        public int year;
        /**
         * A long that reads 0 when absent, with no unit fixed here; it differs in type from the
         * String createTime of OrderListBean.
         */
        public long createTime;
        /**
         * Stored as one String of any length, and it is serialized along with the rest of the
         * entry.
         */
        public String content;
        /**
         * pageView and originPageView are two independent ints; nothing here increments either one
         * or keeps one in step with the other.
         */
        public int pageView;
        public int originPageView;

        public String getCollegeId() {
            return collegeId;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getOriginPageView() {
            return originPageView;
        }

        public int getPageView() {
            return pageView;
        }

        public String getProfileId() {
            return profileId;
        }

        public String getTitle() {
            return title;
        }

        public int getYear() {
            return year;
        }

        public void setCollegeId(String collegeId) {
            this.collegeId = collegeId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOriginPageView(int originPageView) {
            this.originPageView = originPageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
