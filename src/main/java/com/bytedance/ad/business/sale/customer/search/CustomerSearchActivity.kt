/*
 * Customer search screen built on BaseSearchActivity. It shows results through CustomerListAdapter
 * and also acts as that adapter's ClueActionListener. A CustomerSearchPresenter created in
 * initContent handles loading and history. Results, life cycle names and errors come in through
 * showData, setLifeCycleList and showToast. Each customer's stage id is mapped to a life cycle
 * name before display, so customers that arrive before the life cycle list are held in
 * customerList and drawn only once setLifeCycleList runs. Load-more pages are appended to that
 * same list and reported to the adapter as an inserted range.
 */
package com.bytedance.ad.business.sale.customer.search

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSearchActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.customer.list.CustomerListAdapter
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class CustomerSearchActivity : BaseSearchActivity<CustomerListAdapter>(), ClueActionListener {
    /**
     * Created in initContent; performSearch and onLoadMore rely on that having run first.
     */
    private lateinit var mPresenter: CustomerSearchPresenter
    /**
     * Null until setLifeCycleList is called; while null, incoming customers are held back from the
     * adapter.
     */
    private var lifeCycleList: List<LifeCycleEntity>? = null
    /**
     * Accumulated results, shared with the adapter by reference, so load-more appends change the
     * adapter's rows directly.
     */
    private var customerList: MutableList<CustomerListEntity>? = null

    override fun createAdapter(): CustomerListAdapter {
        return createListAdapter()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 2666).isSupported) {
            return
        }
        super.initContent(savedInstanceState)
        // The presenter is started before its history is read for the first display.
        mPresenter = CustomerSearchPresenter(this)
        mPresenter.start()
        showHistory(mPresenter.history)
    }

    override fun performSearch(searchWord: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchWord), this, patchRedirect, false, 2660).isSupported) {
            return
        }
        // Shows the result container, requests the first page with loadMore false, then records
        // the word and shows the updated history.
        showResultContainer()
        mPresenter.loadData(false, searchWord)
        showHistory(mPresenter.search(searchWord))
    }

    override fun getEmptyTexts(): Array<String> = arrayOf("创建新客户", "未找到相关信息，您可创建新客户")

    override fun onEmptyButtonClick() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2667).isSupported) {
            return
        }
        // The empty-state button opens the customer create route through ARouter.
        ARouter.getInstance().build("/sale/customer/create").navigation(mContext)
    }

    override fun onClearHistory() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2659).isSupported) {
            return
        }
        mPresenter.clearHistory()
    }

    fun createListAdapter(): CustomerListAdapter {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 2673)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CustomerListAdapter
        }
        return CustomerListAdapter(this, "flyfish_app_customer_detail_from_search")
    }

    override fun onLoadMore() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2657).isSupported) {
            return
        }
        // A next page is requested only while the base class still has a keyword; a null keyword
        // skips the request.
        val key = getSearchKeyword()
        if (key != null) {
            mPresenter.loadData(true, key)
        }
    }

    override fun onTelephoneClick(phone: String?, id: String, name: String, isEncrypt: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(phone, id, name, (if (isEncrypt) 1 else 0).toByte()), this, patchRedirect, false, 2658).isSupported) {
            return
        }
        // Opens OpportunityActionDialog for the tapped row and passes isEncrypt to show.
        OpportunityActionDialog(this, phone, id, name, 7).show(isEncrypt)
    }

    override fun showEmpty() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2670).isSupported) {
            return
        }
        showEmptyView()
    }

    override fun hideEmpty() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2671).isSupported) {
            return
        }
        hideEmptyView()
    }

    fun showData(listData: MutableList<CustomerListEntity>, loadMore: Boolean, hasMore: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(listData, (if (loadMore) 1 else 0).toByte(), (if (hasMore) 1 else 0).toByte()), this, patchRedirect, false, 2668).isSupported) {
            return
        }
        showRecyclerResults()
        // hasMore is applied before any early return, so paging state updates even when the page
        // is held back.
        adapter.setHasMore(hasMore)
        val mergedData = attachLifeCycleStatus(listData)
        // Null means the life cycle list has not arrived: the adapter is cleared and the stored
        // page waits for setLifeCycleList.
        if (mergedData == null) {
            adapter.setData(null)
            return
        }
        // A page is appended only when an earlier page exists, e.g. 20 stored plus 10 new notifies
        // 10 inserted rows at 20. A load-more with nothing stored takes the replace branch.
        if (loadMore && customerList != null) {
            val lastCount = customerList!!.size
            val addedCount = mergedData.size
            customerList!!.addAll(mergedData)
            adapter.setDataWithInsertRange(customerList!!, lastCount, addedCount)
        } else {
            customerList = mergedData
            adapter.setData(customerList)
        }
    }

    // Without a loaded life cycle list the data is only stored and null is returned
    private fun attachLifeCycleStatus(customerList: MutableList<CustomerListEntity>): MutableList<CustomerListEntity>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(customerList), this, patchRedirect, false, 2662)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MutableList<CustomerListEntity>?
        }
        if (lifeCycleList == null) {
            this.customerList = customerList
            return null
        }
        // Each entity's stage is compared with every status id and the first match sets stageDesc,
        // e.g. stage 2 against ids 1 and 2 takes the name of id 2. An entity with no match keeps
        // its previous stageDesc.
        for (entity in customerList) {
            for (status in lifeCycleList!!) {
                if (entity.stage == status.id) {
                    entity.stageDesc = status.name
                    break
                }
            }
        }
        return customerList
    }

    fun showToast(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, patchRedirect, false, 2663).isSupported) {
            return
        }
        // Errors show a toast and also switch the screen to the error view.
        ToastUtils.showToast(mContext, msg)
        showErrorView()
    }

    fun setLifeCycleList(lifeCycleList: List<LifeCycleEntity>) {
        if (PatchProxy.proxy(arrayOf<Any?>(lifeCycleList), this, patchRedirect, false, 2672).isSupported) {
            return
        }
        this.lifeCycleList = lifeCycleList
        // Customers that arrived before the names are mapped now and handed to the adapter as a
        // full replacement.
        if (customerList != null) {
            customerList = attachLifeCycleStatus(customerList!!)
            adapter.setData(customerList)
        }
    }

    override fun resetSearchState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2669).isSupported) {
            return
        }
        // Resetting empties the adapter, which makes the host show its empty view.
        adapter.setData(null)
    }

    override fun getSearchHint(): String {
        return "请输入客户名称/公司/手机号"
    }

    /**
     * Left empty: this screen does not display the checked count the adapter reports.
     */
    override fun updateCheckedCount(count: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 2656).isSupported) {
            return
        }
        // Trace markers bracket the super call, with true before and false after.
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity", "onCreate", false)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2664).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, patchRedirect, false, 2661).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
