/*
 * Shows only the selected groups from the activity-scoped GroupViewModel, sorted by their order
 * value, and lets the user reorder them with a long-press drag. Every emission of loading rebuilds
 * the list from groupList, including the emissions the choose page sets. Drag moves go to the
 * adapter's swapItems. Swiping is turned off.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.adapter.GroupSortAdapter
import com.bytedance.ad.crm.R
import kotlinx.android.synthetic.main.fragment_group_sort.*

/**
 * 员工组排序页
 */
class GroupSortFragment : AppBaseFragment() {

    // Created on first use in setupRecyclerView, when requireContext already has a context.
    private val sortAdapter: GroupSortAdapter by lazy {
        GroupSortAdapter(requireContext())
    }

    private val groupViewModel: GroupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GroupViewModel::class.java)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_group_sort, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The emitted value is ignored, so any emission rebuilds the list. LiveData replays its
        // latest value to a new observer, so a value set before this view existed still causes one
        // rebuild.
        groupViewModel.loading.observe(viewLifecycleOwner) {
            submitSortedGroups()
        }
    }

    private fun submitSortedGroups() {
        // Until groupList is loaded there is nothing to show, and the adapter keeps its current
        // items.
        val groups = groupViewModel.groupList.value ?: return
        val selectedGroup = ArrayList<ClueAssignGroup>()
        groups.forEach {
            if (it.isSelected) {
                selectedGroup.add(it)
            }
        }
        // Uses the same ascending rule as the choose page, so both pages agree on positions;
        // orders 2 and 0 put the order-0 group first.
        selectedGroup.sortWith { o1, o2 -> o1.order - o2.order }
        sortAdapter.setGroups(selectedGroup)
    }

    override fun clearCache() {
    }

    private fun setupRecyclerView() {
        val touchHelper = ItemTouchHelper(touchCallback)
        rv_group_sort.layoutManager = LinearLayoutManager(requireContext())
        rv_group_sort.adapter = sortAdapter
        touchHelper.attachToRecyclerView(rv_group_sort)
    }

    /**
     * 拖拽排序
     */
    private val touchCallback: ItemTouchHelper.SimpleCallback by lazy {
        // Drag is allowed only up and down. The END swipe flag never takes effect because swiping
        // is disabled below.
        object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.END
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // ItemTouchHelper calls onMove each time the dragged item passes a target, so a
                // long drag arrives as several swaps. Returning true tells it the move took place.
                val from = viewHolder.absoluteAdapterPosition
                val to = target.absoluteAdapterPosition
                sortAdapter.swapItems(from, to)
                return true
            }

            /**
             * Never reached, because isItemViewSwipeEnabled returns false.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 不支持滑动删除
            }

            /**
             * Dragging starts on a long press of the whole row, with no drag handle needed.
             */
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
        }
    }
}
