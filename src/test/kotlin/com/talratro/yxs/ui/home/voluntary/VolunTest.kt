/*
 * Drives the application-form screens under Robolectric, building one activity at a time from the
 * intent the previous screen started, then clicking views and checking extras, toasts and list
 * contents. The helpers chain into each other: province taps a province row, user opens
 * VolunUserActivity with that intent and fills it, and pickSubject chooses the subject in its
 * dialog. Results never travel back on their own, so the test hands each child's resultIntent to
 * its parent with receiveResult, innermost screen first. The full-flow test ends by polling the
 * order list and reading the stored paper back from TestServer.
 */
package com.talratro.yxs.ui.home.voluntary

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talratro.yxs.testing.TestServer
import com.talratro.yxs.ui.home.voluntary.adapter.VolunCollegeAdapter
import com.talratro.yxs.ui.home.voluntary.adapter.major.VolunMajorAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.testing.item
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import com.talratro.yxs.ui.mine.order.viewmodel.OrderViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.talratro.lib_common.base.NetState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VolunTest {

    /**
     * Waits until the row at position has a view holder, clicks it, and returns the intent the
     * activity started; nextStartedActivity takes that record off the queue, so a later call sees
     * only later starts.
     */
    private fun tapItem(activity: Activity, recyclerId: Int, position: Int): Intent {
        val list = activity.findViewById<RecyclerView>(recyclerId)
        // Rows are bound after the adapter is set, so clicking before a holder exists would reach
        // a row that is not there yet.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.item(position).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** VolunProvinceActivity's tap on the province at [position]: the intent it starts VolunUserActivity with. */
    private fun province(position: Int = 0): Intent =
        tapItem(Robolectric.buildActivity(VolunProvinceActivity::class.java).setup().get(), R.id.recycler_province, position)

    /**
     * Opens the subject dialog from tv_subject and always picks its first row, once that row is
     * bound.
     */
    private fun pickSubject(user: Activity) {
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_subject))
        val dialog = ShadowDialog.getLatestDialog()
        val subjects = dialog.findViewById<RecyclerView>(R.id.recycler_dialog)
        idleUntil { subjects.findViewHolderForAdapterPosition(0) != null }
        subjects.item(0).performClick()
    }

    /**
     * The score is left empty so each test types its own, or none; nickname, phone and subject are
     * always filled.
     */
    private fun user(): VolunUserActivity {
        val user = Robolectric.buildActivity(VolunUserActivity::class.java, province()).setup().get()
        user.findViewById<EditText>(R.id.et_nickname).setText("王五")
        user.findViewById<EditText>(R.id.et_phone).setText("13900146001")
        pickSubject(user)
        return user
    }

    /** J46: intro (free uses shown) -> province -> applicant -> batch -> paper with a college and reordered majors (change screen) -> a 志愿检测 order. */
    @Test
    fun applicationFormIsSubmitted() {
        // A separate phone per test keeps each account's orders and free uses apart on the shared
        // server.
        Session.login("13900146001")
        val intro = Robolectric.buildActivity(VolunIntroActivity::class.java).setup().get()
        // The button label carries the free-use count, so the wait ends only once that count (3)
        // has loaded.
        idleUntil { intro.findViewById<TextView>(R.id.tv_go).text.toString() == "志愿检测(还可免费使用3次)" }
        // The latest dialog's yes button is confirmed before tv_go is tapped.
        PayFlow.tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_tips_yes))
        PayFlow.tap(intro.findViewById<TextView>(R.id.tv_go))
        // Only the target class is checked here; user() runs the province step again on its own.
        assertEquals(VolunProvinceActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)

        val user = user()
        user.findViewById<EditText>(R.id.et_score).setText("600")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        val batchIntent = shadowOf(user).nextStartedActivity
        // The typed text arrives as an Int extra; the default 0 makes a missing extra fail the
        // check.
        assertEquals(600, batchIntent.getIntExtra("score", 0))
        val batch = Robolectric.buildActivity(VolunBatchActivity::class.java, batchIntent).setup().get()
        val paperIntent = tapItem(batch, R.id.recycler_batch, 0)
        // The first batch row of the server's data gives six choices.
        assertEquals(6, paperIntent.getIntExtra("batchNum", 0))
        val paper = Robolectric.buildActivity(VolunPaperActivity::class.java, paperIntent).setup().get()
        // Rows cannot be tapped until the paper's adapter is set.
        idleUntil { paper.findViewById<RecyclerView>(R.id.recycler_paper).adapter != null }

        // the first choice (row 1, under the header): a college, then two majors, the second moved up
        val toCollege = tapItem(paper, R.id.recycler_paper, 1)
        // The first college's name is kept so it can be matched on the change screen and in the
        // stored order.
        val college = Robolectric.buildActivity(VolunCollegeActivity::class.java, toCollege).setup().get()
        val collegeName = (college.findViewById<RecyclerView>(R.id.recycler_college).also { list -> idleUntil { (list.adapter?.itemCount ?: 0) > 0 } }
            .adapter as VolunCollegeAdapter).data[0].enrollName
        val toMajor = tapItem(college, R.id.recycler_college, 0)
        val major = Robolectric.buildActivity(VolunMajorActivity::class.java, toMajor).setup().get()
        val majors = major.findViewById<RecyclerView>(R.id.recycler_major)
        // More than three rows are needed because the second click reaches row 3.
        idleUntil { (majors.adapter?.itemCount ?: 0) > 3 }
        val majorAdapter = majors.adapter as VolunMajorAdapter
        repeat(2) {                                           // the first unselected major joins the choice
            // The row index grows with the picks: with none picked it is 0 + 2 = 2, with one
            // picked 1 + 2 = 3, so picked majors sit ahead of unpicked ones after two leading
            // rows.
            majors.item(majorAdapter.selectList.size + 2).findViewById<View>(R.id.ll_item).performClick()
        }
        // The order before the drag, to compare with after it.
        val picked = majorAdapter.selectList.map { it.majorName }
        // Measuring and laying out give the list a size, so holders exist for rows 1 and 2; an
        // unlaid list returns no holder.
        majors.measure(0, 0); majors.layout(0, 0, 1080, 10000)
        // onMove is called directly to drag row 2 onto row 1; with exactly two picks this swaps
        // them, which is why the expected order is the reverse.
        major.RecyclerItemTouchHelperCallback().onMove(majors, majors.findViewHolderForAdapterPosition(2)!!, majors.findViewHolderForAdapterPosition(1)!!)
        assertEquals(picked.reversed(), majorAdapter.selectList.map { it.majorName })
        major.rightTitleText.performClick()                   // (2/5)保存
        // College receives the major screen's result before its own resultIntent is read, so the
        // paper gets what college set after that.
        shadowOf(college).receiveResult(toMajor, Activity.RESULT_OK, shadowOf(major).resultIntent)
        shadowOf(paper).receiveResult(toCollege, Activity.RESULT_OK, shadowOf(college).resultIntent)
        // the filled choice opens the change screen, which hands it back unchanged
        val toChange = tapItem(paper, R.id.recycler_paper, 1)
        assertEquals(VolunPaperChangeActivity::class.java.name, toChange.component!!.className)
        val change = Robolectric.buildActivity(VolunPaperChangeActivity::class.java, toChange).setup().get()
        assertEquals(collegeName, change.findViewById<TextView>(R.id.tv_college_name).text.toString())
        // The change screen lists the two picked majors in a BaseQuickAdapter whose footer holds
        // the confirm view.
        val changeMajors = change.findViewById<RecyclerView>(R.id.recycler_major).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(2, changeMajors.data.size)
        changeMajors.footerLayout!!.getChildAt(0).performClick()       // the footer confirms
        shadowOf(paper).receiveResult(toChange, Activity.RESULT_OK, shadowOf(change).resultIntent)
        // Submitting with the single filled choice should end in the success toast.
        PayFlow.tap(paper.findViewById<TextView>(R.id.tv_submit))
        idleUntil { ShadowToast.showedToast("提交成功") }

        // The order may show up after the toast, so up to 20 loads are made 100 ms apart, about
        // two seconds in all; each uses a fresh view model so mState starts null and the wait is
        // for that load alone.
        var orderList: List<com.talratro.yxs.bean.order.OrderListBean> = emptyList()
        for (attempt in 1..20) {
            val orders = OrderViewModel()
            orders.loadOrderList("1")
            idleUntil { orders.mState.value != null }
            orderList = orders.orderListLiveData.value.orEmpty()
            if (orderList.isNotEmpty()) break
            Thread.sleep(100)
        }
        // Exactly one order, with that title.
        assertEquals(listOf("志愿检测"), orderList.map { it.orderTitle })
        @Suppress("UNCHECKED_CAST")
        val first = (TestServer.server.order(orderList[0].orderId)["paper"] as Map<String, Any?>)["collegeList"].let { (it as List<Map<String, Any?>>)[0] }
        assertEquals(collegeName, first["enrollName"])
        // The stored majors keep the dragged order.
        @Suppress("UNCHECKED_CAST")
        assertEquals(picked.reversed(), (first["majorList"] as List<Map<String, Any?>>).map { it["majorName"] })
    }

    /** The score follows the field also when digits are deleted (it used to keep the old score); a score too long for a number is refused. */
    @Test
    fun deletedScoreIsNotKept() {
        // Typing 600 and then clearing the field must leave no score behind: the empty field is
        // refused with the score toast and nothing is started.
        Session.login("13900146002")
        val user = user()
        user.findViewById<EditText>(R.id.et_score).setText("600")
        user.findViewById<EditText>(R.id.et_score).setText("")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        assertEquals("请输入正确的高考分数", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(user).nextStartedActivity)
        // Eleven digits do not fit an Int, so this too gets the score toast and starts nothing.
        user.findViewById<EditText>(R.id.et_score).setText("99999999999")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        assertEquals("请输入正确的高考分数", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(user).nextStartedActivity)
    }

    /** A 30-choice batch numbers its rows in Chinese: a round ten reads 一十/三十 (it used to end in 零). */
    @Test
    fun roundChoiceNumbersReadRight() {
        // The server is only touched before the activity starts; nothing of it is used here.
        TestServer.server
        // batchNum is given directly, so 30 rows of choices follow the header.
        val paper = Robolectric.buildActivity(VolunPaperActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VolunPaperActivity::class.java).putExtra("batchNum", 30)).setup().get()
        val rows = paper.findViewById<RecyclerView>(R.id.recycler_paper)
        // Row 0 is the header, so row n is choice n: rows 9, 10, 11 and 30 read 九, 一十, 一十一 and 三十.
        assertEquals(listOf("志愿九", "志愿一十", "志愿一十一", "志愿三十"),
            listOf(9, 10, 11, 30).map { rows.item(it).findViewById<TextView>(R.id.tv_position).text.toString() })
    }

    /** The subject picked last enables 下一步; another province (handed back to this screen) asks for the subject again. */
    @Test
    fun subjectPickedLastThenAnotherProvince() {
        Session.login("13900146003")
        // The controller is kept so a new intent can later reach the same activity.
        val controller = Robolectric.buildActivity(VolunUserActivity::class.java, province()).setup()
        val user = controller.get()
        user.findViewById<EditText>(R.id.et_nickname).setText("赵六")
        user.findViewById<EditText>(R.id.et_phone).setText("13900146003")
        user.findViewById<EditText>(R.id.et_score).setText("600")
        pickSubject(user)
        // isSelected is how tv_next shows it is enabled.
        assertTrue(user.findViewById<TextView>(R.id.tv_next).isSelected)
        // Delivers the second province's intent to the open screen rather than starting a new one.
        controller.newIntent(province(1))
        assertEquals("山东", user.findViewById<TextView>(R.id.tv_area).text.toString())
        // A new province clears the subject and disables tv_next again.
        assertEquals("", user.findViewById<TextView>(R.id.tv_subject).text.toString())
        assertFalse(user.findViewById<TextView>(R.id.tv_next).isSelected)
    }

    /** J46 colleges: the typed name stays the filter when the list loads again (the error page's retry). */
    @Test
    fun collegeSearchKeepsItsName() {
        TestServer.server
        // The extras are set directly, with no screens before this one.
        val intent = Intent().putExtra("provinceId", "41").putExtra("batchCode", "1").putExtra("subjectCode", "1")
        val college = Robolectric.buildActivity(VolunCollegeActivity::class.java, intent).setup().get()
        val list = college.findViewById<RecyclerView>(R.id.recycler_college)
        // Unfiltered the list holds 8 colleges; typing 河南 narrows it to 3.
        idleUntil { list.adapter?.itemCount == 8 }
        college.findViewById<EditText>(R.id.et_college).setText("河南")
        idleUntil { list.adapter?.itemCount == 3 }
        // The error page is shown by hand and its view clicked, which reloads the list; after the
        // reload the filter still yields 3.
        college.state!!.showError()
        college.state!!.stateView(NetState.showError)!!.performClick()
        idleUntil { college.state!!.status == NetState.showContent }
        assertEquals(3, list.adapter!!.itemCount)
    }
}
