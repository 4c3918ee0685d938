/*
 * Backs the clue-assignment rule settings screen: it loads the assignment rule, the group list and
 * the overflow setting from SettingService into LiveData, and sends the user's edits back.
 * fetchPageData also starts the group-list load. saveAssignRule does nothing until both the rule
 * and the group list have arrived. applyRule copies the saved setting onto the page config's
 * selectable entries, and saveAssignRule copies those selections back before sending. Assign-rule
 * saves run one at a time: a request that comes in mid-save is deferred. A failed save shows a
 * toast and reloads the data.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.rule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.setting.entity.ClueAssignRuleModel
import com.bytedance.ad.business.setting.entity.GroupItem
import com.bytedance.ad.business.setting.entity.GroupModel
import com.bytedance.ad.business.setting.entity.OverflowAssignModel
import com.bytedance.ad.business.setting.entity.SaveAssignSettingReqModel
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.SettingService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.toast.ToastUtils
import kotlinx.coroutines.launch

class ClueAssignRuleViewModel : ViewModel() {
    private val ruleLiveData = MutableLiveData<ClueAssignRuleModel?>(null)
    /**
     * Each getter returns the same private MutableLiveData, so observers and writers share one
     * instance.
     */
    val ruleData: MutableLiveData<ClueAssignRuleModel?>
        get() = ruleLiveData

    private val overflowLiveData = MutableLiveData<OverflowAssignModel?>(null)
    val overflowData: MutableLiveData<OverflowAssignModel?>
        get() = overflowLiveData

    private val groupListLiveData = MutableLiveData<List<GroupModel>?>(null)
    val groupListData: MutableLiveData<List<GroupModel>?>
        get() = groupListLiveData

    /**
     * Starts false and only ever becomes true, once the first rule request finishes.
     */
    private val pageLoadedLiveData = MutableLiveData(false)
    val pageLoadedData: MutableLiveData<Boolean>
        get() = pageLoadedLiveData

    /**
     * The group-list request and the rule request run concurrently, so either LiveData may be
     * filled first.
     */
    fun fetchPageData(assignType: Int) {
        fetchGroupData()
        viewModelScope.launch {
            val rule = ServiceProvider.getService(SettingService::class.java).getAssignSetting(assignType)
                .toApiCallback().executeSimple()
            if (rule.isValid) {
                // A valid response with null data leaves the coroutine here, so pageLoadedData
                // stays false in that case, while an invalid response still marks the page loaded.
                val data = rule.data ?: return@launch
                applyRule(data)
                ruleLiveData.value = data
            }
            pageLoadedLiveData.value = true
        }
    }

    /**
     * Mutates the rule in place before it is published. Only the entry whose id equals assignRule
     * gets the saved group ids and staff list. Unselected entries keep whatever lists they already
     * held.
     */
    private fun applyRule(rule: ClueAssignRuleModel) {
        val ruleAssignType = rule.basicAssignPageConfig.assignType
        ruleAssignType.list.forEach { assignModel ->
            val isSelected = assignModel.id == rule.basicAssignSetting.assignRule
            assignModel.isSelected = isSelected
            if (isSelected) {
                assignModel.groupList = rule.basicAssignSetting.groupList
                    ?.map { item -> item.groupId }
                assignModel.staffList = rule.basicAssignSetting.staffList
            }
        }
        // The tips text arrives with HTML line breaks, which become newline characters for
        // display.
        ruleAssignType.tips = ruleAssignType.tips.replace("<br>", "\n")
        // Marks a pool-entry method selected when its id appears in the saved matchRule list.
        // Nothing here resets an entry to false.
        rule.basicAssignPageConfig.enterPoolMethod.list.forEach { methodModel ->
            rule.basicAssignSetting.matchRule.enterPoolMethod?.forEach {
                if (methodModel.id == it) {
                    methodModel.isSelected = true
                }
            }
        }
    }

    private fun fetchGroupData() {
        viewModelScope.launch {
            // Retried up to two more times before the result is checked.
            val groupData = ServiceProvider.getService(SettingService::class.java).getGroupList()
                .toApiCallback()
                .setRetryCount(2)
                .executeSimple()
            if (groupData.isValid) {
                val data = groupData.data ?: return@launch
                groupListLiveData.value = data
            }
        }
    }

    fun fetchOverflowSetting(assignType: Int) {
        viewModelScope.launch {
            val overflowSetting =
                ServiceProvider.getService(SettingService::class.java).getClueOverflowAssign(assignType)
                    .toApiCallback().executeSimple()
            if (overflowSetting.isValid) {
                val data = overflowSetting.data ?: return@launch
                overflowLiveData.value = data
            }
        }
    }

    /**
     * Returns silently if either the group list or the rule has not loaded yet. The rule object is
     * updated from the UI selections before the busy check, so a deferred save still sees these
     * edits.
     */
    fun saveAssignRule(assignType: Int, modifyType: Int) {
        val groupList = groupListLiveData.value ?: return
        val groupReqList = mutableListOf<GroupItem>()
        val cluePoolList = mutableListOf<Long>()
        val rule = ruleLiveData.value ?: return
        // If several entries are selected, the last one wins. With none selected, assignRule
        // becomes 0.
        val selectedAssignType = rule.basicAssignPageConfig.assignType.list
            .lastOrNull { assignType -> assignType.isSelected }
        rule.basicAssignSetting.assignRule =
            selectedAssignType?.id ?: 0L
        selectedAssignType?.staffList?.let { staffList ->
            rule.basicAssignSetting.staffList = staffList
        }

        // Builds one GroupItem per selected group id, holding that group's member ttUserIds. A
        // group id missing from the loaded list gets an empty member list.
        selectedAssignType?.groupList?.forEach { groupAssignId ->
            val ttIdList = groupList
                .lastOrNull { it.groupId == groupAssignId }?.crmUsers
                ?.map { item -> item.ttUserId } ?: listOf()
            groupReqList.add(GroupItem(groupAssignId, ttIdList))
        }?.also {
            rule.basicAssignSetting.groupList = groupReqList
        }
        rule.basicAssignPageConfig.enterPoolMethod.list
            .filter { it.isSelected }
            .forEach {
                cluePoolList.add(it.id.toLong())
            }
        rule.basicAssignSetting.matchRule.enterPoolMethod = cluePoolList

        // A save is already running: remember this request and replay it once that one finishes.
        if (isSaving) {
            hasPendingSave = true
            pendingAssignType = modifyType
            return
        }
        isSaving = true
        viewModelScope.launch {
            EventTracker.newEvent("flyfish_app_setting_basic_rules_save")
                .addInt("modify_type", modifyType)
                .send()
            val apiCallback = ServiceProvider.getService(SettingService::class.java)
                .saveAssignSetting(
                    SaveAssignSettingReqModel(
                        assignType,
                        listOf(rule.basicAssignSetting),
                        rule.version,
                    )
                ).toApiCallback()
                .setRetryCount(2).executeSimple()
            if (apiCallback.isValid) {
                apiCallback.data?.let {
                    // Keeps the server's new version for the next save. A null version leaves the
                    // old one in place.
                    rule.version = it.version ?: return@let
                }
            } else {
                ToastUtils.showToast("修改失败，页面即将刷新")
                // Refetching replaces ruleLiveData with a fresh object, discarding the local
                // edits.
                fetchPageData(assignType)
            }
            // Cleared after success or failure, before any deferred save is replayed.
            isSaving = false
            if (hasPendingSave) {
                hasPendingSave = false
                saveAssignRule(assignType, pendingAssignType)
            }
        }
    }

    fun saveOverflowSetting(assignType: Int) {
        val overflowValue = overflowLiveData.value ?: return
        viewModelScope.launch {
            EventTracker.newEvent("flyfish_app_setting_basic_rules_save")
                .addInt("modify_type", 3)
                .send()

            val apiCallback = ServiceProvider.getService(SettingService::class.java)
                .saveOverFlowSetting(overflowValue)
                .toApiCallback().setRetryCount(2).executeSimple()
            if (!apiCallback.isValid) {
                ToastUtils.showToast("修改失败，页面即将刷新")
                fetchOverflowSetting(assignType)
            }
        }
    }

    /**
     * Example: 3900 seconds gives (1, 5), which is formatted as "1:05".
     */
    fun formatDuration(duration: Long): String {
        val (hours, minutes) = toHoursMinutes(duration)
        return hours.toString() + ":" + if (minutes < 10) {
            "0$minutes"
        } else {
            minutes.toString()
        }
    }

    fun toHoursMinutes(duration: Long): Pair<Long, Long> {
        // Minutes are the remainder within the hour, and hours do not wrap at 24. For example,
        // 90000 seconds gives 25 hours and 0 minutes.
        val minutes = duration / 60 % 60
        val hours = duration / 60 / 60
        return Pair(hours, minutes)
    }

    /**
     * The inverse of toHoursMinutes: 1 hour 30 minutes gives 5400 seconds.
     */
    fun toSeconds(hours: Int, minutes: Int): Int {
        return minutes * 60 + hours * 3600
    }

    /**
     * These flags are only touched on the main thread: in saveAssignRule directly and inside
     * viewModelScope coroutines, which run on the main dispatcher.
     */
    private var isSaving = false
    private var hasPendingSave = false
    private var pendingAssignType: Int = 0
}
