package com.talratro.yxs.ui.main.home

import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.home.serach.viewmodel.SerachViewModel
import com.talratro.yxs.ui.home.single.SingleViewModel
import com.talratro.yxs.ui.main.xywx.XywxViewModel
import com.talratro.yxs.ui.main.xywx.articles.XywxArticleViewModel
import com.talratro.lib_common.base.NetState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feeds behind J13 (home), J29 (单招 tab), J16 (article tab) and J17 (search), as their screens call them. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {

    /** J13: home/list gives 魅力校园, 招生访谈, 热门大学 sections, then the 高考热点 articles follow */
    @Test
    fun homeSectionsThenArticles() {
        Session.province()
        val vm = HomeViewModel()
        vm.loadHomeData()
        idleUntil { (vm.homeTypes.value?.size ?: 0) > 3 }
        val types = vm.homeTypes.value!!.map { it.itemType }
        assertEquals(listOf(1, 2, 3), types.take(3))
        assertTrue(types.drop(3).all { it == 4 })
        assertTrue(vm.banners.value!!.isNotEmpty())
        vm.loadExtraData() // base/info/list: the province's name and batch types are kept for later screens
        idleUntil { vm.provinceNameData.value != null }
        assertEquals(vm.provinceNameData.value, vm.provinceName)
        assertTrue(vm.batchTypeData.batchTypeList.isNotEmpty())
    }

    /** J29: home/dz/list gives colleges and videos, then the 单招热点 articles follow */
    @Test
    fun singleSectionsThenArticles() {
        Session.province()
        val vm = SingleViewModel()
        vm.loadData()
        idleUntil { (vm.singleTypeLiveData.value?.size ?: 0) > 2 }
        val types = vm.singleTypeLiveData.value!!.map { it.itemType }
        assertEquals(listOf(1, 2), types.take(2))
        assertTrue(types.drop(2).all { it == 3 })
    }

    /** J16: the article tab's categories, each with its own articles */
    @Test
    fun articleTabCategoriesAndTheirArticles() {
        TestServer.server
        val tab = XywxViewModel()
        tab.loadCategories()
        idleUntil { tab.categoriesLiveData.value != null }
        assertEquals(listOf("高考资讯", "政策解读", "填报指南"), tab.categoriesLiveData.value!!.map { it.categoryName })
        val page = XywxArticleViewModel()
        page.loadArticleList(tab.categoriesLiveData.value!![0].categoryId)
        idleUntil { page.articleListLiveData.value != null }
        assertEquals(2, page.articleListLiveData.value!!.size)
    }

    /** J17: a keyword finds colleges and majors; a keyword with no match shows the empty page */
    @Test
    fun searchCollegesAndMajors() {
        TestServer.server
        val vm = SerachViewModel()
        vm.searchColleges("郑州")
        idleUntil { vm.collegesLiveData.value != null }
        assertTrue(vm.collegesLiveData.value!!.all { it.collegeName.contains("郑州") })
        vm.searchMajors("计算机")
        idleUntil { vm.majorsLiveData.value != null }
        assertTrue(vm.majorsLiveData.value!!.isNotEmpty())
        val none = SerachViewModel()
        none.searchColleges("没有这样的学校")
        idleUntil { none.mState.value != null }
        assertEquals(NetState.showEmpty, none.mState.value!!.state)
    }
}
