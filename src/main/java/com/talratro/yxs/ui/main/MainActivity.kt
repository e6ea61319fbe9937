/*
 * Hosts four tab fragments in fl_content and switches between them by hiding and showing, so each
 * fragment keeps its state across tab changes. init builds a map from radio button id to fragment,
 * wires rg_main to showFragment and updateStatusBar, shows home on a fresh start and starts a
 * Bugly upgrade check. findOrCreateFragment reuses fragments the FragmentManager has restored, so
 * a recreated activity does not add duplicates.
 */
package com.talratro.yxs.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.beta.Beta
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.ui.home.single.SingleFragment
import com.talratro.yxs.ui.main.home.HomeFragment
import com.talratro.yxs.ui.main.mine.MineFragment
import com.talratro.yxs.ui.main.xywx.XywxFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseVMActivity() {
    // Filled in init, so showFragment must not run before it; rb_xywx maps to SingleFragment and
    // rb_dxpm to XywxFragment.
    private lateinit var fragments: Map<Int, Fragment>
    override fun getLayout() = R.layout.activity_main

    private fun findOrCreateFragment(clazz: Class<out Fragment>): Fragment {
        // Matches the exact runtime class, so only a restored instance of that same class is
        // reused.
        var fragment: Fragment? = supportFragmentManager.fragments.firstOrNull {
            it.javaClass == clazz
        }
        if (fragment == null) {
            fragment = when (clazz) {
                HomeFragment::class.java -> HomeFragment.newInstance()
                XywxFragment::class.java -> XywxFragment.newInstance()
                SingleFragment::class.java -> SingleFragment.newInstance()
                MineFragment::class.java -> MineFragment.newInstance()
                else -> throw IllegalArgumentException("argument ${clazz.simpleName} is illegal")
            }
        }
        return fragment
    }

    private fun showFragment(tabId: Int) {
        // Only fragments in the map count as current, so other fragments in the manager are never
        // hidden here.
        val current = supportFragmentManager.fragments.firstOrNull {
            it.isVisible && fragments.values.contains(it)
        }
        val target = fragments[tabId]
        supportFragmentManager.beginTransaction().apply {
            if (current?.isVisible == true) {
                hide(current)
            }
            if (target != null) {
                // Example: the first tap on rb_mine hides home and adds MineFragment, and a later
                // tap on rb_home hides MineFragment and shows the already added HomeFragment.
                if (target.isAdded) {
                    show(target)
                } else {
                    add(R.id.fl_content, target)
                }
            }
            commit()
        }
    }

    private fun updateStatusBar(tabId: Int){
        // Ids not listed leave the status bar colour unchanged.
        when(tabId){
            R.id.rb_home -> ImmersionBar.with(this).statusBarColor(R.color.color_title).init()
            R.id.rb_xywx -> ImmersionBar.with(this).statusBarColor(R.color.color_white).init()
            R.id.rb_dxpm -> ImmersionBar.with(this).statusBarColor(R.color.color_white).init()
            R.id.rb_mine -> ImmersionBar.with(this).statusBarColor(R.color.color_title).init()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        fragments = mapOf(
            R.id.rb_home to findOrCreateFragment(HomeFragment::class.java),
            R.id.rb_xywx to findOrCreateFragment(SingleFragment::class.java),
            R.id.rb_dxpm to findOrCreateFragment(XywxFragment::class.java),
            R.id.rb_mine to findOrCreateFragment(MineFragment::class.java)
        )
        rg_main.setOnCheckedChangeListener { _, id ->
            showFragment(id)
            updateStatusBar(id)
        }
        // After recreation the restored fragments keep their own visibility, so home is forced
        // visible only when there is no saved state.
        if (savedInstanceState == null) {
            showFragment(R.id.rb_home)
            updateStatusBar(R.id.rb_home)
        }
        Beta.checkUpgrade(false, false)
    }
}
