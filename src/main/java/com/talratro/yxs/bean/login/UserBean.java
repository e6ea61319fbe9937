/*
 * Holds a member's profile, region, subject and status data, and is Serializable as is
 * AuthTokenBean, which holds it. Seventeen of its string getters, covering identity, contact,
 * region and subject fields, return an empty string in place of null, so their callers cannot tell
 * an unset value from an empty one. The getters for originId, originName, careerName, examKey and
 * score return the raw value, and getUserType returns a possibly null Integer. Setters store what
 * they receive without checks, and because every field is public, code that reads fields directly
 * sees nulls the getters would hide.
 */
package com.talratro.yxs.bean.login;

import java.io.Serializable;

public class UserBean implements Serializable {
    public String memberId;
    public String memberNo;
    public String originId;
    public String originName;
    public String phone;
    public String nickName;
    public String inviter;
    public String channel;
    public String gender;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String subjectCode;
    public String subjectName;
    public String avatar;
    public String birthday;
    /**
     * userType is a boxed Integer and defaults to null, unlike the primitive fields below;
     * unboxing it to int while unset throws NullPointerException.
     */
    public Integer userType;
    /**
     * score is kept as a String, so any numeric use needs parsing by the caller.
     */
    public String score;
    public String careerName;
    public String examKey;
    /**
     * The two boolean flags default to false and vipFlag to 0 when not set; vipFlag is an int, so
     * it can hold values other than 0 and 1.
     */
    public boolean checkScoreFlag;
    public boolean infoFlag;
    public int vipFlag;

    public String getAvatar() {
        // Null maps to an empty string here and in the other null-safe getters, but the field
        // itself stays null.
        if (avatar == null) {
            return "";
        }
        return avatar;
    }

    public String getBirthday() {
        if (birthday == null) {
            return "";
        }
        return birthday;
    }

    public String getCareerName() {
        // Unlike most string getters here, this returns null when careerName is unset.
        return careerName;
    }

    public String getChannel() {
        if (channel == null) {
            return "";
        }
        return channel;
    }

    public boolean getCheckScoreFlag() {
        return checkScoreFlag;
    }

    public String getCityId() {
        if (cityId == null) {
            return "";
        }
        return cityId;
    }

    public String getCityName() {
        if (cityName == null) {
            return "";
        }
        return cityName;
    }

    public String getDistrictId() {
        if (districtId == null) {
            return "";
        }
        return districtId;
    }

    public String getDistrictName() {
        if (districtName == null) {
            return "";
        }
        return districtName;
    }

    public String getExamKey() {
        return examKey;
    }

    public String getGender() {
        if (gender == null) {
            return "";
        }
        return gender;
    }

    public boolean getInfoFlag() {
        return infoFlag;
    }

    public String getInviter() {
        if (inviter == null) {
            return "";
        }
        return inviter;
    }

    public String getMemberId() {
        if (memberId == null) {
            return "";
        }
        return memberId;
    }

    public String getMemberNo() {
        if (memberNo == null) {
            return "";
        }
        return memberNo;
    }

    public String getNickName() {
        if (nickName == null) {
            return "";
        }
        return nickName;
    }

    public String getOriginId() {
        // originId and originName are returned raw and may be null.
        return originId;
    }

    public String getOriginName() {
        return originName;
    }

    public String getPhone() {
        if (phone == null) {
            return "";
        }
        return phone;
    }

    public String getProvinceId() {
        if (provinceId == null) {
            return "";
        }
        return provinceId;
    }

    public String getProvinceName() {
        if (provinceName == null) {
            return "";
        }
        return provinceName;
    }

    public String getScore() {
        return score;
    }

    public String getSubjectCode() {
        if (subjectCode == null) {
            return "";
        }
        return subjectCode;
    }

    public String getSubjectName() {
        if (subjectName == null) {
            return "";
        }
        return subjectName;
    }

    public Integer getUserType() {
        // May return null; compare or unbox only after a null check.
        return userType;
    }

    /**
     * Returns 0 when vipFlag was never set.
     */
    public int getVipFlag() {
        return vipFlag;
    }

    /**
     * Setters accept null; passing null makes the matching null-safe getter report an empty string
     * again.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheckScoreFlag(boolean checkScoreFlag) {
        this.checkScoreFlag = checkScoreFlag;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setExamKey(String examKey) {
        this.examKey = examKey;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInfoFlag(boolean infoFlag) {
        this.infoFlag = infoFlag;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Accepts null, which puts userType back in its unset state.
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }


}
