/*
 * Runs the home screen: it wires two fragment-scoped view models to shared error and network-state
 * observers, wraps the pull-to-refresh layout in a state layout shown first in loading mode, and
 * builds a separately inflated header (banner plus shortcut entries) and footer. The header and
 * footer are attached to the list adapter only when the first list of home types arrives, and
 * later emissions just replace the list. Banner data and the province name arrive through LiveData
 * observers. Pull-to-refresh, the state layout's refresh block and the "loginSuccess" and
 * "update_enrollArea" tags each scroll the list to the top and either reload data or show loading.
 * init must create the view models and the header before any observer fires.
 */
package com.talratro.yxs.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.BannerBean
import com.talratro.yxs.bean.home.HomeTypeBean
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.ui.common.banner.BannerAdapter
import com.talratro.yxs.ui.common.banner.NetViewHolder
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.batchline.BatchlineDetailsActivity
import com.talratro.yxs.ui.home.biunique.BiunIntroActivity
import com.talratro.yxs.ui.home.college.CollegeDetailsActivity
import com.talratro.yxs.ui.home.college.CollegeListActivity
import com.talratro.yxs.ui.home.collegerank.CollegeRankActivity
import com.talratro.yxs.ui.home.course.GkCourseHomeActivity
import com.talratro.yxs.ui.home.enrollplan.EnrollplanCollegeActivity
import com.talratro.yxs.ui.home.enrollscore.EnrollscoreCollegeActivity
import com.talratro.yxs.ui.home.lqgl.LqglActivity
import com.talratro.yxs.ui.home.major.MajorRepoListActivity
import com.talratro.yxs.ui.home.scorepart.ScorepartActivity
import com.talratro.yxs.ui.home.serach.HomeSerachActivity
import com.talratro.yxs.ui.home.vip.home.VipHomeActivity
import com.talratro.yxs.ui.home.znxx.ZnxxActivity
import com.talratro.yxs.ui.login.LoginActivity
import com.talratro.yxs.ui.login.SubmitUserInfoActivity
import com.talratro.yxs.ui.main.UpdateClickViewModel
import com.talratro.yxs.ui.main.home.adapter.HomeAdapter
import com.talratro.yxs.ui.mycareerquiz.MyCareerQuizHomeActivity
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.core.main.prefs.PreferenceDelegate
import app.util.clickWithTrigger
import com.drake.channel.receiveTag
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HomeFragment : BaseVMFragment() {
    internal lateinit var mHomeViewModel: HomeViewModel
    internal lateinit var updateClickViewModel: UpdateClickViewModel
    /**
     * Stays null until the first home-types emission creates the adapter, so that emission and any
     * later one can be told apart by whether the list has an adapter.
     */
    internal var homeAdapter: HomeAdapter? = null
    /**
     * Taken from the inflated header in initHeader; banner clicks and the pause and resume loop
     * control go through it null-safely.
     */
    internal var bannerPager: BannerViewPager<BannerBean, NetViewHolder>? = null
    /**
     * Inflated with no parent, so it appears only once added to the adapter; it must exist before
     * the first home-types emission, or the lateinit read there throws.
     */
    internal lateinit var viewHeader: View
    internal lateinit var viewFooter: View
    /**
     * Built right after viewHeader is inflated, because its fields look up views in viewHeader as
     * soon as it is constructed.
     */
    lateinit var headerHolder: HeaderHolder
    /**
     * Backed by the "userData" preference key, with a fresh AuthTokenBean as the default value;
     * openUserPage branches on it.
     */
    val userInfo: AuthTokenBean by PreferenceDelegate("userData", AuthTokenBean())

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The order matters: the view models come first because the refresh block, the observers and
     * the header click handlers all use them, and the header and footer are built before the
     * home-types observer, which adds them.
     */
    override fun init(savedInstanceState: Bundle?) {
        mHomeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        mHomeViewModel.mException.observe(this, FragmentErrorObserver(this))

        mHomeViewModel.mState.observe(this, FragmentNetStateObserver(this))

        updateClickViewModel = ViewModelProvider(this)[UpdateClickViewModel::class.java]
        updateClickViewModel.mException.observe(this, FragmentErrorObserver(this))
        updateClickViewModel.mState.observe(this, FragmentNetStateObserver(this))

        val tvProvince = requireView().findViewById<TextView>(R.id.tv_province)!!
        // Sets the initial province text; the "update_enrollArea" tag handler in initListener
        // rewrites it later.
        tvProvince.text = mHomeViewModel.provinceName


        // The refresh block stops any running pull-refresh or load-more animation, scrolls to the
        // top and reloads both the home data and the extra data, which pull-to-refresh alone does
        // not.
        state = StateLayoutBinder.bind(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home))
        state!!.apply {
            onRefresh {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home).finishLoadMore()
                requireView().findViewById<RecyclerView>(R.id.recycler_home).smoothScrollToPosition(0)
                mHomeViewModel.loadHomeData()
                mHomeViewModel.loadExtraData()
            }
            showLoading()
        }

        initHeader()
        initFooter()

        // Observed with the activity as lifecycle owner, so the observer follows the activity's
        // lifecycle, not the fragment's.
        mHomeViewModel.homeTypes.observe(requireActivity(), object : Observer<List<HomeTypeBean>> {
            override fun onChanged(types: List<HomeTypeBean>) {
                // With no adapter yet, this is the first emission: it sets the layout manager,
                // builds the adapter around the list and adds the header and footer once. After
                // that, setList swaps the data and keeps the header and footer already attached.
                if (requireView().findViewById<RecyclerView>(R.id.recycler_home)!!.adapter == null) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_home)!!.layoutManager = LinearLayoutManager(requireActivity())
                    homeAdapter = HomeAdapter(types as MutableList<HomeTypeBean>, updateClickViewModel)
                    requireView().findViewById<RecyclerView>(R.id.recycler_home)!!.adapter = homeAdapter
                    homeAdapter?.addHeaderView(viewHeader)
                    homeAdapter?.addFooterView(viewFooter)
                } else {
                    homeAdapter?.setList(types as MutableList<HomeTypeBean>)
                }
            }
        })

        mHomeViewModel.banners.observe(requireActivity(), object : Observer<List<BannerBean>> {
            override fun onChanged(banners: List<BannerBean>) {
                // Feeds the pager set up and created in initHeader; it does nothing if the header
                // has no banner view.
                bannerPager?.refreshData(banners)
            }
        })
        mHomeViewModel.provinceNameData.observe(requireActivity(), ProvinceObserver(mHomeViewModel, this))


        initListener()

        // Reset the list after a successful login
        receiveTag("loginSuccess") {
            scrollToTopAndReset()
        }
    }

    /**
     * Picks a destination from the stored user: userType 0 opens login with a bottom-up animation.
     * Any other value, or a null userType (which never equals 0), opens SubmitUserInfoActivity
     * when infoFlag is true and the course home when it is false.
     */
    internal fun openUserPage() {
        if (userInfo.user.userType?.toInt() == 0) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.translate_dialog_in_from_bottom_to_top, R.anim.fake_anim)
        } else {
            if (userInfo.user.infoFlag) {
                startActivity(Intent(activity, SubmitUserInfoActivity::class.java))
            } else {
                startActivity(Intent(requireActivity(), GkCourseHomeActivity::class.java))
            }
        }
    }

    /**
     * An inner class so that its property initializers can read viewHeader. Each view is looked up
     * once, when initHeader constructs it.
     */
    inner class HeaderHolder {
        val znxxLayout = viewHeader.findViewById<LinearLayout>(R.id.ll_znxx)
        val zymnLayout = viewHeader.findViewById<LinearLayout>(R.id.ll_zymn)
        val zdxText = viewHeader.findViewById<TextView>(R.id.tv_zdx)
        val czyText = viewHeader.findViewById<TextView>(R.id.tv_czy)
        val zycpText = viewHeader.findViewById<TextView>(R.id.tv_zycp)
        val ddzsText = viewHeader.findViewById<TextView>(R.id.tv_ddzs)
        val wccxText = viewHeader.findViewById<TextView>(R.id.tv_wccx)
        val lqfsText = viewHeader.findViewById<TextView>(R.id.tv_lqfs)
        val pcxText = viewHeader.findViewById<TextView>(R.id.tv_pcx)
        val zsjhText = viewHeader.findViewById<TextView>(R.id.tv_zsjh)

        val znbzyLayout = viewHeader.findViewById<FrameLayout>(R.id.fl_znbzy)
        val gkdjtLayout = viewHeader.findViewById<FrameLayout>(R.id.fl_gkdjt)
        val zjydyLayout = viewHeader.findViewById<FrameLayout>(R.id.fl_zjydy)
    }

    /**
     * Inflated without a parent; it is shown only after the home-types observer adds it as the
     * adapter's footer.
     */
    fun initFooter() {
        viewFooter = LayoutInflater.from(requireActivity()).inflate(R.layout.view_home_footer, null)
    }

    fun initHeader() {
        viewHeader = LayoutInflater.from(requireActivity()).inflate(R.layout.view_home_header, null)
        headerHolder = HeaderHolder()

        // Pages change every 6000 ms with an 800 ms scroll and 6 dp rounded corners. The indicator
        // is styled but left INVISIBLE, so its colors and widths have no visible effect until it
        // is shown.
        bannerPager = viewHeader.findViewById(R.id.banner)
        bannerPager?.apply {
            setAdapter(BannerAdapter())
            setInterval(6000)
            setScrollDuration(800)
            setRoundCorner(BannerUtils.dp2px(6f))
            setIndicatorStyle(0)
            setIndicatorSlideMode(4)
            setIndicatorVisibility(View.INVISIBLE)
            setIndicatorSliderGap(resources.getDimensionPixelOffset(R.dimen.dp_4))
            setIndicatorSliderColor(
                resources.getColor(R.color.banner_normal_color),
                resources.getColor(R.color.banner_checked_color)
            )
            setIndicatorSliderWidth(
                resources.getDimensionPixelOffset(R.dimen.dp_4),
                resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
            // Looks up the clicked item by position in the view model's current banner list. Only
            // banners marked clickable are reported through updateBanner and then routed: click
            // type 1 opens college details with the content as collegeId, and type 2 opens a web
            // page with the content as url plus title and image. Any other type is only reported.
            setOnPageClickListener { position ->
                val banners = mHomeViewModel.banners.value
                banners?.let {
                    val bannerBean = banners[position]
                    if (bannerBean?.isIsClick() == true) {
                        //埋点
                        updateClickViewModel.updateBanner(bannerBean.getBannerId())

                        // The two branches expect a clickable banner to carry a param, because
                        // getParam() is dereferenced with !!.
                        when (bannerBean.getParam()!!.getClickType()) {
                            1 -> {
                                val intent = Intent(requireActivity(), CollegeDetailsActivity::class.java)
                                intent.putExtra("collegeId", bannerBean.getParam()!!.getContent())
                                startActivity(intent)
                            }
                            2 -> {
                                val intent = Intent(requireActivity(), WebOnlionActivity::class.java)
                                intent.putExtra("url", bannerBean.getParam()!!.getContent())
                                intent.putExtra("title", bannerBean.getTitle())
                                intent.putExtra("imgUrl", bannerBean.getImageUrl())
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }

        // Called after every setting above is applied; the banner data itself arrives later
        // through refreshData in the banners observer.
        bannerPager?.create()

        headerHolder.znxxLayout.clickWithTrigger {
            startActivity(Intent(requireActivity(), ZnxxActivity::class.java))
        }
        headerHolder.zymnLayout.clickWithTrigger {
            startActivity(Intent(requireActivity(), LqglActivity::class.java))
        }
        headerHolder.zdxText.clickWithTrigger {
            startActivity(Intent(requireActivity(), CollegeListActivity::class.java))
        }
        headerHolder.zycpText.clickWithTrigger {
            startActivity(Intent(requireActivity(), MyCareerQuizHomeActivity::class.java))
        }

        headerHolder.czyText.clickWithTrigger {
            startActivity(Intent(requireActivity(), MajorRepoListActivity::class.java))
        }
        headerHolder.zsjhText.clickWithTrigger {
            startActivity(Intent(requireActivity(), EnrollplanCollegeActivity::class.java))
        }
        headerHolder.pcxText.clickWithTrigger {
            startActivity(Intent(requireActivity(), BatchlineDetailsActivity::class.java))
        }
        headerHolder.lqfsText.clickWithTrigger {
            startActivity(Intent(requireActivity(), EnrollscoreCollegeActivity::class.java))
        }
        headerHolder.wccxText.clickWithTrigger {
            startActivity(Intent(requireActivity(), ScorepartActivity::class.java))
        }
        headerHolder.ddzsText.clickWithTrigger {
            startActivity(Intent(requireActivity(), CollegeRankActivity::class.java))
        }
        headerHolder.znbzyLayout.clickWithTrigger {
            startActivity(Intent(requireActivity(), VipHomeActivity::class.java))
        }
        // Unlike the other shortcuts, this one does not open a fixed screen: openUserPage picks
        // the login, profile-form or course screen from the stored user.
        headerHolder.gkdjtLayout.clickWithTrigger {
            openUserPage()
        }
        headerHolder.zjydyLayout.clickWithTrigger {
            startActivity(Intent(requireActivity(), BiunIntroActivity::class.java))
        }
    }

    /**
     * Runs at the end of init, after the view models and state exist, because the tag handler and
     * refresh listener use both.
     */
    fun initListener() {
        // The enroll area changed: show the new province and reload
        receiveTag("update_enrollArea") {
            requireView().findViewById<TextView>(R.id.tv_province)!!.text = mHomeViewModel.provinceName
            requireView().findViewById<RecyclerView>(R.id.recycler_home).smoothScrollToPosition(0)
            // This handler does not call the view model; it only scrolls to the top and shows the
            // loading state.
            state!!.showLoading()
        }


        requireView().findViewById<LinearLayout>(R.id.ll_serach)!!.setOnClickListener {
            startActivity(Intent(requireActivity(), HomeSerachActivity::class.java))
        }

        // Load-more is disabled, which is why onLoadMore below is empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home)!!.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            // A pull reloads only loadHomeData, not loadExtraData, and it ends the refresh
            // animation at once instead of waiting for the data to arrive.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mHomeViewModel.loadHomeData()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_home)!!.finishRefresh()
            }
        })
    }

    /**
     * Used by the "loginSuccess" tag handler; it does the same scroll and loading display as the
     * enroll-area handler, without touching the province text.
     */
    internal fun scrollToTopAndReset() {

        requireView().findViewById<RecyclerView>(R.id.recycler_home).smoothScrollToPosition(0)
        state!!.showLoading()
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner's auto-scroll while the fragment is paused; onResume restarts it, so
        // paging runs only while the screen is in the foreground.
        bannerPager?.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        bannerPager?.startLoop()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle; everything it shows comes from
         * its view models and stored preferences.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
