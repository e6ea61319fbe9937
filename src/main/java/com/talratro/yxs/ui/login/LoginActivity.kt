/*
 * Hosts two login pages in the vp_login pager and switches between them from the toolbar. The
 * phone page is at index 0 and the password page at index 1. The iv_left and tv_right handlers
 * keep the pager index, the left icon and the right label in step. tv_right toggles between the
 * pages. iv_left returns from page 1 to page 0, or closes the screen when page 0 is showing.
 * Closing by iv_left or by back plays the same downward exit animation.
 */
package com.talratro.yxs.ui.login

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.login.fragment.LoginPhoneFragment
import com.talratro.yxs.ui.login.fragment.LoginPwdFragment

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseVMActivity() {
    override fun init(savedInstanceState: Bundle?) {
        // The click handlers treat index 0 as this first fragment and index 1 as the second, so
        // the order here must match them.
        val fragments: ArrayList<Fragment> = arrayListOf(LoginPhoneFragment(), LoginPwdFragment())
        vp_login.adapter = FragmentAdapter(supportFragmentManager, fragments)
        iv_left.setOnClickListener {
            if (vp_login.currentItem == 0) {
                finish()
                // Called right after finish() so this exit animation replaces the default
                // transition.
                overridePendingTransition(R.anim.fake_anim, R.anim.translate_dialog_out_from_top_to_bottom)
            } else {
                // This restores the page-0 state with the down icon and the label that offers page
                // 1, the same as the else branch of tv_right.
                iv_left.setImageDrawable(resources.getDrawable(R.drawable.ic_back_black_down))
                vp_login.setCurrentItem(0)
                tv_right.text = "账号密码登录"
            }

        }
        tv_right.setOnClickListener {
            if (vp_login.currentItem == 0) {
                // On page 1 the plain back icon shows, because iv_left now returns to page 0
                // instead of closing.
                iv_left.setImageDrawable(resources.getDrawable(R.drawable.ic_back_black))
                vp_login.setCurrentItem(1)
                tv_right.text = "快捷登录/注册"
            } else {
                iv_left.setImageDrawable(resources.getDrawable(R.drawable.ic_back_black_down))
                vp_login.setCurrentItem(0)
                tv_right.text = "账号密码登录"
            }

        }
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        // Set after super so the closing animation matches the iv_left close path.
        overridePendingTransition(R.anim.fake_anim, R.anim.translate_dialog_out_from_top_to_bottom)
    }

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the other
    // page stays at STARTED.
    inner class FragmentAdapter(fm: FragmentManager, fragmentL: ArrayList<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragments = fragmentL

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count is fixed at 2 to match the two fragments built in init. getItem indexes
            // the list directly, so a shorter list would throw.
            return 2
        }
    }
}
