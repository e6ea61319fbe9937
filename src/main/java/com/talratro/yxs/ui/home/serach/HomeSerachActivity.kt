/*
 * Search screen with two pages, colleges and majors, in a ViewPager2 linked to tabs. A submitted
 * keyword is trimmed and broadcast as a "serach_tag" event. Switching pages broadcasts it again,
 * so the page now showing receives the latest keyword.
 */
package com.talratro.yxs.ui.home.serach

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.drake.channel.sendEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.serach.adapter.SerachVpAdapter
import com.talratro.yxs.widget.ClearableEditText

/**
 * 首页搜索：输入关键词，在“学校”“专业”两页里显示结果
 */
class HomeSerachActivity : BaseVMActivity() {
    private val tabs = arrayOf("学校", "专业")
    private var keyword = ""

    override fun getLayout(): Int = R.layout.activity_home_serach

    override fun init(savedInstanceState: Bundle?) {
        val vpSerach = findViewById<ViewPager2>(R.id.vp_serach)
        vpSerach.adapter = SerachVpAdapter(this, tabs)
        // Set to the page count, so neither page is dropped while swiping.
        vpSerach.offscreenPageLimit = tabs.size
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_serach), vpSerach) { tab, position ->
            tab.text = tabs[position]
        }.attach()
        // 切到另一页时，把当前关键词再发给该页
        vpSerach.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // post delays the send until the page change has been handled; nothing is sent
                // while the keyword is empty.
                vpSerach.post { if (keyword.isNotEmpty()) sendEvent(keyword, "serach_tag") }
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val etSerach = findViewById<ClearableEditText>(R.id.et_serach)
        // Returns true for every editor action, so none falls through to default handling; only
        // the search action starts a search.
        etSerach.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) serach(etSerach.text.toString())
            true
        }
        findViewById<TextView>(R.id.tv_serach).setOnClickListener { serach(etSerach.text.toString()) }
    }

    private fun serach(text: String) {
        // The keyword is overwritten before the empty check. After searching "art" and then
        // submitting only spaces, keyword is empty, so later page switches send nothing.
        keyword = text.trim()
        if (keyword.isEmpty()) return
        sendEvent(keyword, "serach_tag")
    }
}
