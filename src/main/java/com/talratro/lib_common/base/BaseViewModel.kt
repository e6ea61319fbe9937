/*
 * A failed or throwing call ends as a response with code -1 and a message from
 * HttpErrors.mapError. The result is handled back on the main thread, where LiveData values may be
 * set. On failure the message goes to mException first, then showError to mState, and only then is
 * error called.
 */
package com.talratro.lib_common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.HttpErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    /** 页面状态（加载中/内容/空/错误） */
    val mState = MutableLiveData<NetState>()

    /** 请求失败的信息 */
    val mException = MutableLiveData<Throwable>()

    /**
     * 在IO线程执行请求，成功（code == BaseResponse.SUCCESS）回调success，
     * 失败时通过mException、mState上报并回调error
     */
    fun <T> request(
        block: suspend CoroutineScope.() -> BaseResponse<T>,
        success: (BaseResponse<T>) -> Unit,
        error: (BaseResponse<T>) -> Unit
    ) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    block()
                } catch (e: Throwable) {
                    BaseResponse<T>().apply {
                        code = -1
                        msg = HttpErrors.mapError(e)?.message
                    }
                }
            }
            // Example: code 200 calls success alone, while code 500 or a thrown exception takes
            // the failure path. If mapError returns null, the Throwable has no message, so
            // BaseVMFragment shows no toast.
            if (response.code == BaseResponse.SUCCESS) {
                success(response)
            } else {
                mException.value = Throwable(response.msg)
                mState.value = NetState(NetState.showError)
                error(response)
            }
        }
    }
}
