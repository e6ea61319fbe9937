/*
 * Lets the user pick and order intended majors. The four codes and the current selection come from
 * the launching intent; the view model loads the major list, and one recycler view shows the
 * selected and unselected majors. The adapter reports list changes through the selection listener,
 * which replaces the activity's lists and updates the toolbar count. An item touch callback passes
 * drag moves to the adapter. Saving returns the selected list as the result, or shows a toast if
 * it is empty.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talratro.lib_common.widget.statelayout.StateLayoutBinder
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.ui.home.voluntary.adapter.major.OnItemMovedListener
import com.talratro.yxs.ui.home.voluntary.adapter.major.VolunMajorAdapter
import com.talratro.yxs.ui.home.voluntary.viewmodel.VolunPaperViewModel

/*
* 功能描述：添加意向专业
*/
class VolunMajorActivity : BaseVMActivity() {
    private var adapter: VolunMajorAdapter? = null
    private lateinit var majorViewModel: VolunPaperViewModel
    private var provinceId = ""
    private var batchCode = ""
    private var enrollCode = ""
    private var subjectCode = ""
    var seletedMajors = ArrayList<EnrollplanMajorBean>()
    var unselectMajors = ArrayList<EnrollplanMajorBean>()
    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(findViewById(R.id.toolbar), "选择专业")
        provinceId = intent.getStringExtra("provinceId") ?: ""
        batchCode = intent.getStringExtra("batchCode") ?: ""
        enrollCode = intent.getStringExtra("enrollCode") ?: ""
        subjectCode = intent.getStringExtra("subjectCode") ?: ""
        // The incoming selection is the starting list and is also what gets returned on save.
        seletedMajors = intent.getSerializableExtra("selectMajor") as ArrayList<EnrollplanMajorBean>
        setRightTxt(
            findViewById(R.id.toolbar),
            "(" + seletedMajors.size + "/5)" + "保存",
            View.OnClickListener {
                // The result uses the same "selectMajor" key the selection was read from, so a
                // caller can pass it straight back in.
                if (seletedMajors.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("selectMajor", seletedMajors)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    toast("请选择专业")
                }
            })
        // Long-press dragging is disabled in the callback, so drags must be started through this
        // helper, which is also handed to the adapter.
        val touchHelper = ItemTouchHelper(RecyclerItemTouchHelperCallback())
        touchHelper.attachToRecyclerView(findViewById(R.id.recycler_major))
        val listener = MajorSelectionListener()
        findViewById<RecyclerView>(R.id.recycler_major).layoutManager =
            LinearLayoutManager(this)
        majorViewModel = createViewModel()
        state = StateLayoutBinder.bind(findViewById<RecyclerView>(R.id.recycler_major))
        state!!.onRefresh {
            majorViewModel.getMajor(
                provinceId, batchCode, enrollCode,
                subjectCode
            )
        }
        state!!.showLoading()
        majorViewModel.majorList.observe(this, Observer {
            // Items are removed by equality with the selected beans, in place on the emitted list.
            // For example, a list of A, B, C with B selected leaves A, C.
            unselectMajors = (it as ArrayList<EnrollplanMajorBean>).apply {
                removeAll(seletedMajors)
            }
            // Each emission builds a new adapter and replaces the previous one.
            adapter =
                VolunMajorAdapter(seletedMajors, unselectMajors, touchHelper, listener)
            findViewById<RecyclerView>(R.id.recycler_major).adapter = adapter
        })
    }

    override fun getLayout() = R.layout.activity_volun_major

    inner class RecyclerItemTouchHelperCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Dragging is allowed in all four directions. Swipe flags are 0, so swiping never
            // triggers.
            return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }

        override fun onMove(
            rv: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Returning false keeps a dragged row from passing a row of a different view type.
            return if (source.itemViewType != target.itemViewType) {
                false
            } else {
                val fromPosition = source.adapterPosition
                val toPosition = target.adapterPosition
                val adapter = rv.adapter
                // The adapter does the actual reordering only if it implements this interface. The
                // move is reported as accepted either way.
                if (adapter is OnItemMovedListener) {
                    adapter.onItemMoved(fromPosition, toPosition)
                }
                true
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // In the idle state the view holder can be null, so this return must come before the
            // non-null dereference below.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                return
            }
            // The dragged row is enlarged by 5% while it is held, and clearView resets it to 1.0.
            viewHolder!!.itemView.scaleX = 1.05f
            viewHolder.itemView.scaleY = 1.05f
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.scaleX = 1.0f
            viewHolder.itemView.scaleY = 1.0f
            // A full refresh after the drop rebinds every row to the reordered data.
            adapter?.notifyDataSetChanged()
        }
    }

    inner class MajorSelectionListener : VolunMajorAdapter.OnListsChangeListener {
        override fun onListsChanged(
            selectedList: List<EnrollplanMajorBean>,
            unselectedList: List<EnrollplanMajorBean>
        ) {
            // The activity now holds the adapter's lists, so Save sends whatever the adapter last
            // reported.
            seletedMajors = selectedList as ArrayList<EnrollplanMajorBean>
            unselectMajors = unselectedList as ArrayList<EnrollplanMajorBean>
            changeTitleRight("(" + seletedMajors.size + "/5)" + "保存")
        }

    }
}
