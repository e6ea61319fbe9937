/*
 * Subclassing TypeToken keeps the generic type ArrayList<PickerProvinceBean> at runtime for Gson.
 */
package com.talratro.yxs.ui.home.single.college

import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

class PickerProvinceListType : TypeToken<ArrayList<PickerProvinceBean>>()
