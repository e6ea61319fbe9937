package com.talratro.yxs.ui.home.voluntary

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.testing.Session
import com.talratro.yxs.testing.idleUntil
import com.talratro.yxs.ui.home.vip.pay.PayFlow
import com.talratro.yxs.ui.mine.order.viewmodel.OrderViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VolunTest {

    private fun tapItem(activity: Activity, recyclerId: Int, position: Int): Intent {
        val list = activity.findViewById<RecyclerView>(recyclerId)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    private fun user(): VolunUserActivity {
        val province = Robolectric.buildActivity(VolunProvinceActivity::class.java).setup().get()
        val user = Robolectric.buildActivity(VolunUserActivity::class.java, tapItem(province, R.id.recycler_province, 0)).setup().get()
        user.findViewById<EditText>(R.id.et_nickname).setText("王五")
        user.findViewById<EditText>(R.id.et_phone).setText("13900146001")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_subject))
        val dialog = ShadowDialog.getLatestDialog()
        val subjects = dialog.findViewById<RecyclerView>(R.id.recycler_dialog)
        idleUntil { subjects.findViewHolderForAdapterPosition(0) != null }
        subjects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return user
    }

    /** J46: intro (free uses shown) -> province -> applicant -> batch -> paper; submitting stores a 志愿检测 order. */
    @Test
    fun applicationFormIsSubmitted() {
        Session.login("13900146001")
        val intro = Robolectric.buildActivity(VolunIntroActivity::class.java).setup().get()
        idleUntil { intro.findViewById<TextView>(R.id.tv_go).text.toString() == "志愿检测(还可免费使用3次)" }
        PayFlow.tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_tips_yes))
        PayFlow.tap(intro.findViewById<TextView>(R.id.tv_go))
        assertEquals(VolunProvinceActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)

        val user = user()
        user.findViewById<EditText>(R.id.et_score).setText("600")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        val batchIntent = shadowOf(user).nextStartedActivity
        assertEquals(600, batchIntent.getIntExtra("score", 0))
        val batch = Robolectric.buildActivity(VolunBatchActivity::class.java, batchIntent).setup().get()
        val paperIntent = tapItem(batch, R.id.recycler_batch, 0)
        assertEquals(6, paperIntent.getIntExtra("batchNum", 0))
        val paper = Robolectric.buildActivity(VolunPaperActivity::class.java, paperIntent).setup().get()
        idleUntil { paper.findViewById<RecyclerView>(R.id.recycler_paper).adapter != null }
        PayFlow.tap(paper.findViewById<TextView>(R.id.tv_submit))

        var titles: List<String> = emptyList()
        for (attempt in 1..20) {
            val orders = OrderViewModel()
            orders.loadOrderList("1")
            idleUntil { orders.mState.value != null }
            titles = orders.orderListLiveData.value.orEmpty().map { it.orderTitle }
            if (titles.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf("志愿检测"), titles)
    }

    /** The score follows the field also when digits are deleted (it used to keep the old score). */
    @Test
    fun deletedScoreIsNotKept() {
        Session.login("13900146002")
        val user = user()
        user.findViewById<EditText>(R.id.et_score).setText("600")
        user.findViewById<EditText>(R.id.et_score).setText("")
        PayFlow.tap(user.findViewById<TextView>(R.id.tv_next))
        assertEquals("请输入正确的高考分数", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(user).nextStartedActivity)
    }
}
