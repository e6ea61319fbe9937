/*
 * Binds each ranking-article category to a header row that shows the category name, a nested
 * vertical list of that category's articles, and a "more" button. Tapping a nested article opens
 * WebOnlionActivity with that article's content, title and image URL as extras. Tapping "more"
 * opens CollegeRankArticleListActivity with the category id and name.
 */
package com.talratro.yxs.ui.home.collegerank.adapter

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankListBean
import com.talratro.yxs.ui.common.web.WebOnlionActivity
import com.talratro.yxs.ui.home.collegerank.CollegeRankArticleListActivity

class CollegeHeaderAdapter(data: MutableList<CollegeRankListBean.RankArticleListBean>) :
    BaseQuickAdapter<CollegeRankListBean.RankArticleListBean,BaseViewHolder>(R.layout.item_rank_header,data) {

    //链接内部嵌套recycler的Adapter
    override fun convert(holder: BaseViewHolder, item: CollegeRankListBean.RankArticleListBean) {
        holder.setText(R.id.tv_rank_title,item.categoryName)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_rank)
        recyclerView.let {
            // A new layout manager and inner adapter are set on every bind, so a recycled row
            // never keeps the previous category's articles.
            it.layoutManager = LinearLayoutManager(context)
            val adapter = CollegeHeaderItemAdapter(item.articleList)
            it.adapter = adapter
            // The lambda's adapter parameter shadows the outer one. The position indexes
            // item.articleList, the same list given to the inner adapter, so the click and the
            // shown row stay aligned.
            adapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(context, WebOnlionActivity::class.java)
                intent.putExtra("url",item.articleList[position].content)
                intent.putExtra("title",item.articleList[position].title)
                intent.putExtra("imgUrl",item.articleList[position].imageUrl)
                context.startActivity(intent)
            }
        }

        // The listener is replaced on each bind, so it always captures the item currently bound to
        // this row.
        holder.getView<TextView>(R.id.tv_rank_more).setOnClickListener {
            val intent = Intent(context, CollegeRankArticleListActivity::class.java)
            intent.putExtra("categoryId",item.categoryId)
            intent.putExtra("categoryName",item.categoryName)
            context.startActivity(intent)
        }
    }
}
