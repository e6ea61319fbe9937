/*
 * The district level of the picker hierarchy: an id and a name. It is Serializable like the
 * province and city beans above it.
 */
package com.talratro.yxs.bean.citypicker;

import java.io.Serializable;

public class PickerDistrictBean implements Serializable {
    public String districtId;
    public String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
