/*
 * Describes one banner: id, title, image link, a click flag and a nested ParamBean holding a click
 * type and content. Both classes are Serializable, so a whole banner, parameters included, can be
 * written with Java serialization.
 */
package com.talratro.yxs.bean.home;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String bannerId;
    public String title;
    public String imageUrl;
    public boolean isClick;
    public ParamBean param;

    public String getBannerId() {
        return bannerId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Named isIsClick and setIsClick so that, under JavaBeans naming, the property name stays
     * isClick and matches the field.
     */
    public boolean isIsClick() {
        return isClick;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Must stay Serializable, because a non-serializable type here would make serializing a
     * BannerBean with a non-null param throw NotSerializableException. clickType is a bare int,
     * and this code gives its values no meaning.
     */
    public static class ParamBean implements Serializable {
        public int clickType;
        public String content;

        public int getClickType() {
            return clickType;
        }

        public String getContent() {
            return content;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
