/*
 * Shows a screen whose city row opens a city picker attached to this activity in init. Each time
 * the picker opens it is reconfigured as a province-city picker, with the province and district
 * columns hidden and defaults of Henan and Zhengzhou. A selection is only shown as a toast in the
 * form province==city.
 */
package com.talratro.yxs.ui.home.biunique

import android.os.Bundle
import android.widget.LinearLayout
import app.util.clickWithTrigger
import shared.core.app.widget.citypicker.CityConfig
import shared.core.app.widget.citypicker.CityPickerView
import shared.core.app.widget.citypicker.listener.OnCityItemClickListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerCityBean
import com.talratro.yxs.bean.citypicker.PickerDistrictBean
import com.talratro.yxs.bean.citypicker.PickerProvinceBean

class BiunPaperActivity : BaseVMActivity() {
    private var cityConfigType: CityConfig.Type = CityConfig.Type.PRO_CITY
    private var cityPicker = CityPickerView()

    override fun getLayout(): Int {
        return R.layout.activity_biun_paper
    }

    /**
     * 显示城市选择弹窗
     */
    private fun showCityPicker() {
        //-----城市选择器的属性配置------
        val cityConfig = CityConfig.Builder()
            .title("选择城市")//标题栏
            .province("河南")//默认省
            .city("郑州")//默认市
            .showProvince(false)
            .showDistrict(false)
            .showClose(false)
            .setType(cityConfigType).build()
        // The config is rebuilt and set before each show, so a change to cityConfigType takes
        // effect on the next open.
        cityPicker.setConfig(cityConfig)

        //-----城市item点击监听------
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onCancel() {
            }

            // All three arguments are nullable, so a missing province or city appears as the text
            // null in the toast.
            override fun onSelected(pro: PickerProvinceBean?, city: PickerCityBean?, dis: PickerDistrictBean?) {
                toast("${pro?.provinceName}==${city?.cityName}")
            }

        })
        //-----显示弹窗------
        cityPicker.show()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Attached once here, before the click handler below can call show.
        cityPicker.attach(this)
        findViewById<LinearLayout>(R.id.ll_yes_city).clickWithTrigger {
            showCityPicker()
        }

    }
}
