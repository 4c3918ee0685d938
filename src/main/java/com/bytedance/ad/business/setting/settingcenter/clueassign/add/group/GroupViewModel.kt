/*
 * Holds the group list for a multi-select picker and tracks the order in which groups were
 * selected. loadGroupList fetches the groups, marks those whose groupId is in selectedIds and
 * takes their order from that list, so selectedIds must be set before loading. assignOrder later
 * numbers the groups the adapter flagged with -2, placing them after the highest existing order.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.ClueAssignService
import com.bytedance.ad.network.toApiCallback
import kotlinx.coroutines.launch

class GroupViewModel : ViewModel() {

    val groupList = MutableLiveData<List<ClueAssignGroup>>()
    val loading = MutableLiveData<Boolean>()

    var selectedIds: List<String> = emptyList()
        set(value) {
            field = value
        }

    val selectAll = MutableLiveData<Boolean>()
    val sortMode = MutableLiveData<Boolean>()
    val maxOrder = MutableLiveData<Int>()

    /**
     * Resets every loaded group to unselected with order -1 in place; groupList is not
     * re-assigned, so its observers receive no new value.
     */
    fun clearSelection() {
        groupList.value?.forEach {
            it.isSelected = false
            it.order = -1
        }
    }

    // Newly selected groups (order -2) are numbered after the current highest order.
    fun assignOrder() {
        // Starting at 0 means the first new pick gets 1 even when nothing else is selected; with
        // preselected orders 0 and 1 and two new picks, max reaches 1 and the new picks get 2 and
        // 3.
        var max: Int = 0
        groupList.value?.let { list ->
            list.forEach {
                max = maxOf(max, it.order)
            }
            list.forEach {
                if (it.order == -2) {
                    it.order = ++max
                }
            }
        }
    }

    fun loadGroupList() {
        viewModelScope.launch {
            ServiceProvider.getService(ClueAssignService::class.java)
                .getAllStaff().toApiCallback()
                .setShouldReport(true)
                .setFailAction {
                    groupList.value = listOf()
                }.execute {
                    it?.forEach { model ->
                        model.isSelected = selectedIds.contains(model.groupId)
                        // indexOf gives -1 for unselected groups and the zero-based position in
                        // selectedIds for preselected ones, so earlier picks get lower orders.
                        model.order = selectedIds.indexOf(model.groupId)
                    }
                    groupList.value = it
                }
        }
    }
}
