/*
 * Callback base class with empty default bodies, so callers override only what they need; district
 * is null when the picker stops at city level.
 */
package shared.core.app.widget.citypicker.listener

import com.talratro.yxs.bean.citypicker.PickerCityBean
import com.talratro.yxs.bean.citypicker.PickerDistrictBean
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

/**
 * 城市选择结果回调
 */
abstract class OnCityItemClickListener {
    open fun onSelected(province: PickerProvinceBean?, city: PickerCityBean?, district: PickerDistrictBean?) {}

    open fun onCancel() {}
}
