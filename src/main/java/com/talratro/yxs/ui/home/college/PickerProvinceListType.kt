/*
 * Gson type token for deserializing a JSON array into ArrayList<PickerProvinceBean>.
 */
package com.talratro.yxs.ui.home.college

import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

import java.util.ArrayList

class PickerProvinceListType : TypeToken<ArrayList<PickerProvinceBean>>()
