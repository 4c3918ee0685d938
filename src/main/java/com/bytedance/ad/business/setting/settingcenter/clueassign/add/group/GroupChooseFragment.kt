/*
 * Lets the user tick employee groups, then returns the chosen group ids to the hosting activity as
 * its result, sorted by each group's order value. It shares one GroupViewModel with the activity,
 * so other fragments of that activity see the same groupList, loading, maxOrder, selectAll and
 * sortMode. Each new list or selection change goes from groupList into the adapter. The count of
 * selected groups is then written to maxOrder and loading is set to true. An emission of sortMode
 * starts the confirm path, which builds and returns the result.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.adapter.GroupAdapter
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.widget.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_group_choose.*

/**
 * 员工组选择页
 */
class GroupChooseFragment : AppBaseFragment() {

    // The click callback first calls assignOrder on the shared model. It then sets loading so any
    // loading observer, such as the sort page's, rebuilds from the updated list, and finally
    // recounts the selection.
    private val groupAdapter: GroupAdapter by lazy {
        GroupAdapter(requireContext()) {
            groupViewModel.assignOrder()
            groupViewModel.loading.value = true
            refreshSelectedCount()
        }
    }

    // Scoped to the activity rather than this fragment, so the sort page reads and writes the same
    // instance.
    private val groupViewModel: GroupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GroupViewModel::class.java)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_group_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadGroups()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        rv_group.layoutManager = LinearLayoutManager(requireContext())
        rv_group.adapter = groupAdapter
    }

    private fun loadGroups() {
        onStateChanged(4)
        groupViewModel.loadGroupList()
        // Each emission replaces the adapter items, sets loading and recounts the selection.
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        groupViewModel.groupList.observe(viewLifecycleOwner) { groups ->
            groupAdapter.setItems(groups)
            groupViewModel.loading.value = true
            refreshSelectedCount()
            onStateReset(4)
        }
    }

    private fun observeViewModel() {
        groupViewModel.selectAll.observe(viewLifecycleOwner) {
            // clearSelection runs before the items are set again, so the adapter shows the list as
            // it is after that call.
            groupViewModel.clearSelection()
            groupViewModel.groupList.value?.let { groupAdapter.setItems(it) }
            refreshSelectedCount()
            groupViewModel.loading.value = true
        }

        groupViewModel.sortMode.observe(viewLifecycleOwner) {
            onSortModeConfirm()
        }
    }

    override fun clearCache() {
    }

    private fun refreshSelectedCount() {
        // maxOrder holds the number of selected groups, or 0 when the list is not loaded yet; five
        // groups with two selected gives 2.
        groupViewModel.maxOrder.value = groupViewModel.groupList.value?.count { it.isSelected } ?: 0
    }

    private fun onSortModeConfirm() {
        reportEvent("flyfish_app_setting_group_page_confirm_click")
        val ids = getSelectedGroupIds()
        // With nothing selected, show a toast and stay on the page without setting a result.
        if (ids.isEmpty()) {
            ToastUtils.showToast("请至少选择一个员工组")
            return
        }
        // When the fragment is not attached to an activity, no result is set and nothing closes.
        activity?.apply {
            val intent = Intent().apply {
                putStringArrayListExtra("selected_group_ids", ids)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun getSelectedGroupIds(): ArrayList<String> {
        val selectedIds = ArrayList<ClueAssignGroup>()
        groupViewModel.groupList.value?.forEach {
            if (it.isSelected) {
                selectedIds.add(it)
            }
        }
        // Ascending by order, so groups with orders 3, 1 and 2 come back as ids in order 1, 2, 3.
        selectedIds.sortWith { o1, o2 -> o1.order - o2.order }
        val result = ArrayList<String>()
        selectedIds.forEach {
            result.add(it.groupId)
        }
        return result
    }
}
