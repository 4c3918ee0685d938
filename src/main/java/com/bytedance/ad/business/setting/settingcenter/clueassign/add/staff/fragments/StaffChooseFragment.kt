/*
 * Lets the user pick staff group by group and hands the chosen user ids back to the hosting
 * activity. Groups, staff and selection flags live in a StaffAddViewModel shared at activity
 * scope. The fragment shows groups and the selected group's staff in two RecyclerViews and reacts
 * to that view model's LiveData through static helpers in the companion. Setup wires the search
 * bar, both lists and the observers before loading starts; the groups observer then selects the
 * first group and fills both lists.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments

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
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.StaffAddViewModel
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter.GroupAdapter
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter.StaffAdapter
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.widget.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_staff_choose.*

class StaffChooseFragment : AppBaseFragment() {

    companion object {
        @JvmStatic
        private fun onGroupsLoaded(fragment: StaffChooseFragment, groups: List<ClueAssignGroup>?) {
            // On each groups emission the first group is flagged selected, so refreshStaff has a
            // group to show; a null or empty list skips this and both refresh helpers return
            // early.
            if (groups?.isNotEmpty() == true) {
                groups[0].isSelected = true
            }
            fragment.refreshGroups()
            fragment.refreshStaff()
            fragment.resetSelection()
            fragment.onStateReset(4)
        }

        @JvmStatic
        private fun onSelectionToggled(fragment: StaffChooseFragment, selectable: Boolean) {
            // Only a false value refreshes both lists and the counts; a true value leaves them
            // untouched.
            if (!selectable) {
                fragment.refreshGroups()
                fragment.refreshStaff()
                fragment.resetSelection()
            }
        }

        @JvmStatic
        private fun onFilterReset(fragment: StaffChooseFragment, searchable: Boolean?) {
            // Runs on every loading emission, whatever its value: every staff member is deselected
            // and given order -1, so getSelectedStaffIds returns an empty list until new picks are
            // made.
            fragment.staffAddViewModel.staffList.forEach { it.isSelected = false; it.order = -1 }
            fragment.refreshGroups()
            fragment.refreshStaff()
            fragment.resetSelection()
        }

        @JvmStatic
        private fun onConfirmClick(fragment: StaffChooseFragment, resetEnabled: Boolean?) {
            reportEvent("flyfish_app_setting_staff_page_confirm_click")
            // Runs on every submitEnabled emission regardless of its value. With nothing selected,
            // a toast asks for at least one staff member and the activity stays open. Otherwise
            // the ids are returned under "selected_staff_ids" with RESULT_OK.
            val ids = fragment.getSelectedStaffIds()
            if (ids.isEmpty()) {
                ToastUtils.showToast("请至少选择一个员工")
                return
            }
            fragment.activity?.setResult(Activity.RESULT_OK, Intent().apply {
                putStringArrayListExtra("selected_staff_ids", ids)
            })
            fragment.activity?.finish()
        }

        @JvmStatic
        private fun onGroupClick(fragment: StaffChooseFragment) {
            fragment.refreshStaff()
        }

        @JvmStatic
        private fun onStaffClick(fragment: StaffChooseFragment) {
            fragment.refreshGroups()
        }

        @JvmStatic
        private fun onStaffSelectionReset(fragment: StaffChooseFragment) {
            fragment.resetSelection()
        }

        @JvmStatic
        private fun onSearchClick(fragment: StaffChooseFragment, unused: View) {
            fragment.staffAddViewModel.showSearch.value = true
        }

        @JvmStatic
        private fun compareStaffOrder(s1: ClueAssignStaff, s2: ClueAssignStaff): Int {
            // Sorts ascending by order: orders 3 and 1 give 3 - 1 = 2, so the staff member with
            // order 1 comes first.
            return s1.order - s2.order
        }
    }

    // Scoped to the activity, so anything else that gets it from the same activity sees the same
    // lists and selection.
    private val staffAddViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StaffAddViewModel::class.java)
    }
    private val groupAdapter by lazy {
        // Picking a group reloads only the staff list, which then shows the newly selected group.
        val groupSelectAction: () -> Unit = {
            onGroupClick(this)
        }
        GroupAdapter(requireContext(), groupSelectAction)
    }

    private val staffAdapter by lazy {
        // Toggling a staff member refreshes the group list with fresh counts, then recomputes the
        // counts again and re-enables confirm.
        val staffClickAction: () -> Unit = {
            onStaffClick(this)
            onStaffSelectionReset(this)
        }
        StaffAdapter(requireContext(), staffClickAction)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_staff_choose, container, false)
    }

    fun onRetry() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchBar()
        initGroupList()
        initStaffList()
        initObservers()
        // Loading runs only after both lists and all observers are set up.
        loadData()
    }

    private fun loadData() {
        onStateChanged(4)
        staffAddViewModel.loadAllStaff()
    }


    private fun initGroupList() {
        rv_group.layoutManager = LinearLayoutManager(context)
        rv_group.adapter = groupAdapter
    }

    private fun initStaffList() {
        rv_staff.layoutManager = LinearLayoutManager(context)
        rv_staff.adapter = staffAdapter
    }

    private fun initSearchBar() {
        search_bg.setOnClickListener {
            onSearchClick(this, it)
        }
    }

    // Ids of the selected staff, sorted by their order
    private fun getSelectedStaffIds(): ArrayList<String> {
        val ids = staffAddViewModel.staffList.filter { it.isSelected }.toMutableList()
        // Sorts in place by order; any staff still at order -1 lands ahead of those with a
        // non-negative order.
        ids.sortWith { a, b -> compareStaffOrder(a, b) }
        return ArrayList(ids.map { it.userId })
    }

    private fun initObservers() {
        staffAddViewModel.groups.observe(viewLifecycleOwner, { onGroupsLoaded(this, it) })
        staffAddViewModel.showSearch.observe(viewLifecycleOwner, { onSelectionToggled(this, it) })
        staffAddViewModel.loading.observe(viewLifecycleOwner, { onFilterReset(this, it) })
        staffAddViewModel.submitEnabled.observe(viewLifecycleOwner, { onConfirmClick(this, it) })
    }

    private fun resetSelection() {
        // Recomputes the per-group selected counts and sets confirmEnabled to true whatever is
        // selected.
        staffAddViewModel.updateGroupSelectionCounts()
        staffAddViewModel.confirmEnabled.value = true
    }

    private fun refreshGroups() {
        // There is nothing to draw until groups exist, and this guard also keeps the !! below from
        // throwing.
        if (staffAddViewModel.groups.value.isNullOrEmpty()) {
            return
        }
        staffAddViewModel.updateGroupSelectionCounts()
        groupAdapter.setData(staffAddViewModel.groups.value!!)
    }

    private fun refreshStaff() {
        if (staffAddViewModel.groups.value.isNullOrEmpty()) {
            return
        }
        // Shows only the staff of the group currently flagged selected, as returned by the view
        // model.
        staffAdapter.setData(staffAddViewModel.getSelectedGroupStaff())
    }
}
