/*
 * Drives the VIP home and the application-planning screens under Robolectric against the stub
 * server. It checks the score field's range rules, the login and profile gates, and the limits on
 * non-VIP users: first page only, the open-VIP promotion, load-more switched off and a footer on
 * the score lines. It also checks that VIP users page on, and that a college added from a list
 * appears in the application table and can be deleted there. Each test starts from Session.guest
 * and builds login, province, profile, batch list and VIP status in that order before launching
 * screens. Helpers launch activities, read the next started activity and poll with idleUntil until
 * asynchronous answers land. Private SmartRefreshLayout fields are read by reflection to see
 * whether load-more is on and to fire it.
 */
package com.talratro.yxs.ui.home.vip

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.main.prefs.PreferenceDelegate
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.ui.main.home.HomeViewModel
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.vip.byai.ZyByAiActivity
import com.talratro.yxs.ui.home.vip.bycollege.ZyByCollegeActivity
import com.talratro.yxs.ui.home.vip.bycollege.ZyByCollegeFragment
import com.talratro.yxs.ui.home.vip.bymajor.ZyByMajorActivity
import com.talratro.yxs.ui.home.vip.bymajor.major.ZyMajorRepoListActivity
import com.talratro.yxs.ui.home.vip.home.VipHomeActivity
import com.talratro.yxs.ui.home.vip.home.VipIntroActivity
import com.talratro.yxs.ui.home.vip.majorscore.MajorScoreCollegeActivity
import com.talratro.yxs.ui.home.vip.majorscore.MajorScoreDetailsActivity
import com.talratro.yxs.ui.home.vip.zycard.ZyCardActivity
import com.talratro.yxs.ui.home.vip.zycard.fragment.ZyCardByAiFragment
import com.talratro.yxs.ui.home.vip.zycard.fragment.ZyCardByCollegeFragment
import com.talratro.yxs.ui.login.LoginActivity
import com.talratro.yxs.ui.login.SubmitUserInfoActivity
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import com.talratro.yxs.ui.home.vip.pay.VipPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J34, J36-J40: VIP home and the application-planning tools, with their gates, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class VipPlanningTest {

    /**
     * The tabs and tables here keep loading after a test's last check; their answers must land while this test's
     * app is alive (else the next test's setup lays out these screens without an Application and fails).
     */
    @After
    fun letOpenRequestsLand() {
        // The condition turns true only once this deadline has passed, so the wait lasts at least
        // one second of wall-clock time whatever the looper holds.
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist on return. A
     * null intent becomes an empty Intent.
     */
    private fun <T : FragmentActivity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent()).setup().get()

    /**
     * nextStartedActivity removes the record it returns, so a later call yields the next start or
     * null. The result is null when nothing was started.
     */
    private fun nextStarted(activity: FragmentActivity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Gives 0 before an adapter is attached, so polls can compare counts from the start.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** SmartRefreshLayout keeps setEnableLoadMore in a field without a getter. */
    private val SmartRefreshLayout.isEnableLoadMore: Boolean
        get() = SmartRefreshLayout::class.java.getDeclaredField("mEnableLoadMore").also { it.isAccessible = true }.getBoolean(this)

    /** The batch list the home screen loads for the province (HomeViewModel.loadExtraData -> batchTypeData). */
    private fun provinceInfo() {
        // The load writes its result to the "batchTypeData" preference rather than returning it.
        // The poll below treats a non-null batchTypeList as the sign that the write has happened.
        HomeViewModel().loadExtraData()
        // A delegated val calls the delegate's getter on each access, so every check inside the
        // poll reads the preference again.
        val batchTypeData by PreferenceDelegate("batchTypeData", ProvinceInfoBean())
        idleUntil { batchTypeData.batchTypeList != null }
    }

    /** The profile (subject) the VIP home's tiles ask for before the tools, as SubmitUserInfoActivity saves it. */
    private fun profile() {
        val profile = SubmitUserViewModel()
        // The profile fields are sent through putSubmit. userLiveData turning non-null marks the
        // server's answer.
        profile.putSubmit(MemberParam().apply { provinceId = "41"; originId = "41"; subjectCode = "1" })
        idleUntil { profile.userLiveData.value != null }
    }

    /** The score as the user enters it on the VIP home (the app's only score input). */
    private fun enterScore(score: String): VipHomeActivity {
        // The score is validated as the text changes, so callers can check toasts and the stored
        // score right after setText. The activity is returned for further typing.
        val home = launch(VipHomeActivity::class.java)
        home.findViewById<EditText>(R.id.et_score).setText(score)
        return home
    }

    @Test
    fun j34_vipHome_imagesScoreRangeAndGates() {
        // A guest with a province but no login, so the tool tiles should hit the login gate.
        Session.guest()
        Session.province()
        // 800 is above 750, so the range toast is expected as soon as the text is set.
        val home = enterScore("800")
        // The intro images arriving shows the screen has finished its first load.
        idleUntil { home.findViewById<RecyclerView>(R.id.recycler_intro).count() > 0 }
        assertEquals("请输入0-750以内的高考分数", ShadowToast.getTextOfLatestToast())
        // Reset, so the next check cannot pass on the toast already shown.
        ShadowToast.reset()
        home.findViewById<EditText>(R.id.et_score).setText("99999999999")    // too long for a number
        assertEquals("请输入0-750以内的高考分数", ShadowToast.getTextOfLatestToast())
        home.findViewById<EditText>(R.id.et_score).setText("560")
        // The accepted score is kept as text under the "score" preference, and every access
        // re-reads it.
        val score by PreferenceDelegate("score", "")
        assertEquals("560", score)
        // 750 is a score; a cleared or out-of-range field keeps no earlier score
        for ((typed, kept) in listOf("750" to "750", "" to "", "560" to "560", "800" to "", "560" to "560")) {
            home.findViewById<EditText>(R.id.et_score).setText(typed)
            assertEquals(kept, score)
        }
        // guest: login gate
        home.findViewById<ImageView>(R.id.iv_zy_college).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(home))
        // a new member without a profile: profile gate
        Session.login("13900000341")
        Session.province()
        val member = launch(VipHomeActivity::class.java)
        // The score typed as a guest is still shown after logging in, so the stored score outlives
        // the session change.
        assertEquals("560", member.findViewById<EditText>(R.id.et_score).text.toString())
        // This member has no saved profile, so the AI tile leads to the profile screen.
        member.findViewById<ImageView>(R.id.iv_zy_ai).performClick()
        assertEquals(SubmitUserInfoActivity::class.java.name, nextStarted(member))
    }

    /** The first 上冲/稳妥/保底 tab whose list shows at least [rows] colleges. */
    private fun collegeFragment(activity: ZyByCollegeActivity, rows: Int = 1): ZyByCollegeFragment {
        // The pager can hold several ZyByCollegeFragment tabs at once. The first one whose list
        // has at least rows items is taken.
        var found: ZyByCollegeFragment? = null
        idleUntil {
            found = activity.supportFragmentManager.fragments.filterIsInstance<ZyByCollegeFragment>()
                .firstOrNull { (it.view?.findViewById<RecyclerView>(R.id.recycler_college)?.count() ?: 0) >= rows }
            found != null
        }
        // The !! relies on the poll having ended with a match.
        return found!!
    }

    @Test
    fun j36_j40_byCollege_nonVipFirstPageAndPromo_addThenDeleteInTable() {
        // Order matters: login, province, profile, batch list and score must all exist before the
        // by-college screen loads its lists.
        Session.guest()
        Session.login("13900000361")
        Session.province()
        profile()
        provinceInfo()
        enterScore("560")
        val activity = launch(ZyByCollegeActivity::class.java)
        // Waits for whichever tab first shows at least one college.
        val fragment = collegeFragment(activity)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_college)
        assertTrue(fragment.requireView().findViewById<TextView>(R.id.tv_college_num).text.startsWith("找到符合条件的院校"))
        // non-VIP: first page only and the open-VIP promotion
        val promo = fragment.requireView().findViewById<ImageView>(R.id.iv_openvip)
        // A non-VIP user sees the open-VIP promotion, and load-more stays off so only the first
        // page is reachable.
        assertEquals(View.VISIBLE, promo.visibility)
        assertTrue(!fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).isEnableLoadMore)
        promo.performClick()
        // The promotion leads to the VIP intro screen.
        assertEquals(VipIntroActivity::class.java.name, nextStarted(activity))
        // add the first college to the table
        val name = list.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString()
        list.item(0).findViewById<ImageView>(R.id.iv_addorminus).performClick()
        // The add is done once the first node's flagAdd turns true; the list's adapter holds
        // ZyCollegeNodeBean items.
        idleUntil { (list.adapter as com.chad.library.adapter.base.BaseNodeAdapter).data.first().let { (it as com.talratro.yxs.bean.vip.ZyCollegeNodeBean).flagAdd } }
        // J40: the table shows it; deleting removes it
        val card = launch(ZyCardActivity::class.java)
        // The table's college tab is shown by default; the poll waits until its fragment has a
        // view.
        idleUntil { card.supportFragmentManager.fragments.any { it is ZyCardByCollegeFragment && it.view != null } }
        val tableFragment = card.supportFragmentManager.fragments.first { it is ZyCardByCollegeFragment }
        val table = tableFragment.requireView().findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { table.count() > 0 }
        // The table's first row must be the college added above.
        assertEquals(name, table.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString())
        // The same add/minus button in the table deletes the entry, and the list then empties.
        table.item(0).findViewById<ImageView>(R.id.iv_addorminus).performClick()
        idleUntil { table.count() == 0 }
    }

    /** J36: the screen made again (rotation): a filter reaches the tabs it shows */
    @Test
    fun j36_remade_filterReachesTheShownTabs() {
        // Login, province and batch list come before Session.vip, so the VIP status applies to
        // this logged-in session.
        Session.guest()
        Session.login()
        Session.province()
        provinceInfo()
        Session.vip()
        enterScore("700")
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(ZyByCollegeActivity::class.java).setup()
        controller.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_zy_college).currentItem = 2 // 保底: colleges at 700
        // The list must load before recreation, so the test covers restored tabs rather than tabs
        // still loading.
        collegeFragment(controller.get())
        // recreate() destroys and rebuilds the activity with its saved state, as a rotation does.
        val activity = controller.recreate().get()
        val list = collegeFragment(activity).requireView().findViewById<RecyclerView>(R.id.recycler_college)
        // The city names used to judge whether a college belongs to 河南.
        val henan = setOf("郑州", "开封", "洛阳", "新乡")
        val nodes = { (list.adapter as com.chad.library.adapter.base.BaseNodeAdapter).data.filterIsInstance<com.talratro.yxs.bean.vip.ZyCollegeNodeBean>() }
        // Colleges outside those cities must show first; otherwise the filter check below would
        // prove nothing.
        assertTrue(nodes().any { it.cityName !in henan })
        activity.findViewById<View>(R.id.fl_citys).performClick()
        val provinces = activity.findViewById<RecyclerView>(R.id.recycler_college_provinces)
        // The dropdown row is located by its text, not by a fixed position.
        provinces.item((provinces.adapter as ZyDropdownAdapter).data.indexOfFirst { it.txt == "河南" }).performClick()
        activity.findViewById<View>(R.id.tv_province_ok).performClick()
        // The filter has reached the rebuilt tab once every node's city is in the set.
        idleUntil { nodes().isNotEmpty() && nodes().all { it.cityName in henan } }
    }

    /** The load-more the user's pull fires (SmartRefreshLayout's listener as the screen set it). */
    private fun pullUp(refresh: SmartRefreshLayout) {
        // Reads the listener the screen registered and calls onLoadMore directly, as a pull-up
        // gesture would.
        val f = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (f.get(refresh) as com.scwang.smart.refresh.layout.listener.OnLoadMoreListener).onLoadMore(refresh)
    }

    @Test
    fun j36_vip_pagesOnWithoutPromo() {
        // Same setup order as the VIP test above, with score 700.
        Session.guest()
        Session.login()
        Session.province()
        provinceInfo()
        Session.vip()
        enterScore("700")
        val activity = launch(ZyByCollegeActivity::class.java)
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_zy_college)
        // Kept as the 上冲 page's fragment so its view can be watched as it is destroyed and remade.
        val chongCi = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0) // 上冲
        // True only while that page has a view whose count text has loaded.
        val shown = { chongCi.view?.findViewById<TextView>(R.id.tv_college_num)?.text?.startsWith("找到符合条件的院校") == true }
        idleUntil { shown() }
        pager.currentItem = 1 // 稳妥
        pager.currentItem = 2 // 保底: 上冲's view is destroyed
        idleUntil { chongCi.view == null }
        // Five rows means the VIP first page is full, so a next page can exist.
        val fragment = collegeFragment(activity, 5)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_college)
        assertEquals(View.GONE, fragment.requireView().findViewById<ImageView>(R.id.iv_openvip).visibility)
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // For a VIP user the promotion is hidden and load-more is on.
        assertTrue(refresh.isEnableLoadMore)
        val first = list.count()
        pullUp(refresh)
        // The count grows past the first page, so the next page is appended rather than replacing
        // the list.
        idleUntil { list.count() > first }
        // the province filter: the tapped row shows its tick at once; after 确定 only that province's colleges
        activity.findViewById<View>(R.id.fl_citys).performClick()
        val provinces = activity.findViewById<RecyclerView>(R.id.recycler_college_provinces)
        val henan = (provinces.adapter as com.talratro.yxs.ui.home.vip.ZyDropdownAdapter).data.indexOfFirst { it.txt == "河南" }
        provinces.item(henan).performClick()
        // Read before confirming, so this checks the tick appears on tap itself.
        val tick = provinces.item(henan).findViewById<TextView>(R.id.dropdown_item_text)
        assertEquals(activity.getColor(R.color.color_title), tick.currentTextColor)
        activity.findViewById<View>(R.id.tv_province_ok).performClick()
        val nodes = { (list.adapter as com.chad.library.adapter.base.BaseNodeAdapter).data.filterIsInstance<com.talratro.yxs.bean.vip.ZyCollegeNodeBean>() }
        // After confirming, every college shown is from the chosen province's cities.
        idleUntil { nodes().isNotEmpty() && nodes().all { it.cityName in setOf("郑州", "开封", "洛阳", "新乡") } }
        // back to 上冲: its page, made again, shows its list again
        pager.currentItem = 0
        // Returning two pages back rebuilds 上冲's view, which must load its list again.
        idleUntil { shown() }
        assertNotNull(chongCi.requireView().findViewById<RecyclerView>(R.id.recycler_college).adapter)
    }

    @Test
    fun j37_j40_ai_nonVipFirstPageAddAndPromo_thenInTheTableAiTab() {
        // A fresh non-VIP member with a profile, which the AI tool asks for.
        Session.guest()
        Session.login("13900000371")
        Session.province()
        profile()
        enterScore("560")
        val ai = launch(ZyByAiActivity::class.java)
        val list = ai.findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { list.count() > 0 }
        // Non-VIP users get at most one page of five colleges, and load-more is off.
        assertTrue(list.count() <= 5)
        assertTrue(ai.findViewById<TextView>(R.id.tv_college_num).text.startsWith("找到符合条件的院校"))
        assertTrue(!ai.findViewById<SmartRefreshLayout>(R.id.refresh_layout).isEnableLoadMore)
        list.item(0).findViewById<ImageView>(R.id.iv_addorminus).performClick()
        // The add has finished once the first item's flagAdd is set.
        idleUntil { (list.adapter as com.talratro.yxs.ui.home.vip.byai.ZyByAiAdapter).data[0].flagAdd }
        val name = list.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString()
        ai.findViewById<ImageView>(R.id.iv_openvip).performClick()
        assertEquals(VipIntroActivity::class.java.name, nextStarted(ai))
        // J40: the AI tab of the table shows it; deleting removes it
        val card = launch(ZyCardActivity::class.java)
        // Index 1 of the table's pager is the AI tab.
        card.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_zy_college).currentItem = 1
        idleUntil { card.supportFragmentManager.fragments.any { it is ZyCardByAiFragment && it.view != null } }
        // That tab's fragment is looked up only after its view exists.
        val table = card.supportFragmentManager.fragments.first { it is ZyCardByAiFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { table.count() > 0 }
        assertEquals(name, table.item(0).findViewById<TextView>(R.id.tv_college_name).text.toString())
        table.item(0).findViewById<ImageView>(R.id.iv_addorminus).performClick()
        // Deleting the only row empties the AI table.
        idleUntil { table.count() == 0 }
    }

    @Test
    fun j38_pickMajorThenCollegesByMajor() {
        // No Session.vip, so the colleges-by-major screen should show the promotion.
        Session.guest()
        Session.login("13900000381")
        Session.province()
        provinceInfo()
        enterScore("560")
        assertEquals(View.VISIBLE, pickMajorThenColleges().findViewById<ImageView>(R.id.iv_openvip).visibility)
    }

    /** J38's steps: a major found by keyword is picked, then the colleges by that major. */
    private fun pickMajorThenColleges(): ZyByMajorActivity {
        val pick = launch(ZyMajorRepoListActivity::class.java)
        // Typing the keyword triggers the major search; the poll waits for results.
        pick.findViewById<EditText>(R.id.et_serach).setText("软件")
        val query = pick.findViewById<RecyclerView>(R.id.recycler_query_major)
        idleUntil { query.count() > 0 }
        query.item(0).performClick()
        // Tapping a result adds it to the selected-majors list.
        assertEquals(1, pick.findViewById<RecyclerView>(R.id.recycler_select_major).count())
        pick.findViewById<TextView>(R.id.tv_ok).performClick()
        // Confirming starts the by-major screen; it is then launched here directly, because
        // Robolectric only records the start.
        assertEquals(ZyByMajorActivity::class.java.name, nextStarted(pick))
        val byMajor = launch(ZyByMajorActivity::class.java)
        // Non-empty count text marks the college list as loaded.
        idleUntil { byMajor.findViewById<TextView>(R.id.tv_college_num).text.isNotEmpty() }
        return byMajor
    }

    /** J37-J39 for a VIP: no open-VIP promotion or footer, and the lists page on. */
    @Test
    fun j37_j38_j39_vip_noGates() {
        Session.guest()
        Session.login()
        Session.province()
        provinceInfo()
        Session.vip()
        // Each VIP check below runs in this one session, so the gates must stay off across all
        // three tools.
        enterScore("700")       // the score the VIP account's first planning call locks (as j36_vip)
        val ai = launch(ZyByAiActivity::class.java)
        idleUntil { ai.findViewById<RecyclerView>(R.id.recycler_college).count() > 0 }
        assertEquals(View.GONE, ai.findViewById<ImageView>(R.id.iv_openvip).visibility)
        assertTrue(ai.findViewById<SmartRefreshLayout>(R.id.refresh_layout).isEnableLoadMore)
        assertEquals(View.GONE, pickMajorThenColleges().findViewById<ImageView>(R.id.iv_openvip).visibility)
        val scores = majorScores(launch(MajorScoreCollegeActivity::class.java))
        // VIP score lines carry no footer and no promotion.
        assertTrue(!(scores.findViewById<RecyclerView>(R.id.recycler_major).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).hasFooterLayout())
        assertEquals(View.GONE, scores.findViewById<ImageView>(R.id.iv_openvip).visibility)
    }

    /** J39's step: the first college's major score lines. */
    private fun majorScores(colleges: MajorScoreCollegeActivity): MajorScoreDetailsActivity {
        val list = colleges.findViewById<RecyclerView>(R.id.recycler_college)
        idleUntil { list.count() > 0 }
        list.item(0).performClick()
        // The recorded intent is reused so the details screen receives the college's extras.
        val intent = shadowOf(colleges).nextStartedActivity
        assertEquals(MajorScoreDetailsActivity::class.java.name, intent.component!!.className)
        val details = launch(MajorScoreDetailsActivity::class.java, intent)
        // More than one row means the score lines have loaded.
        idleUntil { details.findViewById<RecyclerView>(R.id.recycler_major).count() > 1 }
        return details
    }

    /** J39: VIP bought from the score lines (paysuccess): paging on and the promotion gone there */
    @Test
    fun j39_majorScores_vipBoughtHere_pagesOn() {
        // A member who has not paid, so the details screen should first show the promotion.
        Session.guest()
        Session.login("13900000393")
        Session.province()
        val details = majorScores(launch(MajorScoreCollegeActivity::class.java))
        assertEquals(View.VISIBLE, details.findViewById<ImageView>(R.id.iv_openvip).visibility)
        // The order is created the way the intro screen does it; its id goes to the pay screen.
        val orderId = PayFlow.createOrder()
        val pay = launch(VipPayActivity::class.java, Intent(details, VipPayActivity::class.java).putExtra("orderId", orderId))
        idleUntil { pay.findViewById<TextView>(R.id.tv_order_title).text.isNotEmpty() }
        // The agreement box must be ticked, or paying only shows a toast.
        pay.findViewById<android.widget.CheckBox>(R.id.cb_xieyi).performClick()
        PayFlow.tap(pay.findViewById<TextView>(R.id.tv_pay))
        // The server holding the pay type shows the app's pay request has reached it.
        idleUntil { TestServer.server.order(orderId)["payType"] == "2" }
        // The order is marked paid before WeChat's return, so the app's check finds it paid.
        TestServer.server.markPaid(orderId)
        PayFlow.wechatReturns()
        // The details screen drops its promotion without being relaunched, as the pay screen
        // finishes.
        idleUntil { pay.isFinishing && details.findViewById<ImageView>(R.id.iv_openvip).visibility == View.GONE }
        assertTrue(details.findViewById<SmartRefreshLayout>(R.id.refresh_layout).isEnableLoadMore)
    }

    @Test
    fun j39_majorScores_nonVipFooter() {
        Session.guest()
        Session.login("13900000391")
        Session.province()
        val details = majorScores(launch(MajorScoreCollegeActivity::class.java))
        val scores = details.findViewById<RecyclerView>(R.id.recycler_major)
        // The non-VIP score lines end with a footer and show the promotion.
        assertTrue((scores.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).hasFooterLayout())
        assertEquals(View.VISIBLE, details.findViewById<ImageView>(R.id.iv_openvip).visibility)
    }
}
