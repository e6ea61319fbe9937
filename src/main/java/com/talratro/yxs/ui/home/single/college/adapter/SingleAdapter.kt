/*
 * Binds the rows of a mixed list, choosing the layout by SingleTypeBean item type: a horizontal
 * strip of campus videos, a four-column grid of recommended colleges with a hot-topics header, and
 * article rows. Each nested RecyclerView keeps its adapter across rebinds. The first bind creates
 * the adapter, layout manager and decoration, and later binds only swap the data in with
 * setNewInstance. Clicks open video playback, college details, article or video lists, or a web
 * page, carrying the item's fields as Intent extras. A college click is first reported through the
 * UpdateClickViewModel passed in.
 */
package com.talratro.yxs.ui.home.single.college.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.ui.drawables.utils.image.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.talratro.lib_common.widget.GridSpacingItemDecoration
import com.talratro.yxs.R
import com.talratro.yxs.bean.single.SingleTypeBean
import com.talratro.yxs.ui.common.article.ArticleListActivity
import com.talratro.yxs.ui.common.video.VideoListActivity
import com.talratro.yxs.ui.common.video.VideoPlayActivity
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.single.college.SingleCollegeDetailsActivity
import com.talratro.yxs.ui.main.UpdateClickViewModel
import com.talratro.yxs.ui.main.home.adapter.HomeMlxyAdapter
import com.talratro.yxs.ui.main.home.adapter.HomeRmdxAdapter

class SingleAdapter(
    data: MutableList<SingleTypeBean>,
    val viewModel: UpdateClickViewModel
) : BaseMultiItemQuickAdapter<SingleTypeBean, BaseViewHolder>(data) {
    init {

        // Each registered type maps to a layout, and the branches in convert read views from that
        // layout, so a type and its layout must stay in step.
        addItemType(SingleTypeBean.MLXY, R.layout.type_home_mlxy)
        addItemType(SingleTypeBean.RMDX, R.layout.type_home_rmdx)
        addItemType(SingleTypeBean.ARTICLE, R.layout.type_home_article)

    }

    /**
     * Called for every bind, including when a recycled holder is rebound, so each branch must
     * reset the text and listeners it sets rather than assume a fresh view.
     */
    override fun convert(holder: BaseViewHolder, item: SingleTypeBean) {
        when (item.itemType) {
            SingleTypeBean.MLXY -> {
                val mlxyRecyclerView = holder.getView<RecyclerView>(R.id.recycler_mlxy)
                // 设置 Adapter 等操作
                if (mlxyRecyclerView.adapter is HomeMlxyAdapter) {
                    (mlxyRecyclerView.adapter as HomeMlxyAdapter).setNewInstance(item.campuses)
                    (mlxyRecyclerView.adapter as HomeMlxyAdapter).apply {
                        setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<*, *>,
                                view: View,
                                position: Int
                            ) {
                                // Logs the clicked video's title at error level before launching
                                // playback.
                                Logger.e(item.campuses[position].videoTitle)
                                val intent =
                                    Intent(this@SingleAdapter.context, VideoPlayActivity::class.java)
                                intent.putExtra("categoryName", "魅力校园")
                                intent.putExtra("url", item.campuses[position].videoUrl)
                                intent.putExtra("title", item.campuses[position].videoTitle)
                                // The view count is sent as a string extra, while the other fields
                                // are passed as they are.
                                intent.putExtra("watchNum", item.campuses[position].pageView.toString())
                                intent.putExtra("date", item.campuses[position].createTime)
                                intent.putExtra("videoId", item.campuses[position].videoId)
                                this@SingleAdapter.context.startActivity(intent)
                            }

                        })
                    }
                } else {
                    // 创建并设置 HomeMlxyAdapter
                    val campusesAdapter = HomeMlxyAdapter(item.campuses)
                    // Turning off nested scrolling keeps the inner strip from taking part in the
                    // outer list's nested scroll.
                    mlxyRecyclerView.isNestedScrollingEnabled = false
                    mlxyRecyclerView.layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Hands this outer adapter's child-click listener to the inner adapter, so
                    // child clicks in the strip reach whatever listener the outer adapter holds.
                    campusesAdapter.setOnItemChildClickListener(getOnItemChildClickListener())
                    mlxyRecyclerView.adapter = campusesAdapter
                    campusesAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            Logger.e(item.campuses[position].videoTitle)
                            val intent =
                                Intent(context, VideoPlayActivity::class.java)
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
                holder.getView<TextView>(R.id.tv_mlxy_more).setOnClickListener {
                    // The category id is taken from the first campus video, so with an empty list
                    // there is nothing to open.
                    if (item.campuses.isEmpty()) return@setOnClickListener
                    val intent = Intent(context, VideoListActivity::class.java)
                    intent.putExtra("categoryId",item.campuses[0].categoryId)
                    intent.putExtra("categoryName", "魅力校园")
                    context.startActivity(intent)
                }
            }
            SingleTypeBean.RMDX -> {
                // The section title is fixed text written on every bind.
                holder.setText(R.id.tv_title, "热门院校")
                val mlxyRecyclerView = holder.getView<RecyclerView>(R.id.recycler_rmdx)
                // 设置 Adapter 等操作
                if (mlxyRecyclerView.adapter is HomeRmdxAdapter) {
                    (mlxyRecyclerView.adapter as HomeRmdxAdapter).setNewInstance(item.recommend)
                } else {
                    // 创建并设置 HomeRmdxAdapter
                    val campusesAdapter = HomeRmdxAdapter(item.recommend)
                    mlxyRecyclerView.isNestedScrollingEnabled = false
                    mlxyRecyclerView.layoutManager = GridLayoutManager(
                        context,
                        4
                    )
                    // 添加间距装饰
                    val spacing = dpToPx(10f) // 转换为 px 单位
                    // The decoration is added only when the adapter is first created, because
                    // calling addItemDecoration on every bind would stack the spacings.
                    mlxyRecyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            4,
                            spacing,
                            true
                        )
                    ) // 设置 spanCount 间距
                    campusesAdapter.setOnItemChildClickListener(getOnItemChildClickListener())
                    mlxyRecyclerView.adapter = campusesAdapter
                    campusesAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // The click is reported through the shared view model with the college
                            // id and a fixed "2" argument before the details screen opens.
                            viewModel.updateCollege(
                                campusesAdapter.data[position].collegeId,
                                "2"
                            )
                            val intent =
                                Intent(context, SingleCollegeDetailsActivity::class.java)
                            intent.putExtra("collegeId", campusesAdapter.data[position].collegeId)
                            context.startActivity(intent)
                        }

                    })
                }
//              设置 “单招热点”
                holder.setText(R.id.tv_rd_title, "单招热点")
//              单招热点 点击更多
                holder.getView<TextView>(R.id.tv_rd_more).setOnClickListener {
                    val intent = Intent(context, ArticleListActivity::class.java)
                    // The article list is opened with a fixed category key rather than one taken
                    // from the item.
                    intent.putExtra("categoryId", "DZRD")
                    intent.putExtra("categoryName", "单招热点")
                    context.startActivity(intent)
                }
            }
            SingleTypeBean.ARTICLE -> {
                // Article rows show the title, view count and date from the item, then load its
                // image into the row.
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_watch_num, item.pageView.toString())
                holder.setText(R.id.tv_date, item.createTime)
//                设置 item Image
                ImageLoader.loadImage(
                    context,
                    item.imageUrl,
                    holder.getView<ImageView>(R.id.iv_article)
                )
                holder.getView<LinearLayout>(R.id.ll_article_item).setOnClickListener {
                    val intent = Intent(context, WebOnlionActivity::class.java)
                    // The article's content field is passed as the url the web page loads.
                    intent.putExtra("url", item.content)
                    intent.putExtra("title", item.title)
                    intent.putExtra("imgUrl", item.imageUrl)
                    context.startActivity(intent)
                }
            }

            else -> {
                // Any other item type gets the same binding as ARTICLE.
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_watch_num, item.pageView.toString())
                holder.setText(R.id.tv_date, item.createTime)
//                设置 item Image
                ImageLoader.loadImage(
                    context,
                    item.imageUrl,
                    holder.getView<ImageView>(R.id.iv_article)
                )
                holder.getView<LinearLayout>(R.id.ll_article_item).setOnClickListener {
                    val intent = Intent(context, WebOnlionActivity::class.java)
                    intent.putExtra("url", item.content)
                    intent.putExtra("title", item.title)
                    intent.putExtra("imgUrl", item.imageUrl)
                    context.startActivity(intent)
                }
            }
        }
    }
}
