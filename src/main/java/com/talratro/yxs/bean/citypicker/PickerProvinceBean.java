/*
 * The top of the picker hierarchy: a province id and name plus its cities, each holding districts.
 * Being Serializable, a list of provinces fits the serialized branch of PreferenceDelegate. That
 * branch writes the whole nested graph as one value.
 */
package com.talratro.yxs.bean.citypicker;

import java.io.Serializable;
import java.util.List;

public class PickerProvinceBean implements Serializable {
    public String provinceId;
    public String provinceName;
    public List<PickerCityBean> children;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<PickerCityBean> getChildren() {
        return children;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setChildren(List<PickerCityBean> children) {
        this.children = children;
    }
}
