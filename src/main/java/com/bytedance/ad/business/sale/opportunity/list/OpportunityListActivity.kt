/*
 * Shows the list of sales opportunities with sort and filter controls, and lets users select rows
 * and transfer them to another staff member. The presenter loads pages and stage definitions and
 * calls back through showList, onLoadFailed, showEmpty and onStageLoaded. The sort type, date
 * interval, charge list and stage list kept here are sent on every load, so changing any of them
 * and calling setPageAndLoad reloads with the new criteria. Rows get their stage descriptions only
 * once stage definitions are known; until then loaded rows are kept but the adapter receives null.
 * Edit mode swaps the navigation icons and filter bar for a transfer button, whose flow runs
 * through the staff chooser's activity result into a confirmation dialog and presenter.transfer.
 */
package com.bytedance.ad.business.sale.opportunity.list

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
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.crm.binding.ActivityOpportunityListBinding
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSaleListActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.dialog.CommonDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date

class OpportunityListActivity : BaseSaleListActivity<OpportunityListAdapter>(), ClueActionListener, OpportunityListView {

	companion object

	/**
	 * Stage definitions built by onStageLoaded. It stays null until the first non-null wrapper
	 * arrives, and it gates both stage binding in showList and opening the filter popup.
	 */
	private var opportunities: List<OpportunityEntity>? = null
	private var emptyView: View? = null
	private var errorView: View? = null
	private var searchView: ImageView? = null
	private var addView: ImageView? = null
	private var chooseView: ImageView? = null
	private var cancelEditView: TextView? = null

	//业务参数
	private lateinit var presenter: OpportunityListPresenter
	private lateinit var  filterDelegate: FilterViewDelegate
	/**
	 * Rows currently shown. Load-more pages are appended to this same list, and an empty or null
	 * value blocks entering edit mode.
	 */
	private var listEntities: MutableList<OpportunityListEntity>? = null
	/**
	 * Default filter range, as yyyy-MM-dd strings: the start is 30 days before the moment the
	 * activity is created, and the end is that same day.
	 */
	private var dateInterval = Date().run {
		val endTime = DateUtils.formatDate(this, "yyyy-MM-dd")
		val startTime = DateUtils.formatDate(DateUtils.daysBefore(this, 30), "yyyy-MM-dd")
		Pair(startTime, endTime)
	}
	/**
	 * Stays null until the filter popup reports a choice, and is passed unchanged to every
	 * presenter load and back into the filter popup.
	 */
	private var chargeList: List<StaffEntity>? = null
	private var stageList: List<Int>? = null
	/**
	 * Current sort option, starting at 1. Its label comes from filterDelegate.getSortDesc, and it
	 * changes only through onSortChanged.
	 */
	private var sortType = 1

	override fun createAdapter(): OpportunityListAdapter {
		return initAdapter()
	}

	override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
		binding = ActivityOpportunityListBinding.inflate(inflater, rootView, false)
		return binding.root
	}

	/**
	 * Assigned in createContentView, which has to run before initContent touches any view through
	 * it.
	 */
	private lateinit var binding: ActivityOpportunityListBinding

	/**
	 * The presenter is created and started before the first load, and filterDelegate must exist
	 * before initFilterView registers its listener on it.
	 */
	override fun initContent(bundle: Bundle?) {
		super.initContent(bundle)
		setNavigationTitle("商机")
		presenter = OpportunityListPresenterImpl(this, this)
		presenter.start()

		filterDelegate = FilterViewDelegate(this, binding.viewMask)

		initTopNav()
		initFilterView()
		initTransferButton()

		setPageAndLoad(1)
	}


	private fun initTopNav() {
		val navLayout = mNavigation as ViewGroup
		val navRightView = LayoutInflater.from(this).inflate(R.layout.nav_right, navLayout, false)
		customRightNavView(navRightView)
		//搜索按钮
		searchView = navRightView.findViewById(R.id.img_search)
		searchView?.setOnClickListener {
			EventTracker.newEvent("flyfish_app_opportunity_search").send()
			ARouter.getInstance().build("/sale/opportunity/search").navigation(mContext)
		}
		//添加按钮
		addView = navRightView.findViewById(R.id.img_add)
		addView?.setOnClickListener {
			EventTracker.newEvent("flyfish_app_opportunity_add").send()
			ARouter.getInstance().build("/sale/opportunity/create").navigation(this, 4)
		}
		//转移按钮
		chooseView = navRightView.findViewById(R.id.img_choose)
		if (AccountHelper.getInstance().userInfo.role == 0) {
			//角色为 0 时隐藏转移按钮
			chooseView?.visibility = View.GONE
		} else {
			chooseView?.setOnClickListener {
				// The transfer icon enters edit mode only when rows are loaded; otherwise the tap
				// does nothing.
				if (listEntities.isNullOrEmpty()) {
					return@setOnClickListener
				} else {
					enterEditMode()
				}
			}
		}
		//取消编辑
		cancelEditView =navRightView.findViewById(R.id.tv_cancel_edit)
		cancelEditView?.setOnClickListener {
			exitEditMode()
		}
	}


	private fun initFilterView() {
		binding.filterView.apply {

			tagContainer.visibility = View.GONE

			val sorts = filterDelegate.getSortDesc(sortType)
			updateFilterItem(tvSort, sorts, imgSort, true)

			sortContainer.setOnClickListener {
				EventTracker.newEvent("flyfish_app_opportunity_sort").send()
				filterDelegate.showSortPopup(sortContainer, sortType)
			}

			val text = getString(R.string.condition_filter)
			updateFilterItem(tvFilter, text, imgFilter, true)

			filterContainer.setOnClickListener {
				EventTracker.newEvent("flyfish_app_opportunity_filter").send()
				// The filter popup needs the stage definitions, so taps are ignored until
				// onStageLoaded has supplied them.
				if (opportunities != null) {
					filterDelegate.showFilterPopup(filterContainer, opportunities!!, dateInterval,
						chargeList, stageList)
				}
			}

			filterDelegate.apply {
				setFilterListener(object : OpportunityFilterListener {
					// Each callback from the popup updates the label or criteria and then reloads
					// through setPageAndLoad(3).
					override fun onSortChanged(sortType: Int, sortDesc: String) {
						updateFilterItem(tvSort, sortDesc, imgSort, true)
						this@OpportunityListActivity.sortType = sortType
						setPageAndLoad(3)
					}

					override fun onFilterChanged(dateInterval: Pair<String, String>,
                                                 chargeList: List<StaffEntity>, choseStageList: List<Int>) {
						// The fields are stored before the reload because loadData reads them, not
						// the callback arguments.
						this@OpportunityListActivity.dateInterval = dateInterval
						this@OpportunityListActivity.chargeList = chargeList
						this@OpportunityListActivity.stageList = choseStageList

						setPageAndLoad(3)
					}
				})
			}
		}
	}

	private fun initTransferButton() {
		// A clickable view consumes its own touch events, so taps on the container go no further
		// than the container itself.
		binding.transferContainer.isClickable = true
		binding.transferBtn.setOnClickListener {
			// Transfer needs at least one selected row. The staff chooser opens with choose_mode 1
			// and request code 3, and its result comes back through onActivityResult.
			val count = (adapter as OpportunityListAdapter).getSelectedCount()
			if (count > 0) {
				EventTracker.newEvent("flyfish_app_opportunity_transfer").send()
				ARouter.getInstance().build("/sale/choose/manager")
						.withInt("choose_mode", 1)
						.withBoolean("show_user_detail", false)
						.navigation(this@OpportunityListActivity, 3)
			} else {
				ToastUtils.showToast(mContext, "请选择要转移的商机")
			}
		}
	}

	//更新筛选项
	private fun updateFilterItem(textView: TextView, text: String?, imageView: ImageView, isEnable: Boolean) {
		// Both branches set the same text; only the text colour and the triangle icon differ.
		if (isEnable) {
			textView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_1))
			textView.text = text
			imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_blue_triangle))
		} else {
			textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_text))
			textView.text = text
			imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_triangle))
		}
	}

	//进入编辑模式
	private fun enterEditMode() {
		// While rows are being selected, the filter bar, pull-to-refresh and the search, add and
		// transfer icons are all hidden, so the list cannot change underneath the selection.
		binding.filterView.root.visibility = View.GONE
		setRefreshEnabled(false)
		searchView?.visibility = View.GONE
		addView?.visibility = View.GONE
		chooseView?.visibility = View.GONE
		cancelEditView?.visibility = View.VISIBLE
		binding.transferContainer.visibility = View.VISIBLE
		// The label starts with a count of 0, and updateCheckedCount replaces it as the selection
		// changes.
		val btnLabel = getString(R.string.sale_transfer_btn, 0)
		binding.transferBtn.text = btnLabel
		(adapter as OpportunityListAdapter).setSelectionMode(true)
	}
	//退出编辑模式
	private fun exitEditMode() {
		binding.filterView.root.visibility = View.VISIBLE
		setRefreshEnabled(true)
		searchView?.visibility = View.VISIBLE
		addView?.visibility = View.VISIBLE
		chooseView?.visibility = View.VISIBLE
		cancelEditView?.visibility = View.GONE
		binding.transferContainer.visibility = View.GONE
		(adapter as OpportunityListAdapter).setSelectionMode(false)
	}

	//更新转移按钮
	override fun updateCheckedCount(count: Int) {
		val label = getString(R.string.sale_transfer_btn, count)
		binding.transferBtn.text = label
	}

	fun initAdapter(): OpportunityListAdapter {
		return OpportunityListAdapter(this, "flyfish_app_opportunity_detail_from_list")
	}

	/**
	 * Sets the page first and then loads; a pageFrom of 0 only sets the page and starts no load.
	 */
	private fun setPageAndLoad(pageFrom: Int) {
		setPage(pageFrom)
		if (pageFrom != 0) {
			loadData(pageFrom)
		}
	}

	/**
	 * Every fresh load sends the current sort and filter fields with isLoadMore set to false.
	 */
	override fun loadData(pageFrom: Int) {
		presenter.load(pageFrom, false, sortType, dateInterval, chargeList, stageList)
	}

	//滚动加载
	override fun onLoadMore() {
		super.onLoadMore()
		// Load-more requests pass pageFrom 0 and isLoadMore true, so showList appends the result
		// instead of replacing the list.
		presenter.load(0, true, sortType, dateInterval, chargeList, stageList)
	}

	override fun findRefreshLayout() = binding.refreshLayout

	override fun findRecyclerView() = binding.recyclerView

	override fun showList(nextPage: Int, list: MutableList<OpportunityListEntity>, isLoadMore: Boolean, hasMore: Boolean) {
		finishLoading(nextPage)
		(adapter as OpportunityListAdapter).setHasMore(hasMore)
		hideErrorView()
		//合并定义类型
		val requestEntities = bindOpportunityStatus(list)
		// With no stage definitions yet, bindOpportunityStatus has already stored the raw page in
		// listEntities. The adapter gets null until onStageLoaded rebinds those rows.
		if (requestEntities == null) {
			(adapter as OpportunityListAdapter).setEntities(null)
			return
		}
		//本地数据更新
		if (isLoadMore && listEntities != null) {
			val firstSize = listEntities!!.size
			val requestSize = requestEntities!!.size
			listEntities!!.addAll(requestEntities)
			(adapter as OpportunityListAdapter).replaceEntities(listEntities!!, firstSize, requestSize)
		} else {//刷新页面
			// A refresh, or a load-more arriving before any list exists, replaces the whole list.
			listEntities = requestEntities
			(adapter as OpportunityListAdapter).setEntities(listEntities)
		}
	}

	//合并定义类型
	private fun bindOpportunityStatus(list: MutableList<OpportunityListEntity>): MutableList<OpportunityListEntity>? {
		// Besides returning null, this branch caches the unbound page so onStageLoaded can label
		// it later.
		if (opportunities == null) {
			listEntities = list
			return null
		} else {
			// Each row's opportunitySchedule is matched against the stage codes, and the first
			// match's stateName becomes its description. Rows with no match keep whatever
			// description they already had.
			for (entity in list) {
				for (opportunity in opportunities!!) {
					if (entity.opportunitySchedule == opportunity.code) {
						entity.opportunityScheduleDesc = opportunity.stateName
						break
					}
				}
			}
			return list
		}
	}

	/**
	 * The toast appears only for a non-empty message. Further paging is turned off and the error
	 * view is shown over the list.
	 */
	override fun onLoadFailed(nextPage: Int, message: String?) {
		if (!message.isNullOrEmpty()) {
			ToastUtils.showToast(mContext, message)
		}
		finishLoading(nextPage)
		(adapter as OpportunityListAdapter).setHasMore(false)
		showErrorView()
	}

	//显示空页面
	override fun showEmpty() {
		binding.recyclerView.visibility = View.GONE
		// The stub is inflated once, on first use, and its create button opens the create screen
		// with request code 4. Later calls only make it visible again.
		if (emptyView == null) {
			val inflate = binding.emptyStub.inflate()
			emptyView = inflate
			val btn = inflate.findViewById<TextView>(R.id.btn_confirm)
			val emptyDesc = inflate.findViewById<TextView>(R.id.tv_empty_desc)
			val imageView: ImageView = inflate.findViewById(R.id.img_empty)
			btn.text = "创建新商机"
			emptyDesc.text = "未找到相关信息，您可创建新商机"
			imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.empty_opportunity))
			btn.setOnClickListener {
				ARouter.getInstance().build("/sale/opportunity/create").navigation(this@OpportunityListActivity, 4)
			}
		} else {
			emptyView!!.visibility = View.VISIBLE
		}
	}

	//关闭空页面
	override fun hideEmpty() {
		// This acts only after the empty view has been inflated and while the list is hidden.
		if (emptyView != null) {
			if (binding.recyclerView.visibility == View.GONE) {
				emptyView!!.visibility = View.GONE
				binding.recyclerView.visibility = View.VISIBLE
			}
		}
	}

	override fun onTelephoneClick(number: String?, id: String, name: String,
                                isSeaClue: Boolean) {
		OpportunityActionDialog(this, number, id, name, 6)
				.show(isSeaClue)
	}

	//数据转移
	private fun transferOpportunities(staffList: List<StaffEntity>) {
		// Returns without showing a dialog when the adapter reports no selection. Only the first
		// chosen staff member is used.
		val opportunityList = (adapter as OpportunityListAdapter).getSelectedEntities() ?: return
		val staff = staffList[0]
		val count = opportunityList.size
		val message = "是否将${count}条商机转移给${staff.name}？"
		// The cancel button only dismisses the dialog. The OK button dismisses it and then asks
		// the presenter to transfer the captured rows to that staff member.
		CommonDialog.Builder(this)
				.setMessage(message)
				.setCancelButton(OpportunityDismissListener)
				.setOkButton("确定") { dialog ->
					dialog.dismiss()
					presenter.transfer(opportunityList, staff)
				}
				.build()
	}

	/**
	 * After a successful transfer the adapter's selection is cleared.
	 */
	override fun onTransferSuccess() {
		ToastUtils.showToast(mContext, "商机已转移")
		(adapter as OpportunityListAdapter).clearSelection()
	}

	//商机状态
	override fun onStageLoaded(wrapper: OpportunityStageWrapper?) {
		// A null wrapper keeps the previous stages; the cached list is rebound only once stages exist.
		if (wrapper != null) {
			// The stage list is built from stageList without its last element, followed by
			// extraList. For example, stages [A, B, C] and extras [X] give [A, B, X].
			val list = ArrayList<OpportunityEntity>()
			if (wrapper.stageList != null) {
				list.addAll(wrapper.stageList)
			}
			if (list.isNotEmpty()) {
				list.removeAt(list.size - 1)
			}
			if (wrapper.extraList != null) {
				list.addAll(wrapper.extraList)
			}
			this.opportunities = list
		}
		//更新状态
		if (listEntities != null && opportunities != null) {
			listEntities = bindOpportunityStatus(listEntities!!)
			(adapter as OpportunityListAdapter).setEntities(listEntities)
		}
	}


	private fun showErrorView() {
		// The error stub is inflated once, and its refresh button reloads through
		// setPageAndLoad(4).
		if (errorView == null) {
			val inflate = binding.errorStub.inflate()
			errorView = inflate
			errorView!!.findViewById<TextView>(R.id.btn_refresh).setOnClickListener { setPageAndLoad(4) }
		} else {
			if (errorView!!.visibility != View.VISIBLE) {
				errorView!!.visibility = View.VISIBLE
			}
		}
	}

	private fun hideErrorView() {
		if (errorView != null) {
			if (errorView!!.visibility == View.VISIBLE) {
				errorView!!.visibility = View.GONE
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A successful return from the create screen (request code 4) reloads the list whether or
		// not any data came back.
		if (resultCode == Activity.RESULT_OK && requestCode == 4) {
			setPageAndLoad(3)
			return
		}
		// Every other result is read from the returned intent, so a result without one is ignored.
		if (data == null) {
			return
		}
		// Request codes 1 and 2 forward the chosen date range and staff into filterDelegate. Code
		// 3 is the chooser started by the transfer button.
		if (requestCode == 1) {
			//日期筛选回调
			val startTime = data.getStringExtra("startTime")
			val endTime = data.getStringExtra("endTime")
			if (startTime != null && endTime != null) {
				filterDelegate.setDateRange(startTime, endTime)
			}
		} else if (requestCode == 2) {
			//员工筛选回调
			val extra = data.getStringExtra("choose_result_data")
			if (extra != null) {
				// The chooser returns the chosen staff as a JSON string, which Gson parses into
				// StaffEntity items. An empty list changes nothing.
				val type = object : TypeToken<List<StaffEntity?>?>() {}.type
				val staffList: List<StaffEntity> = Gson().fromJson(extra, type)
				if (staffList.isNotEmpty()) {
					filterDelegate.setStaffs(staffList)
				}
			}
		} else if (requestCode == 3) {
			//转移
			val extra = data.getStringExtra("choose_result_data")
			if (extra != null) {
				val type = object : TypeToken<List<StaffEntity?>?>() {}.type
				val staffList: List<StaffEntity> = Gson().fromJson(extra, type)
				if (staffList.isNotEmpty()) {
					transferOpportunities(staffList)
				}
			}
		}
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
	}

	/**
	 * Shared cancel handler for the transfer confirmation dialog; it only dismisses the dialog.
	 */
	object OpportunityDismissListener :CommonDialog.DialogClickListener {
		override fun onClick(dialog: CommonDialog) {
			dialog.dismiss()
		}
	}
}
