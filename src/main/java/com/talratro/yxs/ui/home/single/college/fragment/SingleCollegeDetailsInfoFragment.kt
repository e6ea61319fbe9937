/*
 * Shows an HTML string in a WebView. newInstance stores the string in the fragment arguments,
 * onCreate copies it into a field, and init loads it.
 */
package com.talratro.yxs.ui.home.single.college.fragment

import android.os.Bundle
import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import kotlinx.android.synthetic.main.fragment_single_college_details_info.*

class SingleCollegeDetailsInfoFragment : BaseVMFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_college_details_info
    }

    // Stays null when the fragment was built without the "info" argument.
    private var info: String? = null

    override fun init(bundle: Bundle?) {
        // The string is loaded as UTF-8 HTML with no base URL, so relative links have nothing to
        // resolve against.
        web_details.loadDataWithBaseURL(null, info, "text/html", "utf-8", null)

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = this.arguments
        if (arguments != null) {
            info = arguments.getString("info")
        }
    }

    companion object {
        /**
         * Putting the text in the arguments under "info" lets it survive fragment recreation, and
         * onCreate reads it back by the same key.
         */
        fun newInstance(info: String): SingleCollegeDetailsInfoFragment {
            val fragment = SingleCollegeDetailsInfoFragment()
            val bundle = Bundle()
            bundle.putString("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
