/*
 * Shows a list of typed items under a header of a banner carousel and four shortcut links, with a
 * footer view at the end, all fed by a view model's LiveData. init creates the view models, binds
 * a state layout around the refresh container, inflates the header and footer, wires the banner,
 * the shortcuts and the listeners, and then observes the data. The first list emission builds the
 * adapter and attaches the header and footer; later emissions only replace the list.
 * Pull-to-refresh, the state layout's retry and an "update_enrollArea" event all lead to a reload
 * or a loading state, and banner looping follows onResume and onPause.
 */
package com.talratro.yxs.ui.home.single

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.BannerBean
import com.talratro.yxs.bean.single.SingleTypeBean
import com.talratro.yxs.ui.common.article.ArticleListActivity
import com.talratro.yxs.ui.common.banner.BannerAdapter
import com.talratro.yxs.ui.common.banner.NetViewHolder
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.single.college.SingleCollegeDetailsActivity
import com.talratro.yxs.ui.home.single.college.SingleCollegeListActivity
import com.talratro.yxs.ui.home.single.college.SingleMajorActivity
import com.talratro.yxs.ui.home.single.college.SingleQAActivity
import com.talratro.yxs.ui.home.single.college.adapter.SingleAdapter
import com.talratro.yxs.ui.main.UpdateClickViewModel
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.drake.channel.receiveTag
import app.util.clickWithTrigger
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder

//单招
class SingleFragment : BaseVMFragment() {
    companion object {
        /**
         * Takes no arguments, so no bundle is attached to the new fragment.
         */
        fun newInstance(): SingleFragment {
            return SingleFragment()
        }
    }

    private lateinit var singleViewModel: SingleViewModel
    private lateinit var viewHeader: View

    private lateinit var viewFooter: View


    /**
     * Each property runs findViewById when the holder is constructed, so the holder must be
     * created only after viewHeader is inflated; init inflates the header before calling
     * initBanner, which builds it.
     */
    private inner class HeaderHolder {
        val dzyx = viewHeader.findViewById<TextView>(R.id.tv_dzyx)
        val zsjz = viewHeader.findViewById<TextView>(R.id.tv_zsjz)
        val zsjh = viewHeader.findViewById<TextView>(R.id.tv_zsjh)
        val zsft = viewHeader.findViewById<TextView>(R.id.tv_zsft)
    }

    private lateinit var headerHolder: HeaderHolder
    private lateinit var adapter: SingleAdapter
    private lateinit var updateClickViewModel: UpdateClickViewModel

    /**
     * Every use goes through a safe call, so when the header has no R.id.banner view, the banner
     * setup, refresh and loop calls do nothing.
     */
    private var bannerViewPager: BannerViewPager<BannerBean, NetViewHolder>? = null

    private fun initBanner() {
        headerHolder = HeaderHolder()

        bannerViewPager = viewHeader.findViewById(R.id.banner)

        bannerViewPager?.let { mViewPageBanner ->
            //轮播图及指示器配置
            mViewPageBanner.setAdapter(BannerAdapter())
            // Six seconds between automatic page turns, each slide animating over 800 ms.
            mViewPageBanner.setInterval(6000)
            mViewPageBanner.setScrollDuration(800)
            mViewPageBanner.setRoundCorner(BannerUtils.dp2px(6F))
            mViewPageBanner.setIndicatorStyle(0)
            mViewPageBanner.setIndicatorSlideMode(4)
            mViewPageBanner.setIndicatorVisibility(View.INVISIBLE)
            mViewPageBanner.setIndicatorSliderGap(mViewPageBanner.resources.getDimensionPixelOffset(R.dimen.dp_4))
            mViewPageBanner.setIndicatorSliderColor(
                mViewPageBanner.resources.getColor(R.color.banner_normal_color),
                mViewPageBanner.resources.getColor(R.color.banner_checked_color)
            )
            mViewPageBanner.setIndicatorSliderWidth(
                mViewPageBanner.resources.getDimensionPixelOffset(R.dimen.dp_4),
                mViewPageBanner.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
            // The click reads the banners LiveData at click time and indexes it with the page
            // position, so it relies on the pager holding the same list that the observer passed
            // to refreshData; with no value yet, a click does nothing.
            mViewPageBanner.setOnPageClickListener { pos ->
                //轮播图点击监听
                singleViewModel.banners.value?.let {
                    it[pos].let { bean ->
                        if (bean.isIsClick) {
                            // Only beans flagged as clickable are recorded and routed; clickType 1
                            // opens college details with content as the college id, 2 opens a web
                            // page with content as the url, and any other type is recorded but
                            // opens nothing.
                            updateClickViewModel.updateBanner(bean.bannerId)

                            when (bean.param.clickType) {
                                1 -> {//跳转学校详情
                                    Intent(
                                        requireActivity(),
                                        SingleCollegeDetailsActivity::class.java
                                    ).apply {
                                        putExtra("collegeId", bean.param.content)
                                    }.run {
                                        startActivity(this)
                                    }
                                }
                                2 -> {//跳转网页
                                    Intent(
                                        requireActivity(),
                                        WebOnlionActivity::class.java
                                    ).apply {
                                        putExtra("url", bean.param.content)
                                        putExtra("title", bean.title)
                                        putExtra("imgUrl", bean.imageUrl)
                                    }.run {
                                        startActivity(this)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // create() comes after every setter, so the adapter, timing, indicator and click
            // listener are in place when the pager is built.
            mViewPageBanner.create()
        }

        // Opens the article list for one fixed category, passing both its id and its display name.
        headerHolder.dzyx.clickWithTrigger {
            Intent(
                context,
                ArticleListActivity::class.java
            ).apply {
                putExtra("categoryId", "DZRD")
                putExtra("categoryName", "单招热点")
            }.run {
                startActivity(this)
            }
        }

        headerHolder.zsjz.clickWithTrigger {
            startActivity(Intent(requireActivity(), SingleQAActivity::class.java))
        }

        headerHolder.zsjh.clickWithTrigger {
            startActivity(Intent(requireActivity(), SingleCollegeListActivity::class.java))
        }

        headerHolder.zsft.clickWithTrigger {
            startActivity(Intent(requireActivity(), SingleMajorActivity::class.java))
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_single
    }

    private fun initListener() {
        //收到 update_enrollArea 事件后回到顶部并显示加载（随视图销毁而停止接收）
        viewLifecycleOwner.receiveTag(
            "update_enrollArea"
        ) {
            // state!! depends on init having bound the state layout, which it does before calling
            // initListener.
            requireView().findViewById<RecyclerView>(R.id.recycler_single).smoothScrollToPosition(0)
            state!!.showLoading()
        }

        // Load-more is switched off, which is why onLoadMore below has no body.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single)
            .setEnableLoadMore(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    singleViewModel.loadData()
                    // The spinner is closed straight after loadData returns, not from the LiveData
                    // observers.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single).finishRefresh()
                }

                //加载
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
    }

    override fun init(savedInstanceState: Bundle?) {
        singleViewModel = createViewModel()
        updateClickViewModel = createViewModel()

        addToolbarTitle(requireView().findViewById<Toolbar>(R.id.toolbar), "单招", R.color.color_black)

        // Must run before the apply block below and before initListener, since both reach state
        // with !!.
        state = StateLayoutBinder.bind(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single))

        state!!.apply {
            // Retry from the state layout closes any pending refresh or load-more, scrolls back to
            // the top and requests fresh data.
            onRefresh {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_single).finishLoadMore()
                requireView().findViewById<RecyclerView>(R.id.recycler_single).smoothScrollToPosition(0)
                singleViewModel.loadData()
            }
            showLoading()
        }


        // Inflated with a null parent, so the root's layout_ attributes are not applied here; the
        // view is only placed when the adapter adds it as a header.
        viewHeader = LayoutInflater.from(requireActivity()).inflate(R.layout.view_single_header, null)
        initBanner()

        viewFooter = LayoutInflater.from(requireActivity()).inflate(R.layout.view_home_footer, null)

        initListener()


        // Inside with, an unqualified adapter resolves to the RecyclerView's own property, so
        // this@SingleFragment marks the fragment's field. A null RecyclerView adapter means the
        // view is new: a SingleAdapter is built, set with a vertical LinearLayoutManager, and the
        // header and footer are added once.
        singleViewModel.singleTypeLiveData.observe(viewLifecycleOwner, Observer {
            with(requireView().findViewById<RecyclerView>(R.id.recycler_single)) {
                if (adapter == null) {
                    this@SingleFragment.adapter =
                        SingleAdapter(it as MutableList<SingleTypeBean>, updateClickViewModel)
                    requireView().findViewById<RecyclerView>(R.id.recycler_single).apply {
                        layoutManager = LinearLayoutManager(requireActivity())
                        adapter = this@SingleFragment.adapter
                    }

                    this@SingleFragment.adapter.apply {
                        addHeaderView(viewHeader)
                        addFooterView(viewFooter)
                    }
                } else {
                    // Later emissions reuse the adapter already on the RecyclerView and replace
                    // its whole list with setList, keeping the header and footer.
                    this@SingleFragment.adapter = adapter as SingleAdapter
                    this@SingleFragment.adapter.setList(it as MutableList<SingleTypeBean>)
                }
            }
        })

        singleViewModel.banners.observe(viewLifecycleOwner, Observer {
            // The observer hands each emitted list to the pager; the click handler above then
            // indexes into this same list.
            bannerViewPager?.refreshData(it)
        })
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addToolbarTitle(toolbar: Toolbar, title: String, color: Int) {
        // Adds a centred 18sp title TextView on every call; color is a resource id resolved with
        // ContextCompat.
        TextView(requireActivity()).apply {
            setTextColor(ContextCompat.getColor(requireActivity(), color))
            text = title
            textSize = 18f
            gravity = Gravity.CENTER
            val params = Toolbar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            layoutParams = params
        }.run {
            toolbar.addView(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Looping stops while the fragment is paused and restarts in onResume.
        bannerViewPager?.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        bannerViewPager?.startLoop()
    }
}
