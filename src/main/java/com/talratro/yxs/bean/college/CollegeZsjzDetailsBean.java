/*
 * Holds one content string, null until set, reached through the field or the accessors.
 */
package com.talratro.yxs.bean.college;

public class CollegeZsjzDetailsBean {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
