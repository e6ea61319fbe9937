package com.talratro.yxs.bean.citypicker;

import java.io.Serializable;

public class PickerCityBean implements Serializable {
    public String cityId;
    public String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
