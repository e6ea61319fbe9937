/*
 * Displays the product-features screen from its layout and only sets up the toolbar with its
 * title.
 */
package com.talratro.yxs.ui.mine

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R

import app.ids.ViewIds

class MineFeatureActivity : BaseVMActivity() {

    override fun getLayout(): Int = R.layout.activity_mine_feature

    override fun init(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        initTitleBar(toolbar, "产品特色")


    }

}
