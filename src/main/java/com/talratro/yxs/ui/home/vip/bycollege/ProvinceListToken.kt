/*
 * Gson type token that carries the generic list-of-nullable-province-beans type for
 * deserialization.
 */
package com.talratro.yxs.ui.home.vip.bycollege

import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

import java.util.ArrayList

class ProvinceListToken:TypeToken<ArrayList<PickerProvinceBean?>?>() {
}
