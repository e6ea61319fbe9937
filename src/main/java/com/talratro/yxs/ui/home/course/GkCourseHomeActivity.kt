/*
 * Course home screen with a header image, a pay button and a tab bar that swaps between an info
 * fragment and a list fragment. GkCourseViewModel loads the course data. Its LiveData sets the
 * header image and shows or hides the pay button. It also reports errors and network state.
 * Tapping pay asks the view model for an order, and the order that comes back opens the payment
 * screen. A "coures_pay_success" channel message then reloads the course data, so the pay button
 * can update.
 */
package com.talratro.yxs.ui.home.course

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.drake.channel.receiveTag
import app.ids.ViewIds
import app.util.NetStateHandler
import app.util.clickWithTrigger
import app.ui.drawables.utils.image.ImageLoader
import com.google.android.material.tabs.TabLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.course.viewmodel.GkCourseViewModel

class GkCourseHomeActivity : BaseVMActivity() {

  lateinit var viewmodel: GkCourseViewModel
  override fun getLayout(): Int {
    return R.layout.activity_gk_course_home
  }

  /**
   * Each selection builds a new fragment, so switching tabs does not keep a fragment's earlier
   * state. Reselecting a tab does nothing.
   */
  fun initTabListener() {
    findViewById<TabLayout>(ViewIds.tab_course).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
      override fun onTabSelected(tab: TabLayout.Tab?) {
        when(tab?.position){
          0 -> {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.fl_course,GkCourseInfoFragment())
            beginTransaction.commit()
          }
          1 -> {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.fl_course,GkCourseListFragment())
            beginTransaction.commit()
          }
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

    })
  }

  override fun init(savedInstanceState: Bundle?) {
    initTitleBar(findViewById<Toolbar>(ViewIds.toolbar), "名师讲志愿")
    viewmodel = ViewModelProvider(this).get(GkCourseViewModel::class.java)
    // Errors are both shown as a toast and passed to onError.
    viewmodel.mException.observe(this) {
      this.toastMessage(it)
      this.onError(it)
    }
    // The state layout is updated only when state is non-null.
    viewmodel.mState.observe(this){
      it.let { netState ->
        state?.let { stateLayout -> NetStateHandler.updateState(netState, stateLayout) }
      }
    }

    // The data load starts before the tab listener and first fragment are set up. The results
    // arrive through the observers registered in this method.
    viewmodel.loadGkCourseList()
    initTabListener()

    // The first tab is selected from the start, so onTabSelected does not fire for it. This shows
    // its fragment directly.
    val beginTransaction = supportFragmentManager.beginTransaction()
    beginTransaction.replace(R.id.fl_course,GkCourseInfoFragment())
    beginTransaction.commit()

    viewmodel.videoLiveData.observe(this) {
      ImageLoader.loadImage(this, it.imageUrl, findViewById<ImageView>(ViewIds.iv_top))
    }

    viewmodel.videoFlagLiveData.observe(this){
      // Only the exact string "1" hides the pay button. Any other value, including an empty one,
      // shows it.
      if (it == "1"){
        findViewById<TextView>(ViewIds.tv_pay).isVisible = false
      }else {
        findViewById<TextView>(ViewIds.tv_pay).isVisible = true
      }

    }
    findViewById<TextView>(ViewIds.tv_pay).clickWithTrigger {
      // The order request passes a fixed product code. The result comes back through
      // orderLiveData, not here.
      viewmodel.createOrder("TP000007")
    }

    viewmodel.orderLiveData.observe(this){
      val intent = Intent(this, CourseOrderPayActivity::class.java)
      intent.putExtra("orderId",it.orderId)
      startActivity(intent)
    }
    // The tag must match the sender's string exactly, spelling included, or the reload never runs.
    receiveTag("coures_pay_success"){
      viewmodel.loadGkCourseList()
    }
  }

}
