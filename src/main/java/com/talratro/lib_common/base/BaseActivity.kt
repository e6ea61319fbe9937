/*
 * Gives each activity a layout, an immersive status bar, a window background and toolbar helpers.
 * It also registers the activity with AppManager for as long as it lives. Subclasses supply
 * getLayout and init, which onCreate calls in a fixed order. The title helpers place TextViews
 * created in onCreate into a Toolbar. Their text can be changed later without rebuilding the
 * toolbar.
 */
package com.talratro.lib_common.base

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.drawables.ColorIds
import app.ui.drawables.DrawableIds
import app.ui.drawables.StyleIds
import app.util.dpToPx
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.talratro.lib_common.widget.statelayout.StateLayout
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity() {
    lateinit var centerTitleText: TextView
    lateinit var rightTitleText: TextView
    /**
     * Null unless a subclass assigns it. NetStateObserver skips its updates while it is null.
     */
    var state: StateLayout? = null
    @LayoutRes
    abstract fun getLayout(): Int
    abstract fun init(savedInstanceState: Bundle?)
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(ColorIds.color_white)
            .autoDarkModeEnable(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true) //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        // Both views are created before init, so init can call the title helpers without hitting
        // an uninitialised lateinit.
        centerTitleText = TextView(this)
        rightTitleText = TextView(this)
        // Runs before init, so an override's status bar settings apply before the subclass sets up
        // its views.
        initStatusBar()
        init(savedInstanceState)
        // Runs after init, so it replaces any window background that init set.
        window.setBackgroundDrawableResource(ColorIds.bg)
        AppManager.appManager.addActivity(this)
    }

    fun initTitleBar(toolbar: Toolbar, title: String) {
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        // The toolbar's own title shows a fixed back label beside the icon. The passed title goes
        // into the centred view instead.
        toolbar.title = "返回"
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }
        setTitleCenter(toolbar, title, ColorIds.color_black)
    }

    fun initWhiteTxtTitleBar(toolbar: Toolbar, title: String) {
        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.title = "返回"
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }
        setTitleCenter(toolbar, title, ColorIds.color_white)
    }

    fun initWebWithTitle(toolbar: Toolbar, title: String) {
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        // The back icon goes through onLeftBackPress, so a subclass can override what back does on
        // this bar.
        toolbar.setNavigationOnClickListener { v: View? -> onLeftBackPress() }
        toolbar.title = title
        toolbar.setTitleTextAppearance(this, StyleIds.toolbar_title)
        // The end margin keeps long titles off the right edge, because this bar uses the toolbar's
        // own title and no centred view.
        toolbar.titleMarginEnd = dpToPx(16f)
    }
    //TODO 需要存在左侧取消按钮的时候,可以重写执行放回操作
    /**
     * 左侧返回
     */
    open fun onLeftBackPress() {
        onBackPressed()
    }

    /**
     * Adds the same centerTitleText every time, so call it at most once per activity. It is
     * reached only through initTitleBar or initWhiteTxtTitleBar.
     */
    private fun setTitleCenter(toolbar: Toolbar, title: String, colorsId: Int) {
        centerTitleText.setTextColor(ContextCompat.getColor(this, colorsId))
        centerTitleText.text = title
        centerTitleText.textSize = 18f
        centerTitleText.gravity = Gravity.CENTER
        // One line, with overflow cut off and an ellipsis at the end.
        centerTitleText.setLines(1)
        centerTitleText.ellipsize = TextUtils.TruncateAt.END
        val layoutParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        centerTitleText.layoutParams = layoutParams
        toolbar.addView(centerTitleText)
    }

    fun setRightTxt(toolbar: Toolbar, txt: String, onClickListener: View.OnClickListener) {
        rightTitleText.setTextColor(ContextCompat.getColor(this, ColorIds.color_title))
        rightTitleText.text = txt
        rightTitleText.textSize = 14f
        rightTitleText.gravity = Gravity.CENTER
        val layoutParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Puts the text at the toolbar's end, 16dp from its right edge.
        layoutParams.gravity = Gravity.RIGHT
        layoutParams.rightMargin = dpToPx(16f)
        rightTitleText.layoutParams = layoutParams
        rightTitleText.setOnClickListener(onClickListener)
        toolbar.addView(rightTitleText)
    }

    /**
     * Only visible after one of the title bar helpers has added centerTitleText to a toolbar.
     */
    fun changeTitleCenter(title: String) {
        centerTitleText.text = title
    }

    fun changeTitleRight(title: String) {
        rightTitleText.text = title
    }

    //统一处理吐司
    fun toast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps AppManager's stack limited to activities that have not been destroyed.
        AppManager.appManager.finishActivity(this)
    }

    inline fun <reified T : RecyclerView.Adapter<BaseViewHolder>> getAdapter(recyclerView: RecyclerView): T? {
        if (recyclerView.adapter != null) {
            // The reified cast is checked: an adapter of another type throws ClassCastException.
            // Null is returned only when no adapter is set.
            return recyclerView.adapter as T
        }
        return null
    }
}
