/*
 * Fetches batch lines for the province id stored in preferences and publishes them in two steps. A
 * NetState of empty, content or error goes to mState. The entries, each given the shared headings,
 * go to datasLiveData.
 */
package com.talratro.yxs.ui.home.batchline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.YxsApiService
import app.core.main.prefs.PreferenceDelegate
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.lib_common.base.NetState
import com.talratro.yxs.bean.batchline.BatchlineBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchlineViewModel : BaseViewModel(){

    var provinceId: String by PreferenceDelegate("provinceId", "")

    private lateinit var batchlineBean :BatchlineBean

    var datasLiveData: MutableLiveData<List<BatchlineBean.DatasBean>> = MutableLiveData()

    fun getBatchline()
    {
        // The provinceId delegate reads preferences on each access, so the id sent is whatever is
        // stored when this request block runs.
        request({ YxsApiService.mainService.getBatchLines(provinceId)},{
            batchlineBean = it.data
            // handleData only launches a coroutine, so mState below is set before datasLiveData
            // gets the entries. An empty datas still posts an empty list.
            handleData()

            if (batchlineBean.datas.size == 0){
                //设置当前状态为空状态
                mState.value = NetState(NetState.showEmpty)
            }else {
                //设置当前状态为有数据状态
                mState.value = NetState(NetState.showContent)
            }

        },{
            // 网络请求失败,设置当前状态为错误状态
            mState.value = NetState(NetState.showError)
        })
    }

    private fun handleData() {
        viewModelScope.launch {

            datasLiveData.value = withContext(Dispatchers.IO) {
                val titles = batchlineBean.titles
                val datas = batchlineBean.datas
                // Every entry gets the same titles list, which lets each adapter row read its
                // headings from its own item.
                datas.forEach {
                    //将bean外层titles传入bean内部datas,适配adapter数据
                    it.titles = titles
                }
                batchlineBean.datas //返回bean内部datas,通知页面更新
            }
        }
    }
}
