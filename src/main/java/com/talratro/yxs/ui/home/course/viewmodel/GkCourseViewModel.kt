/*
 * Holds course-screen state as LiveData and fills it from two YxsApiService calls made through
 * BaseViewModel's request. Each success lambda copies response data into the matching fields, and
 * both failure lambdas do nothing.
 */
package com.talratro.yxs.ui.home.course.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.YxsApiService
import com.talratro.lib_common.base.BaseViewModel
import com.talratro.yxs.bean.course.CategoryList
import com.talratro.yxs.bean.course.Product
import com.talratro.yxs.bean.course.Video
import com.talratro.yxs.bean.vip.OrderBean

class GkCourseViewModel : BaseViewModel() {
    val imageList = MutableLiveData<List<String>>()
    val videoLiveData = MutableLiveData<Video>()
    val categoryListLiveData = MutableLiveData<List<CategoryList>>()
    val orderLiveData = MutableLiveData<OrderBean>()
    val videoFlagLiveData = MutableLiveData<String>()
    val productLiveData = MutableLiveData<Product>()

    fun createOrder(productId: String){
        // Only the created order is published; the product id is passed through unchanged.
        request({ YxsApiService.mainService.createGkzyktOrder(productId) },{
                orderLiveData.value = it.data
            }, {}
        )
    }

    fun loadGkCourseList() {
        request({ YxsApiService.mainService.getCourseList() }, {
            imageList.value = it.data.image
            videoLiveData.value = it.data.video
            //记录当前是不是在试看
            it.data.categoryList[0].children[0].isTryVideo = true
            categoryListLiveData.value = it.data.categoryList
            videoFlagLiveData.value = it.data.videoFlag
            productLiveData.value = it.data.product
        }, {})

    }
}
