/*
 * Receives the adapter position of the item tapped in a SelectDialog.
 */
package app.ui.ids.widget.dialog

/**
 * 选择列表的点选回调
 */
interface OnSelectListener {
    fun onSelect(position: Int)
}
