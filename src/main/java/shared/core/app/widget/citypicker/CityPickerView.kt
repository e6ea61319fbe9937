/*
 * Province-city-district picker driven by chained single-choice dialogs. show lists the provinces,
 * and the chosen province's cities come next; chooseDistrict adds a third dialog unless the config
 * stops at city. Each tap dismisses its dialog and opens the next, and the final tap, or cancel at
 * any level, reaches the listener. attach must come before show, because the lazy province list
 * and every dialog need the activity.
 */
package shared.core.app.widget.citypicker

import android.app.Activity
import android.app.AlertDialog
import app.core.main.util.io.AssetUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talratro.yxs.bean.citypicker.PickerCityBean
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import shared.core.app.widget.citypicker.listener.OnCityItemClickListener

/**
 * 省市区选择器：数据来自assets/city.json，依次选择省、市（、区）
 */
class CityPickerView {
    private lateinit var activity: Activity
    private var config = CityConfig.Builder().build()
    private var listener: OnCityItemClickListener? = null
    /**
     * Parsed from the asset on first use and kept for the life of this picker.
     */
    private val provinces: List<PickerProvinceBean> by lazy {
        Gson().fromJson(
            AssetUtils.readAsset(activity, "city.json"),
            object : TypeToken<List<PickerProvinceBean>>() {}.type
        )
    }

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun setConfig(config: CityConfig) {
        this.config = config
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    fun show() {
        choose(provinces.map { it.provinceName }, config.defaultProvince) { p ->
            val province = provinces[p]
            // A null children list becomes empty, which yields a dialog with no rows.
            val cities = province.children.orEmpty()
            choose(cities.map { it.cityName }, config.defaultCity) { c ->
                val city = cities[c]
                if (config.type == CityConfig.Type.PRO_CITY) {
                    listener?.onSelected(province, city, null)
                } else {
                    chooseDistrict(province, city)
                }
            }
        }
    }

    private fun chooseDistrict(province: PickerProvinceBean, city: PickerCityBean) {
        val districts = city.children.orEmpty()
        choose(districts.map { it.districtName }, config.defaultDistrict) { d ->
            listener?.onSelected(province, city, districts[d])
        }
    }

    /** 一级列表：点选即进入下一级，取消则回调onCancel */
    private fun choose(names: List<String>, selected: String, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(config.title)
            .setSingleChoiceItems(names.toTypedArray(), names.indexOf(selected)) { dialog, which ->
                dialog.dismiss()
                onChosen(which)
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                listener?.onCancel()
            }
            .show()
    }
}
