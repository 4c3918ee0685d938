/*
 * Shows the staff selected in the activity-scoped StaffAddViewModel as a list the user reorders by
 * long-press drag. Every time confirmEnabled emits, onStaffChanged rebuilds the list from
 * staffList, keeping only selected staff sorted by order, and gives it to the adapter. Drags are
 * applied through the adapter's moveItem, and swiping stays off.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.StaffAddViewModel
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter.StaffSortAdapter
import com.bytedance.ad.crm.R
import kotlinx.android.synthetic.main.fragment_staff_sort.*

class StaffSortFragment : AppBaseFragment() {
    private val adapter: StaffSortAdapter by lazy {
        StaffSortAdapter()
    }

    // Scoped to the activity rather than this fragment, so other fragments in the same activity
    // get this same StaffAddViewModel instance.
    private val staffAddViewModel: StaffAddViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StaffAddViewModel::class.java)
    }

    private val simpleCallback by lazy {
        // Rows can be dragged up or down; the END swipe flag has no effect while
        // isItemViewSwipeEnabled returns false.
        object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.END) {
            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Called each time the dragged row crosses another row; returning true tells
                // ItemTouchHelper the move was applied, so it keeps tracking from the new
                // position.
                adapter.moveItem(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_staff_sort, container, false)
    }

    override fun clearCache() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The emitted value itself is ignored; each emission only triggers a rebuild. Tying the
        // observer to viewLifecycleOwner stops it once the view is destroyed.
        staffAddViewModel.confirmEnabled.observe(viewLifecycleOwner) { onStaffChanged() }
    }

    private fun onStaffChanged() {
        val newOrderList = mutableListOf<ClueAssignStaff>()
        staffAddViewModel.staffList.forEach { staff ->
            if (staff.isSelected) {
                newOrderList.add(staff)
            }
        }
        // Ascending by order, e.g. orders 3, 1, 2 become 1, 2, 3; sortWith is stable, so equal
        // orders keep their staffList order.
        newOrderList.sortWith { it, other ->
            it.order - other.order
        }
        // The adapter gets a freshly built list on every emission.
        adapter.setData(newOrderList)
    }

    private fun initRecyclerView() {
        val helper = ItemTouchHelper(simpleCallback)
        rv_staff_sort.layoutManager = LinearLayoutManager(requireContext())
        rv_staff_sort.adapter = adapter
        // Attached after the layout manager and adapter are set, so drags work on the populated
        // list.
        helper.attachToRecyclerView(rv_staff_sort)
    }
}
