/*
 * Shows one college's detail page. The id from the launching intent drives a view model whose
 * details, error and state live data update the screen. Errors are toasted and passed to onError,
 * and state changes go to the bound state layout. The loaded bean fills the header text, an HTML
 * introduction and a wrapping tag list. Four links pass the same id on to related screens.
 */
package com.talratro.yxs.ui.home.college

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.college.CollegeDetailsBean
import com.talratro.yxs.ui.home.college.adapter.CollegeTypeAdapter
import com.talratro.yxs.ui.home.college.viewmodel.CollegeDetailsViewModel
import com.talratro.yxs.ui.home.enrollplan.EnrollplanMajorListActivity
import com.talratro.yxs.ui.home.enrollscore.EnrollscoreDetailsActivity

import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import app.util.NetStateHandler
import app.ui.drawables.utils.image.ImageLoader

class CollegeDetailsActivity : BaseVMActivity() {

    /**
     * Assigned in init before any observer or click handler can reach it.
     */
    private lateinit var viewModel: CollegeDetailsViewModel

    override fun getLayout() = R.layout.activity_college_details
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(R.id.toolbar), "院校详情")

        // May be null when the launcher omits the extra, and it is passed unchanged to the load
        // call and to every linked screen.
        val collegeId = intent.getStringExtra("collegeId")
        viewModel = ViewModelProvider(this).get(CollegeDetailsViewModel::class.java).apply {
            mException.observe(this@CollegeDetailsActivity, Observer {
                toastMessage(it)
                onError(it)
            })
            // This observer acts only while state is non-null, and state is bound further down, so
            // any change emitted before binding is skipped.
            mState.observe(this@CollegeDetailsActivity, Observer {
                state?.let {sl ->
                    NetStateHandler.updateState(it, sl)
                }
            })
        }


        val contentView = findViewById<NestedScrollView>(R.id.scroll_content)
        state = StateLayoutBinder.bind(contentView)
        // This refresh callback is the only place this activity calls loadDetails, so details
        // arrive through the state layout's refresh.
        state!!.onRefresh { viewModel.loadDetails(collegeId) }
        state!!.showLoading()
        viewModel.details.observe(this, Observer<CollegeDetailsBean> {

            ImageLoader.loadImage(this, it.badge, findViewById<ImageView>(R.id.iv_college_badge))
            findViewById<TextView>(R.id.tv_college_name).text = it.name
            // Province and city are joined by three spaces, so province A and city B give "A   B".
            findViewById<TextView>(R.id.tv_college_area).text = it.provinceName + "   " + it.cityName
            findViewById<TextView>(R.id.tv_address).text = it.address
            findViewById<TextView>(R.id.tv_tel).text = it.phone
            findViewById<TextView>(R.id.tv_web).text = it.website
            // The introduction holds HTML, so its markup is rendered as styled text instead of raw
            // tags.
            findViewById<TextView>(R.id.tv_college_info).text = Html.fromHtml(it.introduction)

            // A flexbox layout lets the tags wrap onto new lines, and it is set again on every
            // emission.
            findViewById<RecyclerView>(R.id.recycler_college_type).layoutManager = FlexboxLayoutManager(this)
            // Tags keep a fixed order: the isPublic value, the education level, then any features.
            // With three features the list has five items, and with null features it has just two.
            val type = mutableListOf<String>()
            type.add(it.isPublic)
            type.add(it.eduLevel)
            it.collegeFeatures?.let { features -> type.addAll(features) }

            findViewById<RecyclerView>(R.id.recycler_college_type).adapter = CollegeTypeAdapter(type)


        })

        //点击前往
        findViewById<TextView>(R.id.tv_college_lqsj).setOnClickListener {
            // Each of the four links forwards the same collegeId under the "collegeId" key.
            val intent = Intent(this, EnrollscoreDetailsActivity::class.java)
            intent.putExtra("collegeId", collegeId)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_college_zsjh).setOnClickListener {
            val intent = Intent(this, EnrollplanMajorListActivity::class.java)
            intent.putExtra("collegeId", collegeId)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_college_kszy).setOnClickListener {
            val intent = Intent(this, CollegeMajorActivity::class.java)
            intent.putExtra("collegeId", collegeId)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_college_zsjz).setOnClickListener {
            val intent = Intent(this, CollegeProfileActivity::class.java)
            intent.putExtra("collegeId", collegeId)
            startActivity(intent)
        }

    }



}
