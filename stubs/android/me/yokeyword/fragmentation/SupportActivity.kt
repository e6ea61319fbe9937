/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentationx, not served by the
 * registry): an AppCompatActivity whose back press goes through onBackPressedSupport().
 */
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity

open class SupportActivity : AppCompatActivity() {

    override fun onBackPressed() = onBackPressedSupport()

    /** 返回键：默认关闭页面 */
    open fun onBackPressedSupport() {
        super.onBackPressed()
    }
}
