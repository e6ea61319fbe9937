/*
 * Holds one question-and-answer entry with its province id and an int enrollType, as public fields
 * with plain accessors.
 */
package com.talratro.yxs.bean.single;

public class SingleQABean {

    public String id;
    public String provinceId;
    public String question;
    public String answer;
    /**
     * An int that reads 0 when absent; this class defines no named values for it.
     */
    public int enrollType;

    public String getAnswer() {
        return answer;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public String getId() {
        return id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
