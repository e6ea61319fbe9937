/*
 * Binds the home screen's vertical list, where each HomeTypeBean row picks one of four layouts by
 * its itemType. Rows of type 1, 2 and 3 each hold a nested RecyclerView whose child adapter
 * (HomeMlxyAdapter, HomeZsftAdapter or HomeRmdxAdapter) is built on the first bind and only
 * refilled when a recycled holder is bound again. Type 4 and any other type show a single article
 * card. Taps on nested items, article cards and the "more" buttons start video, list, college or
 * web screens, passing the chosen entry's fields as Intent extras, and type 3 taps also report the
 * college id to the shared UpdateClickViewModel.
 */
package com.talratro.yxs.ui.main.home.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.talratro.lib_common.widget.GridSpacingItemDecoration
import com.talratro.yxs.R
import com.talratro.yxs.bean.home.CampusesBean
import com.talratro.yxs.bean.home.HomeTypeBean
import com.talratro.yxs.ui.common.article.ArticleListActivity
import com.talratro.yxs.ui.common.video.VideoListActivity
import com.talratro.yxs.ui.common.video.VideoPlayActivity
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.college.CollegeDetailsActivity
import com.talratro.yxs.ui.main.UpdateClickViewModel
import app.util.dpToPx
import app.ui.drawables.utils.image.ImageLoader

/**
 * 首页的主标题和更多按钮
 */
class HomeAdapter(
    data: MutableList<HomeTypeBean>, viewmodel: UpdateClickViewModel
) : BaseMultiItemQuickAdapter<HomeTypeBean, BaseViewHolder>(data) {
    /**
     * Shared view model, read only by the type 3 item clicks, which call updateCollege before
     * opening the college page.
     */
    var viewModel = viewmodel

    init {
        // The itemType of each HomeTypeBean selects its row layout here, and convert switches on
        // these same four values.
        addItemType(1, R.layout.type_home_mlxy)
        addItemType(2, R.layout.type_home_zsft)
        addItemType(3, R.layout.type_home_rmdx)
        addItemType(4, R.layout.type_home_article)
    }

    /**
     * Runs on every bind, including rebinds of a recycled holder, so each branch must both build
     * first-time state and reset per-item state such as list data and click listeners.
     */
    override fun convert(holder: BaseViewHolder, item: HomeTypeBean) {
        when (item.itemType) {
            1 -> {
                var recyclerView: RecyclerView = holder.getView(R.id.recycler_mlxy)
                // Reuse the existing child adapter when the view is recycled
                if (recyclerView.adapter != null && recyclerView.adapter is HomeMlxyAdapter) {
                    // The holder already carries an adapter from an earlier bind, so only its data
                    // and listener are swapped, and the layout manager and listeners set at
                    // creation stay in place.
                    var adapter: HomeMlxyAdapter = recyclerView.adapter as HomeMlxyAdapter
                    adapter.setNewInstance(item.campuses)
                    // The listener is set again on each bind because it captures item, and the old
                    // one would still read the previous row's list. The position indexes
                    // item.campuses, the same list just given to setNewInstance, so tapping the
                    // third card opens item.campuses[2].
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            var bean: CampusesBean = item.campuses[position]
                            Logger.e(bean.videoTitle)
                            var intent = Intent(context, VideoPlayActivity::class.java)
                            intent.putExtra("categoryName", "魅力校园")
                            intent.putExtra("url", item.campuses[position].videoUrl)
                            intent.putExtra("title", item.campuses[position].videoTitle)
                            // pageView is turned into text, so the video screen gets watchNum as a
                            // String extra.
                            intent.putExtra("watchNum", item.campuses[position].pageView.toString())
                            intent.putExtra("date", item.campuses[position].createTime)
                            intent.putExtra("videoId", item.campuses[position].videoId)
                            context.startActivity(intent)
                        }
                    })
                } else {
                    var mlxyAdapter = HomeMlxyAdapter(item.campuses)
                    var manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // With nested scrolling off, the horizontal strip does not take part in nested
                    // scrolling with the outer vertical list.
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.layoutManager = manager
                    // The outer adapter's child-click listener is read only once, here, when the
                    // inner adapter is created. A listener set on HomeAdapter after this bind
                    // never reaches this inner adapter, so it must be set before the rows bind.
                    // Child clicks come from the ll_item id that the inner adapter registers.
                    mlxyAdapter.setOnItemChildClickListener(getOnItemChildClickListener())
                    recyclerView.adapter = mlxyAdapter
                    // Same handling as in the reuse branch, attached to the newly created adapter.
                    mlxyAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            var bean: CampusesBean = item.campuses[position]
                            Logger.e(bean.videoTitle)
                            var intent = Intent(context, VideoPlayActivity::class.java)
                            intent.putExtra("categoryName", "魅力校园")
                            intent.putExtra("url", item.campuses[position].videoUrl)
                            intent.putExtra("title", item.campuses[position].videoTitle)
                            intent.putExtra("watchNum", item.campuses[position].pageView.toString())
                            intent.putExtra("date", item.campuses[position].createTime)
                            intent.putExtra("videoId", item.campuses[position].videoId)
                            context.startActivity(intent)
                        }
                    })
                }
                val tv_mlxy_more = holder.getView<TextView>(R.id.tv_mlxy_more)
                tv_mlxy_more.setOnClickListener {
                    // Without this guard, an empty campuses list would throw at index 0. The list
                    // screen opens for the categoryId of the first entry only.
                    if (item.campuses.isEmpty()) return@setOnClickListener
                    var intent = Intent(context, VideoListActivity::class.java)
                    intent.putExtra("categoryId", item.campuses[0].categoryId)
                    intent.putExtra("categoryName", "魅力校园")
                    context.startActivity(intent)
                }
            }

            // Same structure as type 1, but over item.interview with HomeZsftAdapter and its own
            // fixed category name, and with no log line on click.
            2 -> {
                var recyclerView: RecyclerView = holder.getView(R.id.recycler_zsft)
                if (recyclerView.adapter != null && recyclerView.adapter is HomeZsftAdapter) {
                    var adapter: HomeZsftAdapter = recyclerView.adapter as HomeZsftAdapter
                    adapter.setNewInstance(item.interview)
                    // Set again on each bind for the same reason as in type 1, because the
                    // listener captures this row's interview list.
                    adapter.setOnItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            var intent = Intent(context, VideoPlayActivity::class.java)
                            intent.putExtra("categoryName", "招生访谈")
                            intent.putExtra("url", item.interview[position].videoUrl)
                            intent.putExtra("title", item.interview[position].videoTitle)
                            intent.putExtra("watchNum", item.interview[position].pageView.toString())
                            intent.putExtra("date", item.interview[position].createTime)
                            intent.putExtra("videoId", item.interview[position].videoId)
                            context.startActivity(intent)
                        }
                    })
                } else {
                    var zsftAdapter = HomeZsftAdapter(item.interview)
                    var manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.layoutManager = manager
                    zsftAdapter.setOnItemChildClickListener(getOnItemChildClickListener())
                    recyclerView.adapter = zsftAdapter
                    zsftAdapter.setOnItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            var intent = Intent(context, VideoPlayActivity::class.java)
                            intent.putExtra("categoryName", "招生访谈")
                            intent.putExtra("url", item.interview[position].videoUrl)
                            intent.putExtra("title", item.interview[position].videoTitle)
                            intent.putExtra("watchNum", item.interview[position].pageView.toString())
                            intent.putExtra("date", item.interview[position].createTime)
                            intent.putExtra("videoId", item.interview[position].videoId)
                            context.startActivity(intent)
                        }
                    })
                }
                val tv_zsft_more = holder.getView<TextView>(R.id.tv_zsft_more)
                tv_zsft_more.setOnClickListener {
                    // Guards the index 0 read, as in type 1.
                    if (item.interview.isEmpty()) return@setOnClickListener
                    var intent = Intent(context, VideoListActivity::class.java)
                    intent.putExtra("categoryId", item.interview[0].categoryId)
                    intent.putExtra("categoryName", "招生访谈")
                    context.startActivity(intent)
                }
            }

            3 -> {
                // A type 3 row holds two sections: the grid of recommended colleges under this
                // fixed title, and a hot-topics header with its own "more" button further down.
                holder.setText(R.id.tv_title, "热门大学")
                var recyclerView: RecyclerView = holder.getView(R.id.recycler_rmdx)
                if (recyclerView.adapter != null && recyclerView.adapter is HomeRmdxAdapter) {
                    var adapter = recyclerView.adapter as HomeRmdxAdapter
                    adapter.setNewInstance(item.recommend)
                    adapter.setOnItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            // The tapped college's id and "1" go to the view model before the
                            // details screen starts, and both branches keep this order.
                            viewModel.updateCollege(item.recommend[position].collegeId, "1")
                            var intent = Intent(context, CollegeDetailsActivity::class.java)
                            intent.putExtra("collegeId", item.recommend[position].collegeId)
                            context.startActivity(intent)
                        }
                    })
                } else {
                    var rmdxAdapter = HomeRmdxAdapter(item.recommend)
                    // Four columns, so for example 10 recommended colleges lay out in rows of 4, 4
                    // and 2.
                    var manager = GridLayoutManager(context, 4)
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.layoutManager = manager
                    val outSpace = dpToPx(6f)
                    // The spacing decoration is added only when the adapter is first created,
                    // because adding it on every rebind would stack one more decoration on the
                    // same RecyclerView each time. Its span count of 4 must match the grid
                    // manager's column count.
                    recyclerView.addItemDecoration(
                        GridSpacingItemDecoration(4, outSpace, true)
                    )
                    rmdxAdapter.setOnItemChildClickListener(getOnItemChildClickListener())
                    recyclerView.adapter = rmdxAdapter
                    rmdxAdapter.setOnItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(
                            quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int
                        ) {
                            viewModel.updateCollege(item.recommend[position].collegeId, "1")
                            var intent = Intent(context, CollegeDetailsActivity::class.java)
                            intent.putExtra("collegeId", item.recommend[position].collegeId)
                            context.startActivity(intent)
                        }
                    })
                }
                holder.setText(R.id.tv_rd_title, "高考热点")
                val tv_rd_more = holder.getView<TextView>(R.id.tv_rd_more)
                // This button does not depend on the row's data, so it needs no empty check, and
                // it opens the article list with a fixed category id and name.
                tv_rd_more.setOnClickListener {
                    var intent = Intent(context, ArticleListActivity::class.java)
                    intent.putExtra("categoryId", "GKRD")
                    intent.putExtra("categoryName", "高考热点")
                    context.startActivity(intent)
                }
            }

            4 -> {
                // The article card's title, view count, release time and cover all come from the
                // row's own fields, not from a nested list.
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_watch_num, item.pageView.toString())
                holder.setText(R.id.tv_date, item.releaseTime)
                ImageLoader.loadImage(context, item.imageUrl, holder.getView(R.id.iv_article))
                val ll_article_item: LinearLayout = holder.getView(R.id.ll_article_item)
                ll_article_item.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        var intent = Intent(context, WebOnlionActivity::class.java)
                        // item.content is passed as the web screen's url extra, along with the
                        // title and image url.
                        intent.putExtra("url", item.content)
                        intent.putExtra("title", item.title)
                        intent.putExtra("imgUrl", item.imageUrl)
                        context.startActivity(intent)
                    }
                })

            }

            else -> {
                // Any itemType outside 1 to 4 gets exactly the same binding as type 4.
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_watch_num, item.pageView.toString())
                holder.setText(R.id.tv_date, item.releaseTime)
                ImageLoader.loadImage(context, item.imageUrl, holder.getView(R.id.iv_article))
                val ll_article_item: LinearLayout = holder.getView(R.id.ll_article_item)
                ll_article_item.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        var intent = Intent(context, WebOnlionActivity::class.java)
                        intent.putExtra("url", item.content)
                        intent.putExtra("title", item.title)
                        intent.putExtra("imgUrl", item.imageUrl)
                        context.startActivity(intent)
                    }
                })

            }
        }
    }
}
