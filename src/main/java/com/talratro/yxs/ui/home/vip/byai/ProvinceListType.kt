/*
 * Keeps the generic ArrayList of PickerProvinceBean type for Gson deserialization.
 */
package com.talratro.yxs.ui.home.vip.byai

import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

class ProvinceListType : TypeToken<ArrayList<PickerProvinceBean>>()
