/*
 * Shows college rankings as two lists, with rank categories on the left and the board of the
 * selected category on the right. init requests the category list, and when it arrives it selects
 * the first category and loads that board. Tapping another category moves the selection and loads
 * its board. Errors are toasted and passed to onError, and mState changes reach NetStateHandler
 * only while state is non-null.
 */
package com.talratro.yxs.ui.home.collegerank

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.collegerank.CollegeRankBoardBean
import com.talratro.yxs.ui.home.collegerank.adapter.CollegeRankLeftAdapter
import com.talratro.yxs.ui.home.collegerank.adapter.CollegeRankRightAdapter
import com.talratro.yxs.ui.home.collegerank.viewmodel.CollegeRankBoardViewModel

import app.util.NetStateHandler
import kotlinx.android.synthetic.main.activity_college_rank_list.*

/**
 * 大学排名榜
 */
class CollegeRankBoardActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeRankBoardViewModel

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "大学排名")
        viewModel = ViewModelProvider(this).get(CollegeRankBoardViewModel::class.java).apply {
            mException.observe(this@CollegeRankBoardActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            mState.observe(this@CollegeRankBoardActivity, Observer {
                state?.let{ s->
                    NetStateHandler.updateState(it, s)
                }
            })
        }
        // The request is made before rankListData is observed, but LiveData still delivers its
        // latest value to the observer registered below, so an early result is not lost.
        viewModel.loadRankList()

        viewModel.rankListData.observe(this, Observer { rankList->
            recycle_yxpm_left.layoutManager = LinearLayoutManager(this)
            // This assumes rankCategoryList has at least one entry, because index 0 throws on an
            // empty list. The first category starts highlighted and its board loads at once.
            rankList.rankCategoryList[0].isSelect = true
            val adapterLeft = CollegeRankLeftAdapter(rankList.rankCategoryList)
            recycle_yxpm_left.adapter = adapterLeft
            viewModel.loadRankBoard(rankList.rankCategoryList[0].categoryId)
            adapterLeft.setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Every flag is cleared before the tapped category is marked, so exactly one
                    // category stays selected. setList then redraws the left list with the new
                    // highlight.
                    for (bean in rankList.rankCategoryList) {
                        bean.isSelect = false
                    }
                    rankList.rankCategoryList[position].isSelect = true
                    adapterLeft.setList(rankList.rankCategoryList)
                    viewModel.loadRankBoard(rankList.rankCategoryList[position].categoryId)
                    // Returns the right list to the top so a new board does not open at the old
                    // scroll offset.
                    recycle_yxpm_right.scrollToPosition(0)
                }

            })
        })
        viewModel.boardData.observe(this, Observer { boards->
            recycle_yxpm_right.layoutManager = LinearLayoutManager(this)
            // Each board result gets a fresh adapter instead of an update to the existing one.
            recycle_yxpm_right.adapter = CollegeRankRightAdapter(boards as MutableList<CollegeRankBoardBean>)
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_college_rank_list
    }

}
