/*
 * Renders one page of a tabbed home screen: a stack of data panels followed by a clue list
 * section, for the tab at `pageIndex` among the parent fragment's top tabs. The parent's
 * `HomeViewModel` holds the tab list and home entity. `refreshTabs` either copies that entity into
 * this page's `HomeSubViewModel` or starts a fetch, and the `homeEntityLiveData` observer then
 * rebuilds panels and the clue section. EventBus events, menus and dialogs all lead into
 * coroutines on `lifecycleScope`, which call suspend methods on the page ViewModel, usually
 * wrapped in a loading indicator. The page only changes through LiveData observed in
 * `observeData`; error and empty views are inflated lazily from ViewStubs and dropped in
 * `onDestroyView`.
 */
package com.bytedance.ad.business.main.home.sub

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.AppGlobals
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.main.entity.BottomAll
import com.bytedance.ad.business.main.entity.ClueData
import com.bytedance.ad.business.main.entity.DeleteClueParam
import com.bytedance.ad.business.main.entity.HandleMenu
import com.bytedance.ad.business.main.entity.HomeEntity
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.home.ChooseSmsDialog
import com.bytedance.ad.business.main.home.ClueHintPopup
import com.bytedance.ad.business.main.home.HomeViewModel
import com.bytedance.ad.business.main.home.sub.clue.ab.ClueFooterController
import com.bytedance.ad.business.main.home.sub.panel.CommonPanel
import com.bytedance.ad.business.main.home.sub.panel.ConcernsPanel
import com.bytedance.ad.business.main.home.sub.panel.DataOverViewPanel
import com.bytedance.ad.business.main.home.sub.panel.TodoPanel
import com.bytedance.ad.business.main.home.sub.panel.WorkResultPanel
import com.bytedance.ad.deliver.universal.ui.dialog.CommonDialog2
import com.bytedance.ad.eventbus.entity.HomeTimeRangeEvent
import com.bytedance.ad.eventbus.entity.RefreshHomeClueEvent
import com.bytedance.ad.utils.AesUtils
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.tips.TipPopup
import com.bytedance.mpaas.activity.BaseActivity
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.crm.R
import com.bytedance.ies.bullet.kit.web.R as BulletR
import kotlinx.android.synthetic.main.fragment_home_sub.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import java.util.ArrayList

class HomeSubFragment : AppBaseFragment() {

    /**
     * Position of this page in the parent's tab list; read from the fragment arguments in
     * `onCreate` and used to match events and pick the tab key.
     */
    private var pageIndex = 0
    /**
     * Null until the first failure inflates the error ViewStub; cleared with the view so the next
     * view hierarchy inflates its own stub.
     */
    private var errorView: View? = null
    /**
     * Points at the overview panel from the latest `renderPanels` call, or null when that render
     * had no theme-1 panel, so the LiveData observer only updates a panel that is on screen.
     */
    private var overViewPanel: DataOverViewPanel? = null
    private var workResultPanel: WorkResultPanel? = null
    private var emptyClueView: View? = null

    /**
     * Scoped to this fragment, so each tab page keeps its own entity and panel data.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(HomeSubViewModel::class.java)
    }

    internal fun getViewModel(): HomeSubViewModel = viewModel

    /**
     * Shared with the parent fragment, which owns the tab list and the first-loaded home entity;
     * `requireParentFragment` throws if this fragment is not nested.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(HomeViewModel::class.java)
    }

    /**
     * Supplies the list's `concatAdapter` and receives each clue section through `bindClue`.
     */
    private val homeClueABManager by lazy {
        ClueFooterController(this)
    }

    /**
     * Set once the analysis-show event has been sent and never reset, so the event goes out at
     * most once per fragment instance.
     */
    var analysisShown = false
        private set

    /**
     * Scroll threshold in pixels, computed on first access; e.g. a 2000 px screen gives 2000 / 2 -
     * 100 = 900.
     */
    private val halfHeight by lazy {
        ScreenUtils.getScreenHeight(context) / 2 - 100
    }

    override fun clearCache() {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_home_sub, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `getInt` yields 0 for a missing key, so only absent arguments leave `pageIndex`
        // untouched.
        arguments?.getInt(KEY_PAGE_INDEX)?.let {
            pageIndex = it
        }
        // Registered for the whole fragment lifetime (until `onDestroy`), not just while a view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observers start, so the first clue binding has a list to
        // land in; `refreshTabs` runs last so its LiveData value reaches the observers set up in
        // `observeData`.
        initRecyclerView()
        observeData()
        refreshTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These views belong to the destroyed hierarchy and must not be reused with a new one.
        errorView = null
        emptyClueView = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRefreshEvent(event: RefreshHomeClueEvent) {
        val tabs = homeViewModel.tabs.value
        // The size check keeps the index in range, and only the page whose tab key equals the
        // event's key reacts; e.g. tabs [team, personal], page 1, event key "personal" refreshes
        // only page 1.
        if (tabs != null && tabs.size > pageIndex && event.tabKey == tabs[pageIndex].key) {
            refreshPageWithParams()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTimeRangeEvent(event: HomeTimeRangeEvent) {
        val tabs = homeViewModel.tabs.value
        if (tabs != null && tabs.size > pageIndex && event.tabKey == tabs[pageIndex].key) {
            onTimeRangeSelected(event)
        }
    }

    /**
     * Looks for panels whose key equals the event source and reloads them with the event's range
     * at option index 0. Theme 1 reloads the overview and theme 2 reloads work results; other
     * themes and a missing entity are ignored.
     */
    private fun onTimeRangeSelected(event: HomeTimeRangeEvent) {
        if (viewModel.homeEntityLiveData.value == null) return
        for (panel in viewModel.homeEntityLiveData.value?.panelList.orEmpty()) {
            if (event.source == panel.key) {

                when (panel.theme) {
                    1 -> {
                        lifecycleScope.launch {
                            showDefaultLoading()
                            viewModel.getOverViewPanelData(0, panel, event.range)
                            dismissLoading()
                        }
                    }
                    2 -> {
                        lifecycleScope.launch {
                            showDefaultLoading()
                            viewModel.getWorkResultPanelData(0, panel, event.range)
                            dismissLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the LiveData value when the filter is tapped, not when the listener is created, so the
     * picker always shows the latest panel; it does nothing if no panel is stored.
     */
    private val overViewPanelFilterListener: () -> Unit = {
        viewModel.overViewPanelLiveData.value?.let {
            onOverViewPanelFilter(this, it)
        }
    }

    private val workResultPanelFilterListener: () -> Unit = {
        viewModel.workResultPanelLiveData.value?.let {
            onWorkResultPanelFilter(this, it)
        }
    }


    private fun initRecyclerView() {
        clue_list.layoutManager = LinearLayoutManager(context)
        clue_list.adapter = homeClueABManager.concatAdapter

        // Reports analysis visibility only on the first page, only when its tab key is "team", and
        // only once scrolling passes `halfHeight`.
        root_nested_view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (analysisShown) {
                return@setOnScrollChangeListener
            }
            if (pageIndex == 0) {
                val key = homeViewModel.tabs.value?.get(0)?.key
                if (key == "team" && scrollY >= halfHeight) {
                    reportAnalysisShow()
                }
            }
        }
    }

    /**
     * The flag is set before sending, so repeated scroll callbacks past the threshold send a
     * single event.
     */
    private fun reportAnalysisShow() {
        if (analysisShown) {
            return
        }
        analysisShown = true
        EventTracker.newEvent("flyfish_app_analysis_show").addString("scope", getScope()).send()
    }

    /**
     * Returns this page's tab key from the parent entity, or "" when the entity or tabs are
     * missing, the index is out of range, or the key is null; e.g. one tab and `pageIndex` 1 gives
     * "".
     */
    private fun getScope(): String {
        val entity = homeViewModel.homeEntity
        val tabs = entity?.topTab?.tabs
        return if (tabs != null) {
            (if (pageIndex < tabs.size) tabs[pageIndex].key else "") ?: ""
        } else ""
    }

    /**
     * Starts a parameterless reload; its outcome reaches the screen only through
     * `homeEntityLiveData` or `refreshFailed`.
     */
    private fun fetchData() {
        hideErrorView()
        lifecycleScope.launch {
            val tabs = homeViewModel.homeEntity?.topTab
            viewModel.refreshWithoutParams(tabs, pageIndex)
        }
    }

    /**
     * Same flow as `fetchData` but calls `refreshWithParams`; used by the refresh event and after
     * a stage change.
     */
    internal fun refreshPageWithParams() {
        hideErrorView()
        lifecycleScope.launch {
            val tabs = homeViewModel.homeEntity?.topTab
            viewModel.refreshWithParams(tabs, pageIndex)
        }
    }

    /**
     * With one tab, page 0 reuses the parent's entity without a request. With two tabs, page 0
     * reuses it and page 1 fetches its own data. Any other tab count, or no tabs, leaves the page
     * unchanged.
     */
    private fun refreshTabs() {
        val tabs = homeViewModel.homeEntity?.topTab?.tabs ?: return
        if (homeViewModel.homeEntity?.topTab?.tabs?.size == 1 && pageIndex == 0) {
            viewModel.homeEntityLiveData.value = homeViewModel.homeEntity
        }
        if (homeViewModel.homeEntity?.topTab?.tabs?.size == 2) {
            if (pageIndex == 0) {
                viewModel.homeEntityLiveData.value = homeViewModel.homeEntity
            }
            if (pageIndex == 1) {
                fetchData()
            }
        }
    }

    private fun observeData() {
        // The ViewModel learns its tab index before any fetch is started.
        viewModel.tabIndex = pageIndex
        // Each time the parent finishes reloading, this page clears its error state and re-derives
        // its content, unless the parent has no tabs.
        homeViewModel.refreshDone.observe(viewLifecycleOwner) {
            if (homeViewModel.homeEntity?.topTab?.tabs.isNullOrEmpty()) {
                return@observe
            }
            hideErrorView()
            refreshTabs()
        }
        viewModel.workResultPanelLiveData.observe(viewLifecycleOwner) { // 工作成果
            workResultPanel?.setPanel(it)
        }
        viewModel.overViewPanelLiveData.observe(viewLifecycleOwner) { // 数据概览
            overViewPanel?.setData(it)
        }
        // Every new entity rebuilds all panels and the clue section. The guide is considered only
        // when clues exist, and the toast is shown on every emission that carries text.
        viewModel.homeEntityLiveData.observe(viewLifecycleOwner) {
            renderPanels(it)
            renderClueSection(it)
            if (!it.clueList?.list.isNullOrEmpty()) {
                showGuide(it)
            }
            if (!it.toastText.isNullOrEmpty()) {
                ToastUtils.showToast(it.toastText)
            }
        }
        // Any emission shows the error view; the emitted value is not inspected.
        viewModel.refreshFailed.observe(viewLifecycleOwner) {
            showErrorView()
        }
    }

    /**
     * A null clue section hides the whole clue layout. An empty list swaps in the empty view;
     * otherwise the list is shown and the controller binds the section.
     */
    private fun renderClueSection(it: HomeEntity) {
        val clueSection = it.clueList
        if (clueSection == null) {
            clue_layout.hide()
            return
        } else {
            clue_layout.show()
        }

        if (clueSection.list.isNullOrEmpty()) {
            if (emptyClueView == null) {
                // A ViewStub can inflate only once, so the inflated view is kept and shown again
                // on later renders.
                emptyClueView = (root_view.findViewById<ViewStub>(R.id.clue_empty)).inflate()
            }
            emptyClueView?.show()

            clue_list.hide()
        } else {
            emptyClueView?.hide()
            clue_list.show()
        }

        val clueList = clueSection.list
        tv_clue_title.text = clueSection.title
        tv_clue_count.text = "${clueSection.value}"

        val tip = clueSection.tip
        if (tip != null) {
            icon_question.show()
            // The listener is replaced on each render so the popup always uses the current tip
            // text and log params.
            icon_question.setOnClickListener {
                val window = TipPopup.create(context, tip.text)
                window.showAsDropDown(icon_question, 0, 0)
                tip.logParams.reportEventWithParams()
            }
        } else {
            icon_question.hide()
        }

        val additionalRight = clueSection.additionalRight
        tv_clue_all.text = additionalRight?.text.orEmpty()
        tv_clue_all.setOnClickListener {
            additionalRight?.logParams.reportEventWithParams()
            RouterManager.handleUrl(additionalRight?.link)
        }

        val bottomAll = clueSection.showAll
        // When `showAll` is null, the bottom button keeps whatever visibility the previous render
        // left it with.
        if (bottomAll != null) {
            if (bottomAll.show == true) {
                tv_bottom_all.show()
                tv_bottom_all.text = bottomAll.text.orEmpty()
                tv_bottom_all.setOnClickListener {
                    bottomAll.logParams.reportEventWithParams()
                    RouterManager.handleUrl(bottomAll.link)
                }
            } else {
                tv_bottom_all.hide()
            }
        }

        // The controller is bound even for an empty list, so the adapter reflects the current
        // section.
        homeClueABManager.bindClue(clueSection)
        if (!clueList.isNullOrEmpty()) {
            // Sent on every render that has clues, not just the first.
            EventTracker.newEvent("flyfish_app_todo_leadlist_not_empty").send()
        }
    }

    private fun showGuide(it: HomeEntity) {
        // the guide is shown at most once per process
        if (AppGlobals.homeGuideShown) {
            return
        }
        // The flag is consumed before the tab checks, so a render that shows no hint still uses up
        // the guide.
        AppGlobals.homeGuideShown = true
        if (it.topTab?.tabs.isNullOrEmpty()) return
        // The hint appears only when the saved tab index is 0 and the first tab's key is "team".
        val currentIndex = CrmSpHelper.otherSp.getInt("home_tab_index", 0)
        if (currentIndex == 0 && it.topTab!!.tabs!![0].key == "team") {
            // The delay gives the panels a layout pass, since `showHintView` depends on the
            // container's measured height.
            root_view.postDelayed({
                showHintView(this)
            }, 200)
        }

        // Sent whenever the guide is consumed with tabs present, whether or not the hint popup was
        // shown.
        EventTracker.newEvent("flyfish_app_newguide_todo_leadlist_show").send()
    }

    /**
     * Clears the container and adds one view per panel in list order. Themes 1 and 2 create fresh
     * panels, store them and push the panel into LiveData, so the observers call
     * `setData`/`setPanel` on the new instance.
     */
    private fun renderPanels(it: HomeEntity) {
        panel_container.removeAllViews()
        var hasOverViewPanel = false
        var hasWorkResultPanel = false
        for (panel in it.panelList.orEmpty()) {
            val root = requireContext()
            val panelView = when (panel.theme) {
                1 -> { // 数据概览卡片
                    hasOverViewPanel = true
                    overViewPanel = DataOverViewPanel(root)
                    overViewPanel?.setFilterCallBack(overViewPanelFilterListener)
                    viewModel.overViewPanelLiveData.value = panel
                    overViewPanel
                }
                2 -> { // 工作成果卡片
                    hasWorkResultPanel = true
                    workResultPanel = WorkResultPanel(root)
                    workResultPanel?.setChooseListener(workResultPanelFilterListener)
                    viewModel.workResultPanelLiveData.value = panel
                    workResultPanel
                }
                3 -> {
                    TodoPanel(root).apply {
                        setData(panel)
                    }
                }
                // Themes 4 and 5 both render as `CommonPanel` with the current tab scope.
                4 -> {
                    CommonPanel(root).apply {
                        setData(panel, getScope())
                    }
                }
                5 -> {
                    CommonPanel(root).apply {
                        setData(panel, getScope())
                    }
                }
                6 -> {
                    ConcernsPanel(root).apply {
                        setData(panel)
                    }
                }
                else -> View(root)
            }
            panel_container.addView(panelView)
        }

        // Drops panel references that are not part of this render, so later LiveData updates do
        // not reach detached views.
        if (!hasOverViewPanel) {
            overViewPanel = null
        }
        if (!hasWorkResultPanel) {
            workResultPanel = null
        }
    }

    /**
     * The refresh button is rebound on every call to retry with `fetchData`, and the panels and
     * clue section are hidden behind the error view.
     */
    private fun showErrorView() {
        if (errorView == null) {
            errorView = (root_view.findViewById<ViewStub>(R.id.error_view)).inflate()
        }
        errorView?.findViewById<View>(BulletR.id.btn_refresh)?.setOnClickListener {
            fetchData()
        }
        errorView?.show()
        panel_container.hide()
        clue_layout.hide()
    }

    /**
     * Acts only after an error view has existed; the clue layout stays hidden until the next
     * `renderClueSection` shows it.
     */
    private fun hideErrorView() {
        val errorVisible = errorView != null
        if (errorVisible) {
            errorView!!.hide()
            panel_container.show()
            clue_layout.hide()
        }
    }

    /**
     * Lists the panel's option labels in order, so the tapped index lines up with
     * `additionalLeft.options` in `onOverViewMenuSelected`.
     */
    private fun showOverViewPanelDatePicker(panel: Panel) {
        val items = arrayListOf<String>()
        panel.additionalLeft?.options?.forEach {
            items.add(it.label)
        }
        BottomListDialog
                .Builder()
                .setBottomButtonText("取消")
                .setItems(items) {
                    onOverViewMenuSelected(panel, this, it)
                }
                .show(activity as BaseActivity?)
    }

    /**
     * Same as the overview picker, but the tapped index goes to `onWorkResultMenuSelected`.
     */
    private fun showWorkResultPanelDatePicker(panel: Panel) {
        val items = arrayListOf<String>()
        panel.additionalLeft?.options?.forEach {
            items.add(it.label)
        }
        BottomListDialog
                .Builder()
                .setBottomButtonText("取消")
                .setItems(items) {
                    onWorkResultMenuSelected(panel, this, it)
                }
                .show(activity as BaseActivity?)
    }

    /**
     * Texts and colors are built in the same order as `items`, so the tapped index maps back to
     * the matching `HandleMenu`; null items give an empty menu.
     */
    fun showClueMenu(items: List<HandleMenu>?) {
        val textItems = arrayListOf<String>()
        items?.forEach {
            textItems.add(it.text.orEmpty())
        }
        val colors = arrayListOf<String?>()
        items?.forEach {
            colors.add(it.color)
        }

        BottomListDialog
            .Builder()
            .setBottomButtonText("取消")
            .setTextColors(colors)
            .setItems(textItems) {
                onClueMenuSelected(this, items, it)
            }.show(activity as BaseActivity?)
    }

    /**
     * Rejects the clue with a toast when the stored telephone is empty, or when its decrypted
     * value is null or does not pass `isPhoneNumber`.
     */
    private fun checkPhoneAvailable(item: HandleMenu): Boolean {
        val phone = item.params?.telephone
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast("线索手机号为空，无法操作")
            return false
        }
        val realPhone = AesUtils.decryptAes("YOUR_AES_KEY", item.params?.telephone)
        if (!FormatUtils.isPhoneNumber(realPhone) || realPhone == null) {
            ToastUtils.showToast("线索手机号已加密，无法操作，如有疑问请联系管理员")
            return false
        }

        return true
    }

    /**
     * When a template exists with `showSMSTemplate == 0`, the user picks a template in
     * `ChooseSmsDialog`. Otherwise the item's own text is sent directly, but only if decryption
     * produced a number.
     */
    private fun sendSms(item: HandleMenu) {
        val smsTemplate = AccountManager.getInstance().userStorage.smsTemplate
        val realPhone = AesUtils.decryptAes("YOUR_AES_KEY", item.params?.telephone)
        if (smsTemplate != null && smsTemplate.showSMSTemplate == 0) {
            ChooseSmsDialog.newInstance(smsTemplate, realPhone.orEmpty()).display(activity)
        } else if (realPhone != null) {
            SystemUtils.sendSms(context, realPhone, item.params?.text.orEmpty())
        }
    }

    /**
     * Multi-select dialog over the item texts. The preselected position is the first checked item:
     * -1 if none is checked, and 0 if `items` is null.
     */
    fun showClueChangeStageMenu(items: List<HandleMenu>?) {
        val textItems = arrayListOf<String>()
        items?.forEach {
            textItems.add(it.text.orEmpty())
        }
        val colors = arrayListOf<String?>()
        items?.forEach {
            colors.add(it.color)
        }
        BottomListDialog
            .Builder()
            .setTitle("修改线索阶段")
            .setMultiSelect(true)
            .setItems(ArrayList(items?.map { it.text } ?: emptyList())) {
                onChangeStageSelected(items, this, it)
            }.show(activity as BaseActivity?, items?.indexOfFirst { it.isChecked } ?: 0)
    }

    /**
     * Deletable clues get a confirmation dialog whose confirm button reaches `doDelete`; all
     * others get a single-button notice and no request.
     */
    private fun showDeleteDialog(item: HandleMenu) {
        val param = item.params
        if (param?.deletable == true) {
            CommonDialog2.Builder(requireContext())
                .setTitleText("线索删除确认")
                .setDialogType(1)
                .setFullWidth(true)
                .setContentText("线索删除后不可恢复且会影响相关数据统计，是否确认删除?")
                .setButtons(listOf(
                    CommonDialog2.DialogButton("确认删除", 2) {
                        onDeleteClueResult(this, item)
                    },
                    CommonDialog2.DialogButton("取消", 3) {
                    })).create()
        } else {
            CommonDialog2.Builder(requireContext())
                .setTitleText("提示")
                .setDialogType(1)
                .setFullWidth(true)
                .setContentText("当前所选线索为非外部导入线索，不可删除")
                .setButtons(listOf(
                    CommonDialog2.DialogButton("我知道了", 3) {
                    }
                )).create()
        }
    }

    /**
     * Without `clueIdExts`, a toast is shown and no request is made. After a successful delete,
     * the page reloads using the topTab from this page's own entity, between the
     * `onStateChanged(4)` and `onStateReset(4)` calls.
     */
    private fun doDelete(item: HandleMenu) {
        val body = item.params?.clueIdExts?.let { DeleteClueParam(it) } ?: run {
            ToastUtils.showToast("缺少参数")
            return
        }
        lifecycleScope.launch {
            onStateChanged(4)
            val result = viewModel.deleteClue(body)
            if (result) {
                val tabs = viewModel.homeEntityLiveData.value?.topTab
                viewModel.refreshWithParams(tabs, pageIndex)
            }
            onStateReset(4)
        }
    }

    companion object {
        /**
         * Argument key written by `newInstance` and read back in `onCreate`.
         */
        private const val KEY_PAGE_INDEX = "page_index"

        fun newInstance(pageIndex: Int): HomeSubFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_PAGE_INDEX, pageIndex)
            return HomeSubFragment().apply {
                arguments = bundle
            }
        }

        private fun onDeleteClueResult(fragment: HomeSubFragment, item: HandleMenu) {
            fragment.doDelete(item)
        }

        private fun onOverViewPanelFilter(fragment: HomeSubFragment, panel: Panel) {
            fragment.showOverViewPanelDatePicker(panel)
        }

        private fun onWorkResultPanelFilter(fragment: HomeSubFragment, panel: Panel) {
            fragment.showWorkResultPanelDatePicker(panel)
        }

        /**
         * Returns if the view is gone. The popup is shown only when the panels are taller than the
         * screen height minus 150 dp, i.e. the clue section starts below the fold; e.g. a 2000 px
         * screen at density 3 gives a threshold of 1550 px.
         */
        private fun showHintView(fragment: HomeSubFragment) {
            fragment.panel_container ?: return

            fun dismissWindow(window: ClueHintPopup) {
                window.dismiss()
            }
            val panelContainerHeight = fragment.panel_container.height
            if (panelContainerHeight > (ScreenUtils.getScreenHeight(fragment.context) - ScreenUtils.dpToPx(fragment.context, 150))) {
                val hintChildView = ClueHintPopup(fragment.requireContext())
                hintChildView.setOnClickCallback {
                    // Scrolling to the container's height brings the clue section to the top of
                    // the visible area.
                    fragment.root_nested_view.smoothScrollTo(0, panelContainerHeight)
                    hintChildView.dismiss()
                }

                // No popup is shown while the parent reports page index 1.
                if (fragment.homeViewModel.pageIndex == 1) {
                    return
                }
                // Placed 100 dp from the right edge and 120 dp from the bottom of the screen.
                hintChildView.showAtLocation(fragment.panel_container,
                    Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(fragment.context) - ScreenUtils.dpToPx(fragment.context, 100),
                    ScreenUtils.getScreenHeight(fragment.context) - ScreenUtils.dpToPx(fragment.context, 120))

                // Dismisses itself after 5 seconds if the user has not tapped it.
                fragment.root_nested_view.postDelayed({
                    dismissWindow(hintChildView)
                }, 5000)
            }
        }

        /**
         * Logs the chosen option. A "customized" key opens that option's link instead of
         * reloading; any other option reloads the panel with the chosen index and no explicit
         * range.
         */
        private fun onWorkResultMenuSelected(panel: Panel, fragment: HomeSubFragment, index: Int) {
            panel.additionalLeft?.options?.get(index)?.logParams.reportEventWithParams()
            if (panel.additionalLeft?.options?.get(index)?.key == "customized") {
                RouterManager.handleUrl((panel.additionalLeft?.options?.get(index)?.link))
            } else {
                fragment.lifecycleScope.launch {
                    fragment.showDefaultLoading()
                    fragment.viewModel.getWorkResultPanelData(index, panel, null)
                    fragment.dismissLoading()
                }
            }
        }

        /**
         * Same flow as the work-result handler, but reloads the overview panel.
         */
        private fun onOverViewMenuSelected(panel: Panel, fragment: HomeSubFragment, index: Int) {
            panel.additionalLeft?.options?.get(index)?.logParams.reportEventWithParams()
            if (panel.additionalLeft?.options?.get(index)?.key == "customized") {
                RouterManager.handleUrl((panel.additionalLeft?.options?.get(index)?.link))
            } else {
                fragment.lifecycleScope.launch {
                    fragment.showDefaultLoading()
                    fragment.viewModel.getOverViewPanelData(index, panel, null)
                    fragment.dismissLoading()
                }
            }
        }

        /**
         * No request is made when the chosen item has no `requestUrl`, and missing params become
         * an empty map. The page is refreshed after the call returns.
         */
        private fun onChangeStageSelected(items: List<HandleMenu>?, fragment: HomeSubFragment, index: Int) {
            val currentItem = items?.get(index)
            currentItem?.logParams.reportEventWithParams()
            val requestUrl = items?.get(index)?.requestUrl ?: return
            val requestParams = items[index].requestParams ?: emptyMap()
            fragment.lifecycleScope.launch {
                fragment.showDefaultLoading()
                fragment.viewModel.changeClueStage(requestUrl, requestParams)
                fragment.dismissLoading()
                fragment.refreshPageWithParams()
            }
        }

        /**
         * Dispatches on the item key after logging it; unknown keys are only logged. The WeChat,
         * WeWork and SMS actions first require `checkPhoneAvailable`, then decrypt the telephone
         * again for the call.
         */
        private fun onClueMenuSelected(fragment: HomeSubFragment, items: List<HandleMenu>?, index: Int) {
            val item = items?.get(index) ?: return
            item.logParams.reportEventWithParams()
            when (item.key) {
                "clueFollowRecord" -> { // 跟进记录
                    RouterManager.handleUrl(item.link)
                }
                "clueAlloc" -> { // 分配
                    RouterManager.handleUrl(item.link)
                }
                "clueWechat" -> if (fragment.checkPhoneAvailable(item)) {
                    SystemUtils.openWeChat(fragment.context, AesUtils.decryptAes("YOUR_AES_KEY", item.params?.telephone))
                }
                "clueQywechat" -> if (fragment.checkPhoneAvailable(item)) {
                    SystemUtils.openWeWork(fragment.context, AesUtils.decryptAes("YOUR_AES_KEY", item.params?.telephone))
                }
                "clueMessage" -> if (fragment.checkPhoneAvailable(item)) {
                    fragment.sendSms(item)
                }
                "clueDelete" -> {
                    fragment.showDeleteDialog(item)
                }
            }
        }
    }
}
