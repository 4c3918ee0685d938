/*
 * Activity that shows a paged list of sales leads. It offers a sort, tag and condition filter bar,
 * a switch between the user's own leads and team leads, and a bulk-assign mode. UI events from
 * FilterDelegate, the top status selector and the nav bar write the current filter into this
 * activity's fields. loadPage then hands those fields to the presenter's getClue. The presenter
 * reports back through onLoadSuccess, onLoadFailed, showEmpty/hideEmpty and onAssignSuccess.
 * Assigning runs from the assign button to the staff chooser (request code 3), then
 * onActivityResult, assignClues, a confirmation dialog and presenter.assignClue.
 */
package com.bytedance.ad.business.sale.clue.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSaleListActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.crm.binding.ActivityClueListBinding
import com.bytedance.ad.crm.binding.NavRightBinding
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.feelgood.ADFeelGoodManager
import com.bytedance.feelgood.FeelGoodCallback
import com.bytedance.feelgood.b.SurveyCallback
import com.bytedance.feelgood.b.WindowSetupCallback
import com.bytedance.feelgood.entity.ADFeelGoodOpenMondel
import com.bytedance.feelgood.entity.SurveyResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Hosts the list and acts as both the ClueListContract view the presenter reports to and the
 * ClueActionListener the adapter calls back into.
 */
class ClueListActivity : BaseSaleListActivity<ClueListAdapter>(), ClueActionListener, ClueListContract.ClueListView {

    companion object {
        /**
         * Sort value used on first load and restored by resetFilters.
         */
        private const val SORT_TYPE_DEFAULT = 1

        /**
         * Tab for the user's own leads; in this tab the top status selector is shown and leadState
         * is sent with each query.
         */
        private const val TAB_TYPE_MY = 1
        /**
         * Tab for team leads; queries use the getClue overload without leadState, and a non-empty
         * first load puts the list straight into select mode.
         */
        private const val TAB_TYPE_TEAM = 2
    }

    /**
     * Filled by ARouter injection; the default -1 matches none of the checks in initContent and
     * setupTopSelect. Values 1 and 3 preselect the current user as staff filter, and 1 and 2
     * preselect top-selector index 1.
     */
    @Autowired(name = "fromHomeType")
    @JvmField
    var fromHomeType = -1

    /**
     * Cleared on the first successful load so that the enter survey in sendEnterEvent is triggered
     * only once per activity instance.
     */
    private var isFirstLoad = true
    private lateinit var binding: ActivityClueListBinding
    private lateinit var navRightBinding: NavRightBinding
    private lateinit var presenter: ClueListContract.ClueListPresenter
    private lateinit var filterDelegate: FilterDelegate
    private var emptyView: View? = null
    private var errorView: View? = null
    /**
     * Account-level lead configuration read in loadAccountConfig and passed to the presenter, the
     * adapter and the filter picker; chosenConfig holds the user's picks from it.
     */
    private var clueConfig: ClueConfigEntity? = null

    /**
     * Rows currently shown. Replaced on a fresh load and appended to on load-more; null until the
     * first success.
     */
    private var clueList: MutableList<ClueEntity>? = null
    /**
     * Set only through setLabelGroups and handed to the tag picker; stays null if no usable group
     * was ever supplied.
     */
    private var labelGroups: List<LabelGroupEntity>? = null
    /**
     * Default date filter: start is 30 days before now and end is now, both formatted as
     * yyyy-MM-dd strings. resetFilters rebuilds the same pair.
     */
    private var dateInterval: Pair<String, String> = Date().let {
        val end = DateUtils.formatDate(it, "yyyy-MM-dd")
        val start = DateUtils.formatDate(DateUtils.daysBefore(it, 30), "yyyy-MM-dd")
        Pair(start, end)
    }
    private var sortType = SORT_TYPE_DEFAULT
    private var selectedLabels: List<LabelEntity>? = null
    private var selectedStaff: List<StaffEntity>? = null
    private var chosenConfig: ClueConfigEntity? = null
    private var tabMode = TAB_TYPE_MY
    /**
     * Set by switchTab and cleared when a non-load-more result replaces the list. It makes
     * onLoadSuccess enter select mode for a non-empty team result.
     */
    private var needsReload = false
    /**
     * Index of the selected top-selector item, sent as the status filter in the own-leads tab.
     */
    private var leadState: Int = 0

    override fun createAdapter(): ClueListAdapter {
        return initAdapter()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The body below reads binding, so createContentView must already have run before this
        // point; the lateinit would throw otherwise.
        super.initContent(savedInstanceState)
        presenter = ClueListPresenterImpl(
            this,
            this
        )
        // Loads the account config before it is passed to the presenter, so the presenter never
        // sees a stale null here.
        loadAccountConfig()
        presenter.setConfig(clueConfig)
        // filterDelegate must exist before setupNavBar and setupFilterBar, which read tab and sort
        // titles from it.
        filterDelegate = FilterDelegate(this, binding.viewMask)
        filterDelegate.setListener(object : FilterListener {
            override fun onSelectPickerTab(tab: Int) {
                switchTab(tab)
            }

            override fun onBeginFilter(sort: Int, sortDesc: String) {
                updateSortLabel(sort, sortDesc)
            }

            override fun onConditionChange(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseConfigMap: ClueConfigEntity) {
                setFilterState(dateInterval, chargeList, choseConfigMap)
            }

            override fun onLabelChange(selectedLabel: List<LabelEntity>?) {
                applyLabelFilter(selectedLabel)
            }

        })
        // Entering from home with type 1 or 3 narrows the list to the logged-in user by
        // preselecting them as the only staff entry.
        if (fromHomeType == 1 || fromHomeType == 3) {
            val user = AccountHelper.getInstance().userInfo
            val staffList = ArrayList<StaffEntity>()
            staffList.add(
                StaffEntity(
                    user.ttUserId,
                    user.name,
                    user.crmUserID
                )
            )
            selectedStaff = staffList
        }
        setupNavBar()
        setupFilterBar()
        setupTopSelect()
        bindAssignButton()
        // Initial load with the filters assembled above.
        loadPage(1)
    }

    /**
     * Collects user attributes as survey parameters and asks the survey SDK whether to show the
     * lead-entry survey. Only a successful trigger opens the panel; failures are ignored.
     */
    private fun sendEnterEvent() {
        val user = AccountHelper.getInstance().userInfo
        val hashMap = HashMap<String, String>()
        hashMap["active_day"] = user.activeDay ?: ""
        hashMap["first_industry_name"] = user.firstIndustryName ?: ""
        hashMap["second_industry_name"] = user.secondIndustryName ?: ""
        hashMap["advertiser_id"] = user.advertiserId
        // Roles 0, 1 and 2 get their own labels; any other role value falls through to the last
        // label.
        hashMap["role_txt"] = when (user.role) {
            0 -> "普通员工"
            1 -> "管理员"
            2 -> "超级管理员"
            else -> "高级管理员"
        }
        hashMap["crm_user_id"] = user.crmUserID
        ADFeelGoodManager.getInstance().triggerSurvey("feiyu_enter_clue", hashMap, object :
            SurveyCallback {
            override fun onSuccess(
                result: SurveyResponse?
            ) {
                showFeelGoodPanel(hashMap)
            }

            override fun onFail(errorCode: Int, message: String?) {

            }
        })
    }

    /**
     * Opens the survey over a 40% transparent black background, reusing the same parameter map.
     * WindowStyleCallback makes the survey window's status bar transparent.
     */
    private fun showFeelGoodPanel(hashMap: HashMap<String, String>) {
        val mondel = ADFeelGoodOpenMondel(
            this,
            true
        )
        mondel.setBgColor(
            ContextCompat.getColor(mContext, R.color.transparent_black_40)
        )
        mondel.setExtraParams(hashMap)
        mondel.setWindowCallback(WindowStyleCallback)
        ADFeelGoodManager.getInstance().openSurvey("feiyu_native_trigger", mondel, NoOpFeelGoodCallback())
    }

    /**
     * The assign button only opens the staff chooser when at least one row is checked. The chooser
     * is started with request code 3, so its result arrives in the requestCode == 3 branch of
     * onActivityResult and then reaches assignClues.
     */
    private fun bindAssignButton() {
        binding.assignBtn.setOnClickListener {
            if ((adapter as ClueListAdapter).getCheckedCount() > 0) {
                EventTracker.newEvent("flyfish_app_leads_transfer")
                    .send()
                ARouter.getInstance().build("/sale/choose/manager")
                    .withInt(
                        "choose_mode",
                        1
                    )
                    .withBoolean(
                        "show_user_detail",
                        true
                    )
                    .navigation(this, 3)
            } else {
                ToastUtils.showToast(mContext, "请选择要分配的线索")
            }
        }
    }

    private fun setupTopSelect() {
        val items = arrayOf(
            "全部",
            "未联系",
            "待回访",
            "无效",
            "转商机"
        )
        // Home types 1 and 2 start the selector on index 1, and leadState is set to match so the
        // first query filters the same way the selector shows.
        if (fromHomeType == 1 || fromHomeType == 2) {
            binding.topSelectContainer.setContents(items, 1)
            leadState = 1

        } else {
            binding.topSelectContainer.setContents(items)
        }
        binding.topSelectContainer.setOnClueFilterItemClick(object :
            ClueListTopSelectView.OnFilterItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping the already selected item neither reloads nor sends the event.
                if (leadState != position) {
                    EventTracker.newEvent("flyfish_app_leads_switch_lead_state")
                        .send()
                    leadState = position
                    loadPage(3)
                }
            }
        })
    }

    /**
     * Pushes the nav bar below the status bar, because isTransparentBar lets content draw under
     * it. Also wires the title, search, add, choose and cancel actions.
     */
    private fun setupNavBar() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(mContext)
        val lp =
            binding.navBarContainer.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(
            0,
            statusBarHeight,
            0,
            0
        )
        binding.navBarContainer.layoutParams = lp

        val tabTitle = filterDelegate.getTabTitle(tabMode)
        binding.navTitle.text = tabTitle
        // Only roles above 1 can switch between own and team tabs. Others lose the drop-down icon
        // and the title click.
        if (isAdmin()) {
            binding.navTitle.setOnClickListener {
                // Ignores taps while a refresh is running, so a tab switch cannot start a new
                // query over one in flight.
                if (isRefreshing) return@setOnClickListener
                filterDelegate.showTabPicker(
                    binding.navBarContainer,
                    tabMode
                )
            }
        } else {
            binding.navTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            binding.navTitle.setOnClickListener(null)
        }

        binding.navBack.setOnClickListener {
            finish()
        }

        navRightBinding = binding.rightNavView
        navRightBinding.imgSearch.setOnClickListener {
            EventTracker.newEvent("flyfish_app_leads_search")
                .send()
            ARouter.getInstance().build("/sale/clue/search").navigation(
                mContext
            )
        }

        navRightBinding.imgAdd.setOnClickListener {
            EventTracker.newEvent("flyfish_app_leads_add")
                .send()
            // Request code 4 makes onActivityResult reload the list when creation returns
            // RESULT_OK.
            ARouter.getInstance().build("/sale/clue/create").navigation(
                this, 4
            )
        }

        // 是否拥有分配权
        if (AccountHelper.getInstance().userInfo.role == 0) {
            navRightBinding.imgChoose.visibility = View.GONE
        } else {
            navRightBinding.imgChoose.setOnClickListener {
                // Assign mode is only entered when there are rows to pick from.
                if (clueList.isNullOrEmpty().not()) {
                    enterAssignMode()
                }

            }
        }

        navRightBinding.tvCancelEdit.setOnClickListener {
            exitAssignMode()
        }
    }

    /**
     * Enters bulk-assign mode: swaps the nav and filter controls for the assign bar and disables
     * pull-to-refresh so the loaded rows stay fixed while being checked.
     */
    private fun enterAssignMode() {
        // 控制按钮隐藏
        hideNormalControls()
        setRefreshEnabled(false)
        (adapter as ClueListAdapter).setSelectMode(true)
    }

    private fun hideNormalControls() {
        // In the team tab the top selector is already hidden by switchTab, so it is only touched
        // in the own-leads tab.
        if (tabMode == TAB_TYPE_MY) binding.topSelectContainer.visibility = View.GONE
        binding.filterView.root.visibility = View.GONE
        navRightBinding.imgSearch.visibility = View.GONE
        navRightBinding.imgChoose.visibility = View.GONE
        navRightBinding.imgAdd.visibility = View.GONE
        navRightBinding.tvCancelEdit.visibility = View.VISIBLE
        binding.assignContainer.visibility = View.VISIBLE
        // Resets the button label to a count of 0; updateCheckedCount keeps it in step afterwards.
        binding.assignBtn.text =
            getString(R.string.sale_distribution_btn, 0)
    }

    /**
     * Leaves bulk-assign mode: restores the normal controls, re-enables refresh and turns off
     * check boxes in the adapter.
     */
    private fun exitAssignMode() {
        showNormalControls()
        setRefreshEnabled(true)
        (adapter as ClueListAdapter).setSelectMode(false)
    }

    private fun showNormalControls() {
        if (tabMode == TAB_TYPE_MY) binding.topSelectContainer.visibility = View.VISIBLE
        binding.filterView.root.visibility = View.VISIBLE
        navRightBinding.imgSearch.visibility = View.VISIBLE
        navRightBinding.imgChoose.visibility = View.VISIBLE
        navRightBinding.imgAdd.visibility = View.VISIBLE
        navRightBinding.tvCancelEdit.visibility = View.GONE
        binding.assignContainer.visibility = View.GONE
    }

    /**
     * Styles and wires the three filter entries. Sort and condition start highlighted; the tag
     * entry is styled only when labels change or filters reset. Each picker is opened with the
     * current state, so it shows the active selection.
     */
    private fun setupFilterBar() {
        binding.filterView.tagContainer.visibility = View.VISIBLE
        val sortTitle = filterDelegate.getSortTitle(sortType)
        styleFilterItem(
            binding.filterView.tvSort,
            sortTitle,
            binding.filterView.imgSort, true
        )
        binding.filterView.sortContainer.setOnClickListener {
            EventTracker.newEvent("flyfish_app_leads_sort")
                .send()
            filterDelegate.showSortPicker(
                binding.filterView.root,
                sortType
            )
        }

        binding.filterView.tagContainer.setOnClickListener {
            EventTracker.newEvent("flyfish_app_leads_tags_filter")
                .send()
            filterDelegate.showLabelPicker(
                binding.filterView.root,
                labelGroups,
                selectedLabels
            )
        }

        styleFilterItem(
            binding.filterView.tvFilter, null,
            binding.filterView.imgFilter, true
        )
        binding.filterView.filterContainer.setOnClickListener {
            EventTracker.newEvent("flyfish_app_leads_filter")
                .send()
            filterDelegate.showFilterPicker(
                binding.filterView.root,
                clueConfig,
                dateInterval,
                selectedStaff,
                chosenConfig
            )
        }
    }

    /**
     * Callback target for the condition picker. It stores all three parts of the filter at once,
     * then reloads.
     */
    private fun setFilterState(pair: Pair<String, String>, selectedStaff: List<StaffEntity>, selectedConfig: ClueConfigEntity) {
        this.dateInterval = pair
        this.selectedStaff = selectedStaff
        this.chosenConfig = selectedConfig
        loadPage(3)
    }

    private fun applyLabelFilter(labels: List<LabelEntity>?) {
        // Both emptiness checks are taken before selectedLabels is overwritten. The reload is
        // skipped only when the filter goes from empty to empty: null to an empty list does not
        // reload, while [A] to null does.
        val labelsIsEmpty = labels.isNullOrEmpty()
        val labelConfigIsEmpty = selectedLabels.isNullOrEmpty()
        this.selectedLabels = labels
        styleFilterItem(
            binding.filterView.tvTag, null,
            binding.filterView.imgTag, !labelsIsEmpty
        )
        if (labelsIsEmpty && labelConfigIsEmpty) {
            return
        }
        loadPage(3)
    }

    /**
     * Changes between own and team tabs: resets every filter, updates the title, adjusts controls
     * for select mode and reloads.
     */
    private fun switchTab(tab: Int) {
        //更改tab需重新设置筛选条件
        needsReload = true
        tabMode = tab
        presenter.setTabMode(tabMode)
        resetFilters()
        binding.navTitle.text = filterDelegate.getTabTitle(tabMode)
        EventTracker.newEvent("flyfish_app_leads_team_leads")
            .send()
        // If select mode is already on, refresh is re-enabled here.
        // onLoadSuccess may turn it off again once data arrives.
        if (tab == TAB_TYPE_TEAM) {
            // Select mode may still be on from the previous tab, and it disables refresh, so
            // refresh is turned back on before the reload.
            if ((adapter as ClueListAdapter).getSelectMode()) {
                setRefreshEnabled(true)
            }
            binding.topSelectContainer.visibility = View.GONE
            // Shows the assign-mode controls at once, since team results are expected to open in
            // select mode.
            hideNormalControls()
        } else {
            binding.topSelectContainer.visibility = View.VISIBLE
            // Coming back to own leads while select mode is on restores the normal controls.
            if ((adapter as ClueListAdapter).getSelectMode()) {
                showNormalControls()
                setRefreshEnabled(true)
            }
        }
        loadPage(3)
    }

    //重置筛选check状态
    private fun resetFilters() {
        // Restores the same defaults as the field initializers. leadState is kept, so the top
        // selector keeps its position.
        sortType = SORT_TYPE_DEFAULT
        Date().let {
            val end = DateUtils.formatDate(it, "yyyy-MM-dd")
            val start = DateUtils.formatDate(DateUtils.daysBefore(it, 30), "yyyy-MM-dd")
            dateInterval = Pair(start, end)
        }
        selectedStaff = null
        chosenConfig = null
        selectedLabels = null

        binding.filterView.tvSort.text = filterDelegate.getSortTitle(sortType)
        styleFilterItem(
            binding.filterView.tvTag, null,
            binding.filterView.imgTag, false
        )
    }

    /**
     * Highlighted items get blue text and a blue triangle; the others get the main text colour and
     * a black one. A null label keeps the current text.
     */
    private fun styleFilterItem(text: TextView, label: String?, icon: ImageView, highlighted: Boolean) {
        if (highlighted) {
            text.setTextColor(ContextCompat.getColor(mContext, R.color.blue_1))
            icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_blue_triangle))
        } else {
            text.setTextColor(
                ContextCompat.getColor(mContext, R.color.color_main_text)
            )
            icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_triangle))
        }
        if (label != null) {
            text.text = label
        }
    }

    override fun updateCheckedCount(count: Int) {
        binding.assignBtn.text = getString(R.string.sale_distribution_btn, count)
    }

    /**
     * Passes this activity as the action listener and the event name the adapter uses when a row
     * opens its detail.
     */
    fun initAdapter(): ClueListAdapter {
        return ClueListAdapter(
            this,
            "flyfish_app_leads_detail_from_list"
        )
    }

    /**
     * Records the flag with the base class, then queries. Flag 0 is the load-more case; onLoadMore
     * issues that query itself, so nothing is fetched here.
     */
    private fun loadPage(flag: Int) {
        setPage(flag)
        if (flag != 0) {
            loadData(flag)
        }
    }

    /**
     * Always a non-load-more query using the current filter fields. Only the own-leads tab passes
     * leadState, through the longer overload.
     */
    override fun loadData(flag: Int) {
        if (tabMode == TAB_TYPE_MY) {
            presenter.getClue(
                flag,
                false,
                sortType,
                leadState,
                dateInterval,
                selectedStaff,
                chosenConfig,
                selectedLabels
            )
        } else {
            presenter.getClue(
                flag,
                false,
                sortType,
                dateInterval,
                selectedStaff,
                chosenConfig,
                selectedLabels
            )
        }
    }

    /**
     * Load-more query: flag 0 with isLoadMore true and the same filters as loadData, so pages
     * follow the current filter.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        if (tabMode == TAB_TYPE_MY) {
            presenter.getClue(
                0,
                true,
                sortType,
                leadState,
                dateInterval,
                selectedStaff,
                chosenConfig,
                selectedLabels
            )
        } else {
            presenter.getClue(
                0,
                true,
                sortType,
                dateInterval,
                selectedStaff,
                chosenConfig,
                selectedLabels
            )
        }
    }

    override fun findRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun findRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun createContentView(
        inflater: LayoutInflater,
        rootView: LinearLayout
    ): View {
        binding = ActivityClueListBinding.inflate(
            inflater, rootView,
            false
        )
        return binding.root
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    /**
     * Merges a page into the list. The team tab also decides here whether the list opens in select
     * mode. needsReload is cleared only when the list is replaced, so select mode follows the
     * first page after a tab switch and no later one.
     */
    override fun onLoadSuccess(
        flag: Int,
        listData: MutableList<ClueEntity>,
        isLoadMore: Boolean,
        hasMore: Boolean
    ) {
        finishLoading(flag)
        hideErrorView()
        (adapter as ClueListAdapter).setHasMore(hasMore)
        var isSelectMode = false
        if (tabMode == TAB_TYPE_TEAM) {
            if (listData.isNotEmpty()) {
                // A team result with rows right after a tab switch opens in select mode with
                // refresh off.
                if (needsReload) {
                    isSelectMode = true
                    setRefreshEnabled(false)
                }
            } else {
                // An empty team result leaves select mode: the normal controls come back and
                // refresh is re-enabled.
                isSelectMode = false
                showNormalControls()
                setRefreshEnabled(true)
            }
        }
        // A fresh load, or a load-more arriving before any list exists, replaces the rows.
        if (!isLoadMore || clueList == null) {
            clueList = listData
            needsReload = false
            (adapter as ClueListAdapter).setData(clueList, isSelectMode)
        } else {
            // Appends and notifies only the new range. With 20 rows and a page of 10,
            // startPosition is 20, size is 10 and the list ends at 30 rows.
            val startPosition = clueList!!.size
            val size = listData.size
            clueList!!.addAll(listData)
            (adapter as ClueListAdapter).setDataRange(
                clueList!!,
                startPosition,
                size
            )
        }
        // The survey trigger waits for the first successful load, not onCreate, so the user sees
        // the list before any survey.
        if (isFirstLoad) {
            isFirstLoad = false
            sendEnterEvent()
        }
    }

    /**
     * The empty stub is inflated and set up only once, with a button that opens lead creation
     * under request code 4. Later calls just show it again.
     */
    override fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
        if (emptyView == null) {
            emptyView = binding.emptyStub.inflate()

            val confirmBtn = emptyView!!.findViewById<TextView>(R.id.btn_confirm)
            val emptyDesc = emptyView!!.findViewById<TextView>(R.id.tv_empty_desc)
            val emptyImg = emptyView!!.findViewById<ImageView>(R.id.img_empty)
            confirmBtn.text = "创建新线索"
            emptyDesc.text = "未找到相关信息，您可创建新线索"
            emptyImg.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.empty_clue
                )
            )
            confirmBtn.setOnClickListener {
                ARouter.getInstance().build("/sale/clue/create")
                    .navigation(
                        this,
                        4
                    )
            }
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing before the empty view has been inflated, because the list is still visible
     * then.
     */
    override fun hideEmpty() {
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Picking the current sort again leaves the label alone and does not reload.
     */
    private fun updateSortLabel(sort: Int, sortDesc: String) {
        if (sortType != sort) {
            sortType = sort
            binding.filterView.tvSort.text = sortDesc
            loadPage(3)
        }
    }

    /**
     * Stops load-more by clearing hasMore and shows the error view. Its retry button reloads with
     * flag 4.
     */
    override fun onLoadFailed(flag: Int, message: String?) {
        finishLoading(flag)
        if (!message.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, message)
        }

        (adapter as ClueListAdapter).setHasMore(false)
        showErrorView()
    }

    /**
     * Reads the lead config from the logged-in account and gives it to the adapter as well as to
     * clueConfig.
     */
    private fun loadAccountConfig() {
        val account = AccountHelper.getInstance()
        clueConfig = account.user.clueConfig
        (adapter as ClueListAdapter).setClueConfig(clueConfig)
    }

    /**
     * Opens the call and contact action dialog for one lead.
     */
    override fun onTelephoneClick(
        phone: String?,
        id: String,
        name: String,
        showSendTip: Boolean
    ) {
        OpportunityActionDialog(
            this,
            phone, id, name, 1
        )
            .show(showSendTip)
    }

    /**
     * Confirms, then assigns all checked rows to the first staff entry returned by the chooser;
     * any further entries are ignored. Nothing happens when the adapter reports no checked items.
     */
    private fun assignClues(data: List<StaffEntity>) {
        val adapter = (adapter as ClueListAdapter)
        val list = adapter.getCheckedItems()
        if (list != null) {
            val staffEntity = data[0]
            val message = "是否将" + list.size + "条线索分配给" + staffEntity.name + "？"
            CommonDialog.Builder(this)
                .setMessage(message)
                .setCancelButton(DismissDialogListener)
                .setOkButton("确定", object :
                    CommonDialog.DialogClickListener {
                    override fun onClick(dialog: CommonDialog) {
                        dialog.dismiss()

                        // Collects the ids when OK is tapped, so the ids come from the checked
                        // rows captured when the dialog was built.
                        val ids = list.map { it.id }
                        presenter.assignClue(
                            ids,
                            staffEntity.crmUserId
                        )
                    }

                }).build()
        }
    }

    /**
     * Clears the checked rows after a successful assignment.
     */
    override fun onAssignSuccess() {
        ToastUtils.showToast(mContext, "线索已分配")
        (adapter as ClueListAdapter).clearSelection()
    }

    /**
     * Keeps only groups with labelType 0 or 1. If none qualify, the previous labelGroups stays in
     * place, so a later empty result never clears the picker's data.
     */
    fun setLabelGroups(data: List<LabelGroupEntity>) {
        val availableGroups = ArrayList<LabelGroupEntity>()
        for (group in data) {
            if (group.labelType == 0 || group.labelType == 1) {
                availableGroups.add(group)
            }
        }
        if (availableGroups.isNotEmpty()) {
            labelGroups = availableGroups
        }
    }

    /**
     * Roles above 1 count as admin here; only they get the tab picker in setupNavBar.
     */
    private fun isAdmin(): Boolean {
        val account = AccountHelper.getInstance()
        return account.userInfo.role > 1
    }

    /**
     * Lazily inflates the error stub and wires its retry button once. Later calls only make it
     * visible again.
     */
    private fun showErrorView() {
        if (errorView == null) {
            errorView = binding.errorStub.inflate()
            errorView!!.findViewById<TextView>(R.id.btn_refresh)
                .setOnClickListener {
                    loadPage(4)
                }
        } else if (errorView!!.visibility != View.VISIBLE) {
            errorView!!.visibility = View.VISIBLE
        }
    }

    private fun hideErrorView() {
        if (errorView != null) {
            if (errorView!!.visibility == View.VISIBLE) {
                errorView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Shared cancel handler that only dismisses the dialog.
     */
    object DismissDialogListener : CommonDialog.DialogClickListener {
        override fun onClick(dialog: CommonDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Lets every survey open, because shouldOpen returns true, and ignores all results and errors.
     */
    class NoOpFeelGoodCallback : FeelGoodCallback {
        override fun onError(
            code: Int,
            message: String?,
            data: String?
        ) {

        }

        override fun onSurveyResult(
            success: Boolean,
            response: SurveyResponse?,
            code: Int,
            message: String?
        ) {
        }

        override fun onWindowShow(
            success: Boolean,
            message: String?
        ) {
        }

        override fun shouldOpen(event: String?): Boolean {
            return true
        }

        override fun onClose(event: String?) {
        }
    }

    object WindowStyleCallback : WindowSetupCallback {
        override fun onWindowSetup(window: Window) {
            // A colour of 0 is fully transparent in ARGB, so the survey window draws under a clear
            // status bar.
            ScreenUtils.setStatusBarColor(
                window,
                0
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful return from lead creation (request code 4) reloads the list and skips the
        // other branches.
        if (resultCode == RESULT_OK && requestCode == 4) {
            // 来自新建线索
            loadPage(3)
            return
        }
        // Request codes 1 to 3 only need a non-null result Intent; resultCode is not checked for
        // them.
        if (data != null) {
            if (requestCode == 1) {
                val startTime =
                    data.getStringExtra("startTime")
                val endTime =
                    data.getStringExtra("endTime")
                // The date range is applied only when both ends are present.
                if (startTime != null && endTime != null) {
                    filterDelegate.setDateRange(startTime, endTime)

                }
            } else if (requestCode == 2) {
                val result = data.getStringExtra("choose_result_data")
                if (result != null) {
                    val gson = Gson()
                    // A TypeToken is needed to keep the List<StaffEntity> element type that Gson
                    // would otherwise lose to erasure.
                    val type: Type =
                        object :
                            TypeToken<List<StaffEntity>>() {}.type
                    val list = gson.fromJson<Any>(
                        result,
                        type
                    ) as List<StaffEntity>
                    // An empty chooser result keeps the previous staff filter.
                    if (list.isNotEmpty()) {
                        filterDelegate.setSelectedStaff(list)
                    }
                }
            } else if (requestCode == 3
            ) {
                val result = data.getStringExtra("choose_result_data")
                if (result != null) {
                    val gson = Gson()
                    val type: Type =
                        object :
                            TypeToken<List<StaffEntity>>() {}.type
                    val list = gson.fromJson<Any>(
                        result,
                        type
                    ) as List<StaffEntity>
                    // Result of the chooser started by the assign button; an empty selection
                    // leaves the checked rows unassigned.
                    if (list.isNotEmpty()) {
                        assignClues(list)
                    }
                }
            }
        }
    }
}
