/*
 * Shows the caller's adapter in a vertical list under an optional title, in a dialog that spans
 * the full width at the top of the window. The listener is optional; without it, a tap only closes
 * the dialog.
 */
package app.ui.ids.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R

/**
 * 顶部弹出的选择列表：标题 + 列表，点选一项后回调并关闭
 */
class SelectDialog<T>(
    context: Context,
    title: String,
    adapter: BaseQuickAdapter<T, BaseViewHolder>
) : Dialog(context, R.style.CustomDialog) {

    /**
     * Read only at tap time, so it may be set after construction or even after show.
     */
    private var listener: OnSelectListener? = null

    init {
        setContentView(R.layout.dialog_select)
        findViewById<TextView>(R.id.tv_title).apply {
            text = title
            // An empty title hides its view instead of leaving a blank row.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.recycler_dialog).apply {
            layoutManager = LinearLayoutManager(context)
            // this. selects the RecyclerView's property; a bare adapter would name the constructor
            // parameter.
            this.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onSelect(position)
            dismiss()
        }
        window?.apply {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }
}
