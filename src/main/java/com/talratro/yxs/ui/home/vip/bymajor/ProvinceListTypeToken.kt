/*
 * Keeps the generic province-list type so Gson can deserialize it.
 */
package com.talratro.yxs.ui.home.vip.bymajor

import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

class ProvinceListTypeToken : TypeToken<ArrayList<PickerProvinceBean>>()
