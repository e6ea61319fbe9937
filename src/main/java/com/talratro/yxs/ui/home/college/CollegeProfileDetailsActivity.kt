/*
 * Shows the HTML content of one admission brochure in a WebView, keyed by the "profileId" extra.
 * It uses the same view model class as the list screen, but calls getProfileDetails and observes
 * detailsLiveData. Errors show a toast and go to onError, and network state drives a state layout
 * bound over the WebView.
 */
package com.talratro.yxs.ui.home.college

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ids.ViewIds
import app.util.NetStateHandler
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.college.viewmodel.CollegeProfileViewModel

/**
 * 招生简章详情
 */
class CollegeProfileDetailsActivity : BaseVMActivity() {

    private lateinit var viewModel: CollegeProfileViewModel
    private var profileId = ""

    override fun getLayout() = R.layout.activity_college_profile_details

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById<Toolbar>(ViewIds.toolbar), "招生简章")

        // Throws if the launching intent has no "profileId" extra.
        profileId = intent.getStringExtra("profileId")!!

        viewModel = ViewModelProvider(this).get(CollegeProfileViewModel::class.java)

        viewModel.mException.observe(this, Observer { throwable ->
            toastMessage(throwable)
            onError(throwable)
        })

        viewModel.mState.observe(this, Observer { netState -> state?.let { state -> NetStateHandler.updateState(netState, state) } })

        state = StateLayoutBinder.bind(findViewById(ViewIds.web_details))
        state!!.onRefresh {
            // The only place the details are requested.
            viewModel.getProfileDetails(profileId)
        }
        state!!.showLoading()

        viewModel.detailsLiveData.observe(this, Observer {
            // With a null base URL, relative links and resources in the content resolve against
            // about:blank. The text is loaded as UTF-8 HTML.
            findViewById<WebView>(ViewIds.web_details).loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
        })

    }

}
