/*
 * Shows one college's detail page. The college id comes from the intent, and the state layout's
 * refresh action asks the view model to load details. When details arrive, the observer fills the
 * header, an optional intro video and three tabbed fragments. A collapsing app-bar listener
 * switches the status bar, toolbar icon and title between the expanded and collapsed looks.
 * Lifecycle and back-press hooks pass through to the global Jzvd player.
 */
package com.talratro.yxs.ui.home.single.college

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.jzvd.Jzvd

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.college.adapter.CollegeTypeAdapter
import com.talratro.yxs.ui.home.single.college.fragment.SingleCollegeDetailsInfoFragment
import com.talratro.yxs.ui.home.single.college.fragment.SingleCollegeDetailsPlanFragment
import com.talratro.yxs.ui.home.single.college.fragment.SingleCollegeDetailsZszcFragment
import com.talratro.yxs.ui.home.single.college.viewmodel.SingleCollegeDetailsViewModel
import cn.jzvd.JZMediaSystem

import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.util.NetStateHandler
import app.ui.drawables.utils.image.ImageLoader
import app.core.main.util.StatusBarUtils

import kotlinx.android.synthetic.main.activity_single_college_details.*

/**
 * 大学详情页
 */
class SingleCollegeDetailsActivity : BaseVMActivity() {

    // Assigned in init before the refresh callback that reads it is registered.
    private lateinit var viewModel:SingleCollegeDetailsViewModel

    // Null when the intent has no "collegeId" extra; the refresh callback then throws on the
    // non-null assertion.
    private var collegeId:String? = null
    // Titles are indexed by pager position, so their order must match the order fragments are
    // added: info, rules, plan.
    private val tabTitles = arrayOf("学校概况", "招生章程", "招生计划")
    // Filled inside the details observer and read by the pager adapter's getCount and getItem.
    private val fragments = ArrayList<BaseVMFragment>()
    override fun init(savedInstanceState: Bundle?) {
        val model = ViewModelProvider(this).get(SingleCollegeDetailsViewModel::class.java)
        // Errors are shown as a toast and then passed to onError.
        model.mException.observe(this, Observer {
            toastMessage(it)
            onError(it)
        })
        model.mState.observe(this, Observer {
            // `state` is null until it is bound below, so any state emitted earlier is skipped.
            state?.let { stateLayout -> NetStateHandler.updateState(it, stateLayout) }
        })
        viewModel = model
        //初始化
        collegeId = intent.getStringExtra("collegeId")
        initTitleBar(toolbar, "")
        // The header starts expanded, so the centred title stays hidden until the listener reports
        // COLLAPSED.
        centerTitleText.visibility = View.INVISIBLE
        toolbar.setNavigationIcon(R.drawable.ic_back_white)

        //显示空布局、错误布局等
        state = StateLayoutBinder.bind(coordinator_content)
        // Refresh reloads details for the same collegeId.
        state!!.onRefresh { viewModel.loadDetails(collegeId!!) }
        state!!.showLoading()


        viewModel.details.observe(this, Observer {
            //绑定学校信息数据
            val collegeInfo = it.collegeInfo
            ImageLoader.loadImage(this, collegeInfo.badge, iv_college_badge)
            ImageLoader.loadImage(this, collegeInfo.backgroundUrl, iv_college_pic)
            tv_college_name.text = collegeInfo.collegeName
            tv_college_city.text = collegeInfo.cityName
            centerTitleText.text = collegeInfo.collegeName
            tag_college.layoutManager = FlexboxLayoutManager(this)
            val list  = ArrayList<String>()
            // Tags appear in this order: public/private flag, education level, then every feature.
            list.add(collegeInfo.isPublic)
            list.add(collegeInfo.eduLevel)
            list.addAll(collegeInfo.collegeFeatures)
            tag_college.adapter = CollegeTypeAdapter(list)
            //添加视频播放Intro
            if (collegeInfo.videoUrl == null) fl_video.visibility = View.GONE else{
                fl_video.visibility = View.VISIBLE
                jzvd_video.widthRatio = 16
                jzvd_video.heightRatio = 9
                // These Jzvd settings are static, so they apply to every player in the process,
                // not only this one.
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Jzvd.SAVE_PROGRESS = false//不保存播放进度
                jzvd_video.widthRatio = 16
                jzvd_video.heightRatio = 9
                //使用IJkPlayer
                jzvd_video.setUp(collegeInfo.videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaSystem::class.java)
                ImageLoader.loadImage(this, collegeInfo.imageUrl, jzvd_video.posterImageView)

            }
            //添加Fragment
            fragments.add(SingleCollegeDetailsInfoFragment.newInstance(collegeInfo.introduction))
            fragments.add(SingleCollegeDetailsZszcFragment.newInstance(it.ruleList))
            fragments.add(SingleCollegeDetailsPlanFragment.newInstance(it.planData))
            // With this behaviour only the visible page's fragment reaches RESUMED; the others
            // stop at STARTED.
            vp_college.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return tabTitles[position]
                }
            }
            //Fragment缓存设为3张
            vp_college.offscreenPageLimit = 3
            // Tab labels come from getPageTitle.
            tab_menu.setupWithViewPager(vp_college)
            // Opens on index 1, the 招生章程 tab, rather than the first tab.
            vp_college.currentItem = 1
        })

        //Activity折叠头部状态监听
        appbar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: OffsetState) {
                // Expanded: white back icon and hidden title over the header image; collapsed:
                // black icon and visible title. IDLE changes nothing.
                if (state == OffsetState.EXPANDED) {
                    StatusBarUtils.setDarkMode(this@SingleCollegeDetailsActivity)
                    centerTitleText.visibility = View.INVISIBLE
                    toolbar.setNavigationIcon(R.drawable.ic_back_white)
                } else if (state == OffsetState.COLLAPSED) {
                    StatusBarUtils.setLightMode(this@SingleCollegeDetailsActivity)
                    centerTitleText.visibility = View.VISIBLE
                    toolbar.setNavigationIcon(R.drawable.ic_back_black)
                    //AppBar折叠的时候就暂停视频
                    Jzvd.goOnPlayOnPause()
                }
            }
        })
    }

    override fun initStatusBar() {
        // Makes the status bar transparent, then pads the toolbar so it is not drawn under the
        // status bar.
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setToolbarPadding(this, toolbar)
    }

    override fun getLayout(): Int= R.layout.activity_single_college_details

    override fun onBackPressedSupport() {
        // When Jzvd handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so no player keeps running once the page is gone.
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback when the page leaves the foreground; onResume continues it.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    /**
     * 抽象Appbar监听器
     */
    abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {
        /**
         * IDLE means the header is partly scrolled, between fully open and fully closed.
         */
        enum class OffsetState { EXPANDED, COLLAPSED, IDLE }

        /**
         * Starting at IDLE means the first offset of 0 fires EXPANDED.
         */
        private var currentState = OffsetState.IDLE

        /**
         * Fires onStateChanged only when the state changes. Example with totalScrollRange 300:
         * offset 0 gives EXPANDED, -120 gives IDLE, and -300 gives COLLAPSED; a repeated -300
         * fires nothing.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            currentState = if (verticalOffset == 0) {
                if (currentState != OffsetState.EXPANDED) onStateChanged(appBarLayout, OffsetState.EXPANDED)
                OffsetState.EXPANDED
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (currentState != OffsetState.COLLAPSED) onStateChanged(appBarLayout, OffsetState.COLLAPSED)
                OffsetState.COLLAPSED
            } else {
                if (currentState != OffsetState.IDLE) onStateChanged(appBarLayout, OffsetState.IDLE)
                OffsetState.IDLE
            }
        }

        /**
         * @param appBarLayout AppBar
         * @param state 回调状态
         */
        abstract fun onStateChanged(appBarLayout: AppBarLayout, state: OffsetState)
    }
}
