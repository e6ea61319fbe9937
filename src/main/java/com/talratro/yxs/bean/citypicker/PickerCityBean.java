/*
 * A city with an id, a name and its districts. Being Serializable, it can go through Java
 * serialization together with its province and districts, as long as the list instances are
 * serializable too. children is assigned through its public field.
 */
package com.talratro.yxs.bean.citypicker;

import java.io.Serializable;
import java.util.List;

public class PickerCityBean implements Serializable {
    public String cityId;
    public String cityName;
    public List<PickerDistrictBean> children;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<PickerDistrictBean> getChildren() {
        return children;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
