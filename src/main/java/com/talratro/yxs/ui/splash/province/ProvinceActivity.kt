/*
 * Lets the user pick a home province from a four-column grid and remembers the choice. The
 * ProvinceViewModel's exception and state streams drive toasts and the state layout, and its
 * province list rebuilds the grid. Loading starts through the state layout's refresh callback,
 * which calls fetchProvinces. Tapping an open province stores its name, id, analysis year and
 * subject types through PreferenceDelegate, then opens MainActivity and closes this screen.
 */
package com.talratro.yxs.ui.splash.province

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.util.NetStateHandler
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.ui.main.MainActivity
import com.drake.channel.sendTag
import kotlinx.android.synthetic.main.acitivity_select_province.*

class ProvinceActivity : BaseVMActivity() {

    var adapter: ProvinceAdapter? = null
    var viewModel: ProvinceViewModel? = null
    // These selection fields are persisted through PreferenceDelegate; an empty name or a zero
    // year is the default when nothing has been chosen yet.
    var provinceName: String by PreferenceDelegate("provinceName", "")
    var provinceId: String by PreferenceDelegate("provinceId", "")
    var analyseYear: Int by PreferenceDelegate("analyseYear", 0)
    var subjectData: List<ProvinceBean.SubjectTypeListBean> by PreferenceDelegate(
        "subjectData",
        mutableListOf()
    )
    var provinceList = mutableListOf<ProvinceBean>()
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "选择生源地")

        val model = ViewModelProvider(this).get(ProvinceViewModel::class.java)
        model.mException.observe(this) {
            toastMessage(it)
            onError(it)
        }
        model.mState.observe(this) {
            // state stays null until it is bound further down, so any update that arrives earlier
            // is skipped.
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        }
        viewModel = model
        viewModel?.provinceLiveData?.observe(this) {
            provinceList = it as MutableList<ProvinceBean>
            adapter = ProvinceAdapter(provinceList)
            recycler_province.layoutManager = GridLayoutManager(this, 4)
            recycler_province.adapter = adapter
            tv_area.text = provinceName
            // When no province has been saved yet, the bar showing the current choice is hidden.
            if (provinceName == "") ll_top.visibility = View.GONE
            else ll_top.visibility = View.VISIBLE

            adapter?.setOnItemClickListener { adapter, view, position ->
                if (provinceList[position].isOpen) {
                    // The old stored name is compared before it is overwritten below, so the tag
                    // is sent only when the selection actually changes; picking the current
                    // province again sends nothing.
                    if (provinceName != provinceList[position].name)
                        sendTag("update_enrollArea")
                    subjectData = provinceList[position].subjectTypeList
                    provinceName = provinceList[position].name
                    provinceId = provinceList[position].id
                    analyseYear = provinceList[position].analyseYear
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    // For a closed province only a toast is shown; nothing is stored and the
                    // screen stays open.
                    toast("该省份在未开通")
                }
            }
        }
        state = StateLayoutBinder.bind(ll_content)
        state!!.run {
            // Reload the province list whenever the state layout refreshes
            onRefresh {
                viewModel?.fetchProvinces()
            }
            showLoading()
        }
    }

    override fun getLayout(): Int = R.layout.acitivity_select_province
}
