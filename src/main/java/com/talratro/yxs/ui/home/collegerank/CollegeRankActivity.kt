/*
 * Shows a college ranking screen: an article list whose header holds a ranking list and a card
 * that opens the ranking board. Loading runs in a chain. A refresh calls loadRankList, and its
 * result fills the header and then requests the articles. The article result builds the article
 * adapter or updates it. Tapping an article opens WebOnlionActivity with that article's url, title
 * and image.
 */
package com.talratro.yxs.ui.home.collegerank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean
import com.talratro.yxs.bean.collegerank.CollegeRankListBean
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.collegerank.adapter.CollegeHeaderAdapter
import com.talratro.yxs.ui.home.collegerank.adapter.CollegeRankArticleAdapter
import com.talratro.yxs.ui.home.collegerank.viewmodel.CollegeRankViewModel
import kotlinx.android.synthetic.main.activity_college_rank.*

class CollegeRankActivity:BaseVMActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_college_rank
    }
    lateinit var headerView:View
    lateinit var viewModel:CollegeRankViewModel
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar,"大学排名")
        viewModel=createViewModel<CollegeRankViewModel>()
        // Inflated with no parent and kept in a field; it is attached as the adapter's header only
        // when the first article list arrives.
        headerView=LayoutInflater.from(this).inflate(R.layout.view_rank_header,null)
        // state is not declared here, so it comes from BaseVMActivity; binding it to refresh_rank
        // supplies the refresh callback and loading view used below.
        state=StateLayoutBinder.bind(refresh_rank)
        val stateLayout=state!!
        stateLayout.onRefresh {
            viewModel.loadRankList()
        }
        stateLayout.showLoading()
        viewModel.rankListData.observe(this){
            bindRankList(it)
            // Articles are requested only after each rank result, so every refresh reloads both
            // lists in that order.
            viewModel.loadArticles("DXPM_TJYD")
        }
        viewModel.articleListData.observe(this){
            // The first result creates the adapter and adds the header once; later results only
            // replace the list, so the header is never added twice.
            if(recycler_rank.adapter==null){
                recycler_rank.layoutManager=LinearLayoutManager(this)
                recycler_rank.adapter=CollegeRankArticleAdapter(it as MutableList<CollegeRankArticleBean>)
                (recycler_rank.adapter as CollegeRankArticleAdapter).addHeaderView(headerView)
            }else{
                (recycler_rank.adapter as CollegeRankArticleAdapter).setList(it)
            }
            (recycler_rank.adapter as CollegeRankArticleAdapter).setOnItemClickListener { adapter, view, position ->
                val intent=Intent(this, WebOnlionActivity::class.java)
                // The listener is replaced on each result and indexes that result's list, so taps
                // read from the latest articles.
                intent.putExtra("url",it[position].content)
                intent.putExtra("title",it[position].title)
                intent.putExtra("imgUrl",it[position].imageUrl)
                this.startActivity(intent)
            }
        }
    }
    // Each call builds a new holder and sets a fresh layout manager and adapter on the header's
    // RecyclerView, so a refresh replaces the ranking rows.
    fun bindRankList(bean:CollegeRankListBean?) = headerView.run {
        val viewHolder=RankHeaderHolder()
        viewHolder.recyclerRank.layoutManager=LinearLayoutManager(this@CollegeRankActivity)
        // A null bean or rankArticleList makes this cast throw, so a non-null list is required.
        viewHolder.recyclerRank.adapter= CollegeHeaderAdapter(bean?.rankArticleList as MutableList<CollegeRankListBean.RankArticleListBean>)
        viewHolder.cardRank.setOnClickListener {
            val intent=Intent(this@CollegeRankActivity,CollegeRankBoardActivity::class.java)
            startActivity(intent)
        }
    }
    // Its fields look up views in headerView when it is constructed, so it may only be created
    // after headerView is inflated.
    inner class RankHeaderHolder{
        val cardRank=headerView.findViewById<CardView>(R.id.card_rank)
        val recyclerRank=headerView.findViewById<RecyclerView>(R.id.recycler_college_rank_header)
    }
}
