/*
 * Holds the staff selection state shared by the add-staff screens. loadAllStaff fetches staff
 * grouped by group and flattens them into staffList, tagging each person with their group. It
 * marks anyone whose id is in selectedStaffIds, so those ids must be set before it runs.
 * updateGroupSelectionCounts and assignSortIndexes then work from the loaded groups and list. The
 * LiveData fields carry UI signals such as search toggling, loading and button state between the
 * activity and its fragments.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.ClueAssignService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.launch

class StaffAddViewModel : ViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var selectedStaffIds: List<String> = mutableListOf()

    var staffList: List<ClueAssignStaff> = emptyList()

    val groups = MutableLiveData<List<ClueAssignGroup>>()

    val showSearch = MutableLiveData<Boolean>()

    val searchCleared = MutableLiveData<Boolean>()

    var sortIndex = 0
    val confirmEnabled = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    val submitEnabled = MutableLiveData<Boolean>()

    fun loadAllStaff() {
        viewModelScope.launch {
            ServiceProvider.getService(ClueAssignService::class.java)
                .getAllStaff()
                .toApiCallback()
                .setShouldReport(true)
                .setFailAction {
                    // On failure both the flat list and the groups are emptied, so the screens
                    // show nothing rather than old data.
                    staffList = emptyList()
                    groups.value = emptyList()

                }
                .execute {
                    val allStaffList = mutableListOf<ClueAssignStaff>()
                    it?.forEach { group ->
                        group.crmUsers?.forEach { staff ->
                            staff.groupId = group.groupId
                            staff.groupName = group.groupName
                            allStaffList.add(staff)
                        }
                    }
                    // An order of -1 means not selected. A preselected person gets their position
                    // in selectedStaffIds: with ids [a, b], b gets order 1.
                    allStaffList.forEach { staff ->
                        staff.order = -1
                        if (selectedStaffIds.contains(staff.userId)) {
                            staff.isSelected = true
                            staff.order = selectedStaffIds.indexOf(staff.userId)
                        }
                    }

                    // staffList is set before groups.value, so observers of groups already see the
                    // new flat list.
                    staffList = allStaffList
                    groups.value = it
                }
        }
    }

    /**
     * Counts are rebuilt from each person's isSelected flag inside groups. Nothing happens when
     * groups has no value yet.
     */
    fun updateGroupSelectionCounts() {
        groups.value?.forEach { group ->
            var count = 0
            group.crmUsers?.forEach { staff ->
                if (staff.isSelected) {
                    count++
                }
            }
            group.selectedCount = count
        }
    }

    /**
     * Returns the members of the first group marked selected. The result is empty if no group is
     * selected or that group has no members.
     */
    fun getSelectedGroupStaff(): List<ClueAssignStaff> {
        return groups.value?.find {
            it.isSelected
        }?.crmUsers ?: emptyList()
    }

    /**
     * Gives each person with order -2 the next number after the current maximum, in list order.
     * For example, orders [0, 3, -2, -2] become [0, 3, 4, 5]. The maximum starts at 0, so if no
     * order is positive the first -2 becomes 1.
     */
    fun assignSortIndexes() {
        var maxIndex = 0
        staffList.forEach {
            maxIndex = maxOf(
                maxIndex,
                it.order
            )
        }
        staffList.forEach {
            if (it.order == -2) {
                it.order = ++maxIndex
            }
        }
    }

}
