/*
 * Keeps two lists of enrollment plan majors, selected and unselected, and shows them in one
 * RecyclerView as four sections: selected title, selected rows, unselected title, unselected rows.
 * Tapping a row moves it to the other list, long-pressing a selected row starts a drag whose
 * result onItemMoved applies to selectList, and every change reports both lists to the
 * OnListsChangeListener. All index math relies on the titles sitting at position 0 and at
 * selectList.size + 1.
 */
package com.talratro.yxs.ui.home.voluntary.adapter.major

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import app.util.ToastHelper

class VolunMajorAdapter(
    selectedList: List<EnrollplanMajorBean>, unSelectList: List<EnrollplanMajorBean>,
    itemTouchHelper: ItemTouchHelper, itemChangeListner: OnListsChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemMovedListener {
    /**
     * The four codes must stay distinct, since getItemViewType returns them and onCreateViewHolder
     * picks a layout by comparing against them.
     */
    var TYPE_SELECT_TITLE = 0 //已选标题
    val TYPE_SELECT = 1 //已选item
    val TYPE_UNSELECT_TITLE = 2 //未选标题
    val TYPE_UNSELECT = 3 //未选item

    var itemTouchHelper: ItemTouchHelper?

    private var changeListener: OnListsChangeListener?

    var selectList: ArrayList<EnrollplanMajorBean>

    private var unSelectList: ArrayList<EnrollplanMajorBean>

    interface OnListsChangeListener {
        fun onListsChanged(selectedList: List<EnrollplanMajorBean>, unselectedList: List<EnrollplanMajorBean>)
    }

    /**
     * Adapter positions are one higher than selectList indexes because the selected title holds
     * position 0; dragging position 3 to 1 moves selectList[2] to index 0. Both positions must be
     * selected rows for these offsets to land inside the list.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // 移动selectList中的数据
        val movedItem = selectList.removeAt(fromPosition - 1)
        selectList.add(toPosition - 1, movedItem)
        // 更新UI
        notifyItemMoved(fromPosition, toPosition)
        changeListener!!.onListsChanged(selectList, unSelectList)
    }

    //将item从未选列表移动到已选列表
    fun moveToSelected(holder: UnselectViewHolder) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return // 刷新后尚未重新布局
        // Unselected rows follow the selected title, the selected rows and the unselected title,
        // hence size + 2; with 3 selected, position 6 maps to unSelectList[1].
        val index = holder.adapterPosition - selectList.size - 2
        val movedItem = unSelectList.removeAt(index)
        // Appended at the end, so a newly chosen major takes the last selected rank.
        selectList.add(movedItem)
        // A full refresh is used because the move shifts the unselected title and the rows around
        // it, and may toggle the selected title's visibility.
        notifyDataSetChanged()
        changeListener!!.onListsChanged(selectList, unSelectList)
    }

    //将item从已选列表移动到未选列表
    fun moveToUnselected(holder: SelectViewHolder) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return // 刷新后尚未重新布局
        val index = holder.adapterPosition - 1
        val movedItem = selectList.removeAt(index)
        // Inserted at the head, so the removed major appears first under the unselected title.
        unSelectList.add(0, movedItem)
        notifyDataSetChanged()
        changeListener!!.onListsChanged(selectList, unSelectList)
    }

    override fun getItemCount(): Int {
        return selectList.size + unSelectList.size + 2
    }

    /**
     * With 3 selected: 0 is the selected title, 1 to 3 are selected rows, 4 is the unselected
     * title, and 5 onward are unselected rows; with both lists empty only the two titles remain.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_SELECT_TITLE
        } else if (position < selectList.size + 1) {
            TYPE_SELECT
        } else if (position == selectList.size + 1) {
            TYPE_UNSELECT_TITLE
        } else {
            TYPE_UNSELECT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectTittleViewHolder) {
            // The selected title is hidden when nothing is selected, so the list starts straight
            // at the unselected title.
            if (selectList.size > 0) {
                holder.titleView.visibility = View.VISIBLE
            } else {
                holder.titleView.visibility = View.GONE
            }
        } else if (holder is SelectViewHolder) {
            holder.majorNameView.text =
                "${selectList[position - 1].majorCode}  ${selectList[position - 1].majorName}"
            // The rank shown is the adapter position itself, which already counts from 1 because
            // of the title row.
            holder.positionView.text = position.toString()
        } else if (holder is UnselectViewHolder) {
            holder.majorNameView.text =
                "${unSelectList[position - selectList.size - 2].majorCode}  ${unSelectList[position - selectList.size - 2].majorName}"
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SELECT_TITLE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_volun_major_select_title, parent, false)
            return SelectTittleViewHolder(itemView)
        } else if (viewType == TYPE_SELECT) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_volun_major_select, parent, false)
            val holder = SelectViewHolder(itemView)
            // Listeners capture the holder and read its adapterPosition only when fired, so they
            // act on the row's current place after moves without a rebind; returning true consumes
            // the long press so no click follows it.
            holder.itemLayout.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    itemTouchHelper?.startDrag(holder)
                    return true
                }
            })
            holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    moveToUnselected(holder)
                }
            })
            return holder

        } else if (viewType == TYPE_UNSELECT_TITLE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_volun_major_unselect_title, parent, false)
            return UnselectTitleViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_volun_major_unselect, parent, false)
            val holder = UnselectViewHolder(itemView)
            holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The limit of five is checked only here, before an unselected row is moved
                    // up.
                    if (selectList.size < 5) {
                        moveToSelected(holder)
                    } else {
                        ToastHelper.showToast("专业最多选择5个")
                    }
                }
            })
            return holder
        }
    }

    class SelectTittleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_major_top)
    }

    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val positionView: TextView = itemView.findViewById(R.id.tv_position)
        val majorNameView: TextView = itemView.findViewById(R.id.tv_major_name)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    class UnselectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val majorNameView: TextView = itemView.findViewById(R.id.tv_major_name)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    class UnselectTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The casts do not copy, so the adapter edits the caller's own lists in place; each argument
     * must really be an ArrayList or the cast throws ClassCastException.
     */
    init {
        this.itemTouchHelper = itemTouchHelper
        this.changeListener = itemChangeListner
        this.selectList = selectedList as ArrayList<EnrollplanMajorBean>
        this.unSelectList = unSelectList as ArrayList<EnrollplanMajorBean>
    }
}
