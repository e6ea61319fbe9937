/*
 * Collects member profile fields as plain strings with no checks or defaults: every getter returns
 * the stored value, so any field never set reads as null. Ten core fields (region ids, member id,
 * nickname, phone, subject code and name, credential, origin id) can be set at once by the long
 * constructor. The other eleven, such as avatar, gender, region names and the two timestamps, are
 * reached only through setters or the public fields. Most of its field names also appear in
 * UserBean, though UserBean's getters map null to empty strings and these do not.
 */
package com.talratro.yxs.bean.login;

public class MemberParam {
    /**
     * The ten fields from here to originId are the ones filled by the ten-argument constructor,
     * declared in the same order as its parameters.
     */
    public String cityId;
    public String districtId;
    public String memberId;
    public String nickName;
    public String phone;
    public String provinceId;
    public String subjectCode;
    public String subjectName;
    public String credential;
    public String originId;

    /**
     * These eleven fields are set by neither constructor and stay null until a setter or direct
     * assignment fills them.
     */
    public String avatar;
    public String memberNo;
    public String inviter;
    public String channel;
    public String gender;
    public String birthday;
    public String cityName;
    public String districtName;
    public String provinceName;
    /**
     * createTime and updateTime are kept as plain strings; nothing here parses or checks their
     * format.
     */
    public String createTime;
    public String updateTime;

    /**
     * Leaves all twenty-one fields null, so callers fill them through setters or direct
     * assignment.
     */
    public MemberParam(){}

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChannel() {
        return channel;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCredential() {
        return credential;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getGender() {
        return gender;
    }

    public String getInviter() {
        return inviter;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * All ten parameters are Strings, so swapping two arguments still compiles and silently stores
     * values in the wrong fields; the parameter order matches the field declarations from cityId
     * to originId.
     */
    public MemberParam(String cityId, String districtId, String memberId, String nickName, String phone, String provinceId, String subjectCode, String subjectName, String credential, String originId) {
        this.cityId = cityId;
        this.districtId = districtId;
        this.memberId = memberId;
        this.nickName = nickName;
        this.phone = phone;
        this.provinceId = provinceId;
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.credential = credential;
        this.originId = originId;
    }
}
