/*
 * Shows and edits the basic clue assignment rules for one assignType: entry-pool methods,
 * assignment types with their staff or groups, the smartphone-to-owner switch, and the overflow
 * settings. The page stays invisible until the view model's pageLoadedData emits true. The
 * ruleData and overflowData LiveData drive all binding. Each user change edits the cached model
 * objects in place and then calls saveAssignRule or saveOverflowSetting with assignType. Staff and
 * group names appear only after both ruleData and groupListData hold values.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.rule

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.setting.entity.ClueAssignRuleModel
import com.bytedance.ad.business.setting.entity.OverflowAssignModel
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivityClueAssignRuleBinding
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.utils.setQuestionIcon
import com.bytedance.ad.widget.SwitchButton
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.tips.TipPopup
import com.bytedance.ad.widget.toast.ToastUtils

/**
 * 线索基本分配规则页面
 */
class ClueAssignRuleActivity : AppBaseActivity() {

    /**
     * Set from the intent by ARouter injection and passed unchanged to every fetch and save call.
     * It stays -1 when the extra is absent.
     */
    @JvmField
    var assignType: Int = -1

    /**
     * Assigned in createContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityClueAssignRuleBinding

    /**
     * ViewModelProvider scopes this to the activity, so the same instance survives configuration
     * changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ClueAssignRuleViewModel::class.java) }

    private val assignRuleAdapter by lazy {
        // The callback runs when an assignment item changes. It refreshes the names first. It then
        // refuses to save when the item has neither staff nor groups, and the toast asks for
        // groups on special types and for staff otherwise.
        RuleAssignAdapter { item ->
            refreshSelectedNames()

            // 添加校验
            if (item.staffList.isNullOrEmpty() && item.groupList.isNullOrEmpty()) {
                if (item.isSpecialType) {
                    ToastUtils.showToast("请至少分配一个员工组")
                } else {
                    ToastUtils.showToast("请至少分配一个员工")
                }
                return@RuleAssignAdapter
            }

            // Assignment-type changes pass 1 here and in onActivityResult. Entry-pool changes pass
            // 0, and the smartphone switch passes 2.
            viewModel.saveAssignRule(assignType, 1)
        }
    }

    override fun initContent(extras: Bundle?) {
        setNavigationTitle("基本规则")
        // Injection must come before the fetches below, or they would receive -1 instead of the
        // intent's assignType.
        ARouter.getInstance().inject(this)
        // Hidden before any data arrives; only a true pageLoadedData reveals the page.
        hideContent()
        initViews()
        observeViewModel()
        viewModel.fetchPageData(assignType)
        viewModel.fetchOverflowSetting(assignType)
        reportEvent("flyfish_app_setting_basic_assign_page_show")
    }

    private fun initViews() {
        // 分配方式列表
        binding.rvAssignType.apply {
            layoutManager = LinearLayoutManager(this@ClueAssignRuleActivity)
            adapter = assignRuleAdapter
        }

        // 溢出触发时间选择
        binding.layoutRuleTime.setOnClickListener {
            showTimePickerDialog()
        }

        // 溢出线索范围点击事件
        binding.layoutOverflowRange.setOnClickListener {
            showOverflowRangeDialog()
        }
    }

    private fun observeViewModel() {
        viewModel.ruleData.observe(this) { bindRuleModel(it) }
        viewModel.overflowData.observe(this) { bindOverflowModel(it) }
        // Names need both ruleData and groupListData, so whichever arrives second triggers the
        // refresh.
        viewModel.groupListData.observe(this) {
            // 员工组列表更新后刷新名称
            refreshSelectedNames()
        }
        viewModel.pageLoadedData.observe(this) {
            // A false or null value leaves the page hidden.
            if (it == true) showContent()
        }
    }

    /**
     * Runs on every ruleData emission and again after onActivityResult. Each run rebuilds the
     * entry-pool rows and replaces both switch listeners.
     */
    private fun bindRuleModel(model: ClueAssignRuleModel?) {
        if (model == null) return

        // 线索入池方式
        bindEnterPoolMethods()

        val basicConfig = model.basicAssignPageConfig

        // 分配方式
        binding.tvAssignTypeTitle.apply {
            text = basicConfig.assignType.name
            // The question icon and tip popup are attached only when the tips text is non-empty.
            if (basicConfig.assignType.tips.isNotEmpty()) {
                setQuestionIcon(true)
                setOnClickListener { view ->
                    val tipPopup = TipPopup.create(view.context, basicConfig.assignType.tips)
                    tipPopup.showAsDropDown(view, 0, 0)
                }
            }
        }
        assignRuleAdapter.setItems(basicConfig.assignType.list)

        // 智能手机号分配
        binding.tvSmartPhoneAssignTitle.text = basicConfig.smartPhoneAssign.name
        binding.tvSmartPhoneAssignSubtitle.text = basicConfig.smartPhoneAssign.subtitle

        // 溢出线索
        binding.tvOverflowClueTitle.text = basicConfig.clueOverflow.name
        binding.tvOverflowClueSubtitle.text = basicConfig.clueOverflow.subtitle

        // 开关状态
        val basicSetting = model.basicAssignSetting
        // Only 1 shows the switch as on; any other value shows it off.
        binding.switchBtnSmartPhoneAssign.setOpened(basicSetting.smartphoneAssignToOwner == 1)
        binding.switchBtnSmartPhoneAssign.setOnStateChangedListener(object: SwitchButton.OnStateChangedListener {
            override fun toggleToOn(switchButton: SwitchButton?) {
                // Edits the cached setting in place so the save call below picks up the new value.
                basicSetting.smartphoneAssignToOwner = 1
                viewModel.saveAssignRule(assignType, 2)
            }

            override fun toggleToOff(switchButton: SwitchButton?) {
                basicSetting.smartphoneAssignToOwner = 0
                viewModel.saveAssignRule(assignType, 2)
            }
        })

        // 刷新员工名称显示
        refreshSelectedNames()
    }

    // 线索入池方式
    private fun bindEnterPoolMethods() {
        // Reads the current LiveData value instead of taking a parameter, and does nothing before
        // rule data exists.
        val model = viewModel.ruleData.value ?: return
        val enterPoolMethod = model.basicAssignPageConfig.enterPoolMethod
        binding.tvEnterPoolMethodTitle.text = enterPoolMethod.name

        // Clears the old rows so that rebinding does not duplicate them.
        binding.layoutEnterPoolList.removeAllViews()
        enterPoolMethod.list.forEach { item ->
            val itemView: View = LayoutInflater.from(this).inflate(R.layout.item_enter_pool_method, binding.layoutEnterPoolList, false)
            itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = item.isSelected
            itemView.findViewById<TextView>(R.id.tv_name).text = item.name

            // 点击事件，确保至少保持一个选中
            itemView.setOnClickListener {
                // Example: with two items selected, tapping one of them deselects it. With one
                // selected, tapping it only shows the toast, and nothing is saved.
                if (item.isSelected && enterPoolMethod.list.filter { it.isSelected }.size <= 1) {
                    // 至少保持一个被选中
                    ToastUtils.showToast("至少选择一项")
                    return@setOnClickListener
                }
                item.isSelected = !item.isSelected
                itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = item.isSelected
                viewModel.saveAssignRule(assignType, 0)
            }
            binding.layoutEnterPoolList.addView(itemView)
        }
    }

    /**
     * Example: selected staff ids ["a","b"] where only "a" is found in a group's users gives
     * ["nameA"]. When no staff name resolves, it falls back to the names of the selected group
     * ids. When nothing resolves, the adapter gets an empty list.
     */
    private fun refreshSelectedNames() {
        val ruleModel = viewModel.ruleData.value ?: return
        val groupList = viewModel.groupListData.value ?: return

        // Picks the last selected item in the list.
        val firstAssignType = ruleModel.basicAssignPageConfig.assignType.list.lastOrNull { it.isSelected }
        val selectedStaffIds = firstAssignType?.staffList
        var staffNames = selectedStaffIds?.map { selectedStaffId ->
            var nameStr = ""
            groupList.forEach { crmTtUserGroupModel ->
                for (crmTtUserModel in crmTtUserGroupModel.crmUsers) {
                    // The break leaves only this group's user loop. Later groups are still
                    // scanned, so a later match overwrites the name.
                    if (crmTtUserModel.ttUserId == selectedStaffId) {
                        nameStr = crmTtUserModel.name
                        break
                    }
                }
            }
            nameStr
        }?.filterNot { name ->
            name.isEmpty()
        }

        if (staffNames.isNullOrEmpty()) {
            val selectedGroupIds = firstAssignType?.groupList
            staffNames = selectedGroupIds?.map { selectedGroupId ->
                var nameStr = ""
                groupList.forEach { crmTtUserGroupModel ->
                    if (crmTtUserGroupModel.groupId == selectedGroupId) {
                        nameStr = crmTtUserGroupModel.groupName
                        // This return skips to the next group instead of ending the scan.
                        // Unmatched ids stay empty and are filtered out below.
                        return@forEach
                    }
                }
                nameStr
            }?.filterNot { name ->
                name.isEmpty()
            }
        }

        // 更新到adapter用于显示
        assignRuleAdapter.setStaffNames(staffNames ?: emptyList())
    }

    /**
     * Runs on every overflowData emission and replaces the switch listener each time.
     */
    private fun bindOverflowModel(overflow: OverflowAssignModel?) {
        if (overflow == null) return

        // 配置开关
        binding.switchBtnOverflowClue.setOpened(overflow.selected)
        binding.switchBtnOverflowClue.setOnStateChangedListener(object: SwitchButton.OnStateChangedListener {
            override fun toggleToOn(switchButton: SwitchButton?) {
                // Edits the cached overflow model before saving it.
                overflow.selected = true
                viewModel.saveOverflowSetting(assignType)
            }

            override fun toggleToOff(switchButton: SwitchButton?) {
                overflow.selected = false
                viewModel.saveOverflowSetting(assignType)
            }
        })

        // 溢出线索范围
        binding.tvOverflowRangeSubtitle.text = OverflowAssignModel.getLabelForDays(overflow.latestDays)

        // 配置超出时间
        binding.tvRuleTimeSubtitle.text = viewModel.formatDuration(overflow.triggerSeconds)
    }

    /**
     * requestCode carries the assignment-type id; for example, 3 selects the item whose id is 3L.
     * The method returns when there is no data or no item matches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        val fromAssignTypeId = requestCode.toLong()

        // 找到对应的提成设置，并更新
        val targetAssignTypeConfig = viewModel.ruleData.value?.basicAssignPageConfig?.assignType?.list?.lastOrNull { it.id == fromAssignTypeId } ?: return
        // Special types read group ids and all other types read staff ids. A missing extra keeps
        // the existing list.
        if (targetAssignTypeConfig.isSpecialType) {
            val groupIdStringList = data.getStringArrayListExtra("selected_group_ids")
            if (groupIdStringList != null) {
                targetAssignTypeConfig.groupList = groupIdStringList
            }
        } else {
            val staffIdStringList = data.getStringArrayListExtra("selected_staff_ids")
            if (staffIdStringList != null) {
                targetAssignTypeConfig.staffList = staffIdStringList
            }
        }

        // 防止员工组和员工都为空
        if (targetAssignTypeConfig.groupList.isNullOrEmpty()) {
            if (!targetAssignTypeConfig.staffList.isNullOrEmpty()) {
                viewModel.saveAssignRule(assignType, 1)
            }
        } else {
            viewModel.saveAssignRule(assignType, 1)
        }
        bindRuleModel(viewModel.ruleData.value)
    }

    // 配置溢出线索范围
    private fun showOverflowRangeDialog() {
        // Does nothing until overflow data has loaded.
        val overflowData = viewModel.overflowData.value ?: return

        // 动态获取文案选项
        val options = ArrayList(OverflowAssignModel.latestDayLabels)

        // 找到当前选中项的index
        val selectedLabel = OverflowAssignModel.getLabelForDays(overflowData.latestDays)
        // A label that is not among the options falls back to the first entry.
        val selectedIndex = options.indexOf(selectedLabel).takeIf { it != -1 } ?: 0

        BottomListDialog.Builder()
            .setTitle("溢出线索范围")
            .setMultiSelect(true)
            .setItems(options) { index ->
                // 保存选中的天数和文案
                overflowData.latestDays = OverflowAssignModel.getDaysForLabel(options[index])
                binding.tvOverflowRangeSubtitle.text = OverflowAssignModel.getLabelForDays(overflowData.latestDays)

                // 保存修改
                viewModel.saveOverflowSetting(assignType)
            }
            .show(this@ClueAssignRuleActivity, selectedIndex)
    }

    private fun showTimePickerDialog() {
        val overflowData = viewModel.overflowData.value ?: return
        // toHoursMinutes returns a pair whose parts are converted to Int to seed the picker.
        val currentValue = viewModel.toHoursMinutes(overflowData.triggerSeconds)

        HMTimePickerDialog(currentValue.first.toInt(), currentValue.second.toInt()) { hour, minute ->
            overflowData.triggerSeconds = viewModel.toSeconds(hour, minute).toLong()
            binding.tvRuleTimeSubtitle.text = viewModel.formatDuration(overflowData.triggerSeconds)
            viewModel.saveOverflowSetting(assignType)
        }.show(supportFragmentManager, "")
    }

    private fun hideContent() {
        // INVISIBLE keeps the layout's space. The state call here is undone by onStateReset(1) in
        // showContent.
        binding.root.visibility = View.INVISIBLE
        onStateChanged(1)
    }

    private fun showContent() {
        binding.root.visibility = View.VISIBLE
        onStateReset(1)
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // Inflated without attaching; the returned root is placed by the base activity.
        binding = ActivityClueAssignRuleBinding.inflate(inflater, rootView, false)
        return binding.root
    }
}
