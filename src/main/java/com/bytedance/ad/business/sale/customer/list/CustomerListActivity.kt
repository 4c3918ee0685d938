/*
 * Shows a paged, pull-to-refresh list of customers with sort, filter and label filters, and a
 * transfer mode that hands selected customers to another staff member. The presenter loads
 * lifecycle stages, label groups, source config and customer pages, and reports back through the
 * View2 callbacks, which fill this activity's fields. All filter choices live in fields and are
 * passed whole to every list request. Lifecycle names are written onto rows when both are present,
 * and rows that arrive first are held until the stages load. Screens opened from here return
 * through onActivityResult, where request codes 1 to 4 choose the branch.
 */
package com.bytedance.ad.business.sale.customer.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSaleListActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.ClueConfig
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivityCustomerListBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList
import java.util.Date

/**
 * 客户列表页
 */
class CustomerListActivity : BaseSaleListActivity<CustomerListAdapter>(), ClueActionListener,
    CustomerListContract.View2 {
    /**
     * Created in initContent. Every load and the transfer call go through it.
     */
    private lateinit var mPresenter: CustomerListContract.Presenter
    private lateinit var mBinding: ActivityCustomerListBinding
    private lateinit var mFilterDelegateView: FilterDelegateView
    /**
     * Both are inflated from their stubs on first use only, and later calls just switch their
     * visibility.
     */
    private var emptyView: View? = null
    private var retryView: View? = null

    private var searchView: ImageView? = null
    private var addView: ImageView? = null
    private var chooseView: ImageView? = null
    private var cancelEditView: TextView? = null

    /**
     * Stays null until onLifeCycleLoaded runs. While it is null, the filter popup will not open
     * and applyLifeCycle holds rows back.
     */
    private var lifeCycleList: List<LifeCycleEntity>? = null
    private var clueConfigList: List<ClueConfig>? = null
    /**
     * Holds the rows now shown. Later pages are appended to it in place by casting it to
     * MutableList.
     */
    private var customerList: List<CustomerListEntity>? = null
    private var labelGroupList: List<LabelGroupEntity>? = null

    /**
     * Set in init to a window from 30 days before construction up to that day, both ends as
     * yyyy-MM-dd.
     */
    private var dateInterval: Pair<String, String>
    /**
     * Starts at 1, which matches the getSortDesc(1) label set in setupFilterView.
     */
    private var sortType: Int
    /**
     * These four selections stay null until the user picks them, and they are passed to the
     * presenter as they are.
     */
    private var chargeStaffList: List<StaffEntity>? = null
    private var labelList: List<LabelEntity>? = null
    private var choseStageList: List<LifeCycleEntity>? = null
    private var createSourceList: List<ClueConfig>? = null

    /**
     * Runs at construction, before initContent, so the first list request already carries the
     * default date window and sort.
     */
    init {
        val date = Date()
        val endDate = DateUtils.formatDate(date, "yyyy-MM-dd")
        val startDate = DateUtils.formatDate(DateUtils.daysBefore(date, 30), "yyyy-MM-dd")

        dateInterval = Pair(startDate, endDate)
        sortType = 1
    }

    override fun createAdapter(): CustomerListAdapter {
        return initAdapter()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        setNavigationTitle("客户")

        // The three metadata requests are sent before the first list load. applyLifeCycle covers
        // the case where the list comes back before the stages.
        mPresenter = CustomerListPresenter(this, this)
        mPresenter.loadLifeCycleList()
        mPresenter.loadLabelGroups()
        mPresenter.loadClueConfig()

        // 初始化筛选View
        mFilterDelegateView =
            FilterDelegateView(this, mBinding.viewMask)
        // Forwards each popup choice to a method that stores it and reloads the list.
        mFilterDelegateView.setFilterListener(object : FilterListener {

            override fun onSortChanged(position: Int, sortDesc: String) {
                updateSort(position, sortDesc)
            }

            override fun onFilterChanged(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseStageList: ArrayList<LifeCycleEntity>, createSourceList: ArrayList<ClueConfig>) {
                updateFilters(dateInterval, chargeList, choseStageList, createSourceList)
            }

            override fun onLabelChanged(labelList: List<LabelEntity>?) {
                updateLabelFilter(labelList)
            }
        })

        // All three read mBinding and mFilterDelegateView, so they must run after the filter view
        // is built above.
        setupNavView()
        setupFilterView()
        bindTransferButton()

        // 加载数据
        setPageAndLoad(1)
    }

    private fun bindTransferButton() {
        mBinding.transferBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventTracker.newEvent("flyfish_app_customer_transfer").send()
                // Opens the manager chooser only when at least one row is selected. Request code 3
                // brings the choice back to onActivityResult, which calls showTransferConfirm.
                if ((adapter as CustomerListAdapter).selectedCount > 0) {
                    ARouter.getInstance().build("/sale/choose/manager")
                            .withInt("choose_mode", 1)
                            .navigation(this@CustomerListActivity, 3)
                } else {
                    ToastUtils.showToast(mContext, "请选择要转移的客户")
                }
            }
        })
    }

    /**
     * 更新排序方式并重新加载
     */
    private fun updateSort(position: Int, des: String) {
        // Picking the sort already in use changes nothing and sends no request.
        if (sortType != position) {
            sortType = position
            mBinding.filterView.tvSort.text = des
            setPageAndLoad(3)
        }
    }

    /**
     * 更新筛选条件并重新加载
     */
    private fun updateFilters(interval: Pair<String, String>, staffList: List<StaffEntity>, lifeCycleList: ArrayList<LifeCycleEntity>, createSourceList: ArrayList<ClueConfig>) {
        // Replaces all four filter values together and always reloads, even when the values are
        // unchanged.
        this.dateInterval = interval
        this.chargeStaffList = staffList
        this.choseStageList = lifeCycleList
        this.createSourceList = createSourceList
        setPageAndLoad(3)
    }

    private fun updateLabelFilter(labelList: List<LabelEntity>?) {
        val selectChanged: Boolean
        val hasTag: Boolean
        // A non-empty selection always reloads. An empty or null one reloads only if labels were
        // set before, so clearing an already empty filter sends no request.
        if (labelList != null && !labelList.isEmpty()) {
            hasTag = true
            selectChanged = true
        } else {
            hasTag = false
            selectChanged = !this.labelList.isNullOrEmpty()
        }

        // The tag label is highlighted exactly when at least one label is chosen.
        updateFilterStyle(mBinding.filterView.tvTag, null, mBinding.filterView.imgTag, hasTag)

        this.labelList = labelList
        if (selectChanged) {
            setPageAndLoad(3)
        }
    }

    private fun setupNavView() {
        // The parent is given for layout params but the view is not attached here.
        // customRightNavView places it.
        val navView =
            LayoutInflater.from(this).inflate(R.layout.nav_right, mNavigation as ViewGroup, false)
        customRightNavView(navView)

        searchView = navView.findViewById(R.id.img_search)
        searchView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventTracker.newEvent("flyfish_app_customer_search").send()
                ARouter.getInstance().build("/sale/customer/search").navigation(mContext)
            }
        })

        addView = navView.findViewById(R.id.img_add)
        addView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.newEvent("flyfish_app_customer_add").send()
                // Request code 4, where a RESULT_OK return reloads the list.
                ARouter.getInstance().build("/sale/customer/create")
                    .navigation(this@CustomerListActivity, 4)
            }
        })

        chooseView = navView.findViewById(R.id.img_choose)
        val user = AccountHelper.getInstance().userInfo
        // Users with role 0 never see the choose button and get no listener, so they cannot enter
        // transfer mode from it.
        if (user.role == 0) {
            chooseView?.visibility = View.GONE
        } else {
            chooseView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Transfer mode cannot start while no rows are loaded.
                    if (customerList.isNullOrEmpty()) {
                        return
                    }
                    showTransferModeView()
                }
            })
        }

        cancelEditView = navView.findViewById(R.id.tv_cancel_edit)
        cancelEditView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideTransferModeView()
            }
        })
    }

    private fun setupFilterView() {
        mBinding.filterView.tagContainer.visibility = View.VISIBLE

        // Sort and filter labels start highlighted. The sort text comes from position 1, the same
        // as the default sortType.
        val des = mFilterDelegateView.getSortDesc(1)
        mBinding.filterView.apply {
            updateFilterStyle(tvSort, des, imgSort, true)

            sortContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    EventTracker.newEvent("flyfish_app_customer_sort").send()
                    mFilterDelegateView.showSortPopup(mBinding.filterView.root, sortType)
                }
            })

            tagContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    EventTracker.newEvent("flyfish_app_customer_tags_filter").send()
                    mFilterDelegateView.showTagPopup(mBinding.filterView.root, labelGroupList, labelList)
                }
            })

            updateFilterStyle(tvFilter, null, imgFilter, true)
            filterContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A tap made before the stages load is ignored, and no tracking event is sent.
                    if (lifeCycleList == null) return
                    EventTracker.newEvent("flyfish_app_customer_filter").send()
                    mFilterDelegateView.showFilterPopup(
                        mBinding.filterView.root, dateInterval, lifeCycleList!!, clueConfigList,
                        chargeStaffList, choseStageList, createSourceList)
                }
            })
        }
    }

    /**
     * A null des leaves the current text alone and only recolors the label and its arrow.
     */
    private fun updateFilterStyle(tv: TextView, des: String?, img: ImageView, selected: Boolean) {
        if (selected) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_1))
            img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_blue_triangle))
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_text))
            img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_triangle))
        }

        des?.apply {
            tv.text = this
        }
    }

    /**
     * 显示转移编辑模式
     */
    private fun showTransferModeView() {
        // Hides the filter bar, turns off pull refresh, swaps the nav icons for the cancel text,
        // and shows the transfer bar with a count of 0 before the adapter enters select mode.
        mBinding.filterView.root.visibility = View.GONE
        setRefreshEnabled(false)
        searchView?.visibility = View.GONE;
        addView?.visibility = View.GONE;
        chooseView?.visibility = View.GONE
        cancelEditView?.visibility = View.VISIBLE
        mBinding.transferContainer.visibility = View.VISIBLE
        mBinding.transferBtn.text = getString(R.string.sale_transfer_btn, 0)
        (adapter as CustomerListAdapter).setSelectMode(true)
    }

    /**
     * Reverses showTransferModeView step by step. It does not clear the adapter's selection.
     */
    private fun hideTransferModeView() {
        mBinding.filterView.root.visibility = View.VISIBLE
        setRefreshEnabled(true)
        searchView?.visibility = View.VISIBLE;
        addView?.visibility = View.VISIBLE;
        chooseView?.visibility = View.VISIBLE
        cancelEditView?.visibility = View.GONE
        mBinding.transferContainer.visibility = View.GONE
        (adapter as CustomerListAdapter).setSelectMode(false)
    }

    fun initAdapter(): CustomerListAdapter {
        return CustomerListAdapter(this, "flyfish_app_customer_detail_from_list")
    }

    /**
     * loadingType goes to setPage and is then passed to loadData as its requestPage.
     */
    private fun setPageAndLoad(loadingType: Int) {
        setPage(loadingType)
        // 类型为 0 时只更新加载状态，不发起请求
        if (loadingType != 0) {
            loadData(loadingType)
        }
    }

    /**
     * Sends every current filter field. The flag is false here and true in onLoadMore.
     */
    override fun loadData(requestPage: Int) {
        mPresenter.loadCustomerList(requestPage, false, dateInterval, sortType, chargeStaffList,
            choseStageList, labelList, createSourceList)
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore() {
        // Page 0 with the flag set to true. Rows are appended only when onCustomerListLoaded gets
        // isFilter true and rows already exist.
        super.onLoadMore()
        mPresenter.loadCustomerList(0, true, dateInterval, sortType, chargeStaffList,
            choseStageList, labelList, createSourceList)
    }

    override fun findRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun findRecyclerView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // Not attached to rootView. The base class receives the root that is returned here.
        mBinding = ActivityCustomerListBinding.inflate(inflater, rootView, false)
        return mBinding.root
    }

    /**
     * Ends the loading state, records whether more pages exist and hides the retry view before
     * taking one of three paths for the rows.
     */
    override fun onCustomerListLoaded(requestPage: Int, listData: List<CustomerListEntity>, isFilter: Boolean, hasMore: Boolean) {
        finishLoading(requestPage)
        (adapter as CustomerListAdapter).setHasMore(hasMore)
        hideRetryView()
        val data = applyLifeCycle(listData)
        // A null here means the stages are not loaded yet. The adapter is cleared while the raw
        // rows wait in customerList.
        if (data == null) {
            (adapter as CustomerListAdapter).setData(null)
        } else if (isFilter && customerList != null) {
            // The start is the size before the append. With 20 rows shown and 10 new ones, start
            // is 20 and count is 10, so only rows 20 to 29 are inserted.
            val start = customerList!!.size
            val count = data.size
            (customerList as MutableList<CustomerListEntity>).addAll(data)
            (adapter as CustomerListAdapter).setDataWithInsertRange(customerList!!, start, count)
        } else {
            // A first page or a non-appending result replaces the whole list.
            customerList = data
            (adapter as CustomerListAdapter).setData(customerList)
        }
    }

    /**
     * 为列表数据填充生命周期名称
     */
    private fun applyLifeCycle(customers: List<CustomerListEntity>): List<CustomerListEntity>? {
        // Until lifecycles are loaded, the raw rows are stored and null is returned, so the
        // adapter is cleared. onLifeCycleLoaded redraws them later. A lifecycle list loaded empty
        // names no rows, so they are returned as they are.
        if (lifeCycleList == null) {
            customerList = customers
            return null
        }

        // Matches each row's stage against the stage ids and uses the first match. This changes
        // the row objects in place, and a row with no match keeps whatever stageDesc it had
        // before.
        for (customer in customers) {
            for (item in lifeCycleList!!) {
                if (customer.stage == item.id) {
                    customer.stageDesc = item.name
                    break
                }
            }
        }
        return customers
    }

    /**
     * A toast appears only for a non-empty message. Paging stops, and rows already shown stay
     * under the retry view.
     */
    override fun onCustomerListFailed(requestPage: Int, des: String?) {
        if (!des.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, des)
        }
        finishLoading(requestPage)
        (adapter as CustomerListAdapter).setHasMore(false)
        showRetryView()
    }

    /**
     * 仅保留类型为 0 和 2 的标签组用于筛选
     */
    fun onLabelGroupsLoaded(labelList: List<LabelGroupEntity>) {
        // Only groups with labelType 0 or 2 are kept. If none qualify, labelGroupList keeps its
        // earlier value, which is null on the first load.
        val filterGroups = ArrayList<LabelGroupEntity>()
        for (group in labelList) {
            if (group.labelType == 0 || group.labelType == 2) {
                filterGroups.add(group)
            }
        }
        if (filterGroups.isNotEmpty()) {
            labelGroupList = filterGroups
        }
    }

    /**
     * Redraws any rows stored before the stages arrived. applyLifeCycle returns the same list, now
     * with names filled in.
     */
    override fun onLifeCycleLoaded(lifeCycleList: List<LifeCycleEntity>) {
        this.lifeCycleList = lifeCycleList
        if (customerList != null) {
            customerList = applyLifeCycle(customerList!!)
            (adapter as CustomerListAdapter).setData(customerList)
        }
    }

    /**
     * Only createCustomerSource is kept, and it feeds the filter popup.
     */
    override fun onClueConfigLoaded(clueConfig: ClueConfigEntity) {
        clueConfigList = clueConfig.createCustomerSource
    }

    /**
     * Clears the selection but neither reloads the list nor leaves transfer mode.
     */
    override fun onTransferSuccess() {
        ToastUtils.showToast(mContext, "客户已转移")
        (adapter as CustomerListAdapter).clearSelection()
    }

    private fun showTransferConfirm(staffList: List<StaffEntity>) {
        // Does nothing when the adapter reports no selection. Only the first chosen staff member
        // is used, and the caller has already checked that the list is not empty.
        val selectedList = (adapter as CustomerListAdapter).selectedEntities ?: return
        val targetStaff = staffList[0]
        // With 3 rows selected, the message asks whether to transfer 3 customers to that staff
        // member.
        val des = "是否将" + selectedList.size + "条客户转移给" + targetStaff.name + "？"

        CommonDialog.Builder(this).setMessage(des).setCancelButton(DismissDialogListener).setOkButton("确定", object : CommonDialog.DialogClickListener {
            override fun onClick(dialog: CommonDialog) {
                dialog.dismiss()
                // Builds the ids from the selection taken when the dialog opened, not from the
                // selection at confirm time.
                val customerIds = ArrayList<String>()
                for (item in selectedList) {
                    customerIds.add(item.clientId)
                }

                mPresenter.transferCustomers(customerIds, targetStaff.crmUserId)
            }
        }).build()
    }

    /**
     * Code 4 reloads only on RESULT_OK. Codes 1 to 3 ignore resultCode and act whenever data comes
     * back with the expected extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                setPageAndLoad(3)
                return
            }
        }

        if (data == null) {
            return
        }
        if (requestCode == 1) {
            val startDate = data.getStringExtra("startTime")
            val endDate = data.getStringExtra("endTime")
            if (startDate != null && endDate != null) {
                // Both dates must be present, otherwise the filter view's range stays as it was.
                mFilterDelegateView.setDateRange(startDate, endDate)
            }
        } else if (requestCode == 2) {
            data.getStringExtra("choose_result_data")?.let { extra ->
                val type = object : TypeToken<List<StaffEntity>>() {}.type
                // Reads a JSON array of staff. An empty list is dropped, and malformed JSON makes
                // Gson throw.
                val staffList: List<StaffEntity> = Gson().fromJson(extra, type)
                if (staffList.isNotEmpty()) {
                    // Passes the chosen staff to the filter view. It takes effect only when the
                    // filter popup reports back through onFilterChanged.
                    mFilterDelegateView.setChargeStaff(staffList)
                }
            }
        } else if (requestCode == 3) {
            // 转移操作
            data.getStringExtra("choose_result_data")?.let { extra ->
                val type = object : TypeToken<List<StaffEntity>>() {}.type
                val staffList: List<StaffEntity> = Gson().fromJson(extra, type)
                if (staffList.isNotEmpty()) {
                    showTransferConfirm(staffList)
                }
            }
        }
    }

    override fun updateCheckedCount(count: Int) {
        // Fills the same string resource as showTransferModeView, using the adapter's live count.
        mBinding.transferBtn.text = getString(R.string.sale_transfer_btn, count)
    }

    override fun onTelephoneClick(leadId: String?, id: String, name: String, isfyf: Boolean) {
        // Opens the action dialog for the tapped row, with the arguments passed through unchanged.
        OpportunityActionDialog(this, leadId, id, name, 7)
                .show(isfyf)
    }

    /**
     * The stub inflates only once. After that the same view is shown again.
     */
    override fun showEmpty() {
        mBinding.recyclerView.visibility = View.GONE

        if (emptyView == null) {
            emptyView = mBinding.emptyStub.inflate()

            val confirmBtn: TextView = emptyView!!.findViewById(R.id.btn_confirm)
            val desTv: TextView = emptyView!!.findViewById(R.id.tv_empty_desc)
            val emptyImg: ImageView = emptyView!!.findViewById(R.id.img_empty)
            confirmBtn.text = "创建新客户"
            desTv.text = "未找到相关信息，您可创建新客户"
            emptyImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.empty_customer))
            confirmBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ARouter.getInstance().build("/sale/customer/create")
                        .navigation(this@CustomerListActivity, 4)
                }
            })
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
    }

    override fun hideEmpty() {
        // Acts only while the empty view replaces the list, so calling it repeatedly has no
        // effect.
        if (emptyView != null && mBinding.recyclerView.visibility == View.GONE) {
            emptyView!!.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun showRetryView() {
        if (retryView == null) {
            // Inflated once. Its refresh button reloads with type 4.
            retryView = mBinding.retryStub.inflate()
            retryView!!.findViewById<TextView>(R.id.btn_refresh).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            setPageAndLoad(4)
                        }
                    })
        } else if (retryView!!.visibility != View.VISIBLE) {
            retryView!!.visibility = View.VISIBLE
        }
    }

    private fun hideRetryView() {
        if (retryView != null && retryView!!.visibility == View.VISIBLE) {
            retryView!!.visibility = View.GONE
        }
    }

    /**
     * One shared listener, used as the cancel button in the transfer dialog, that only closes the
     * dialog.
     */
    internal object DismissDialogListener : CommonDialog.DialogClickListener {
        override fun onClick(dialog: CommonDialog) {
            dialog.dismiss()
        }
    }

    companion object {
    }
}
