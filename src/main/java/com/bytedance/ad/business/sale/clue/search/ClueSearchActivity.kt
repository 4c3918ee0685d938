/*
 * Searches clues by keyword and lists the results through a ClueListAdapter, which several methods
 * reach by casting adapter. initContent builds the presenter, shows the saved history and applies
 * the user's clue config. performSearch then requests the first page and narrows the history to
 * matches, and onLoadMore asks for later pages with the same keyword. showClues either replaces or
 * extends clueList, the rows shown so far.
 */
package com.bytedance.ad.business.sale.clue.search

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSearchActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.clue.list.ClueListAdapter
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.widget.toast.ToastUtils

class ClueSearchActivity : BaseSearchActivity<CommonAdapter>(), ClueActionListener {
    private lateinit var mPresenter: ClueSearchPresenter
    private var clueList: MutableList<ClueEntity>? = null
    /**
     * Whatever this returns becomes adapter, and several methods cast adapter to ClueListAdapter,
     * so it must stay a ClueListAdapter.
     */
    override fun createAdapter(): CommonAdapter {
        return updateKeyboardState()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        mPresenter = ClueSearchPresenter(this)
        showHistory(mPresenter.history)
        applyClueConfig()
    }

    private fun applyClueConfig() {
        val clueConfig = AccountHelper.getInstance().user.clueConfig
        (adapter as ClueListAdapter).setClueConfig(clueConfig)
    }

    override fun performSearch(searchWord: String) {
        showResultContainer()
        mPresenter.loadClues(false, searchWord)
        showHistory(mPresenter.getHistoryMatches(searchWord))
    }

    override fun onClearHistory() {
        mPresenter.clearHistory()
    }

    override fun updateCheckedCount(count: Int) {

    }

    fun updateKeyboardState(): ClueListAdapter {
        return ClueListAdapter(this, "flyfish_app_lead_detail_from_search")
    }

    override fun getEmptyTexts(): Array<String> {
        return arrayOf("创建新线索", "未找到相关信息，您可创建新线索")
    }

    override fun onEmptyButtonClick() {
        ARouter.getInstance()
                .build("/sale/clue/create")
                .navigation(mContext)
    }

    override fun onTelephoneClick(telephone: String?, id: String, name: String, inCallList: Boolean) {
        OpportunityActionDialog(this, telephone, id, name, 1).show(inCallList)
    }

    override fun showEmpty() {
        showEmptyView()
    }

    override fun hideEmpty() {
        hideEmptyView()
    }

    // Appends to the current list when header is set and a list exists; otherwise replaces it.
    fun showClues(data: MutableList<ClueEntity>, header: Boolean, hasMore: Boolean) {
        showRecyclerResults()
        (adapter as ClueListAdapter).setHasMore(hasMore)
        // Example: with 20 clues shown and a page of 10 arriving with header true, offset is 20
        // and count is 10. clueList grows to 30, and only rows 20 through 29 are passed on as the
        // new range.
        var offset = 0
        if (header) {
            if (this.clueList != null) {
                offset = this.clueList!!.size
                val count = data.size
                this.clueList!!.addAll(data)
                (adapter as ClueListAdapter).setDataRange(this.clueList!!, offset, count)
                return
            }
        }
        // The caller's list is kept as is, not copied, so later pages are added into that same
        // list object.
        this.clueList = data
        (adapter as ClueListAdapter).setData(this.clueList)
    }

    fun showToast(msg: String) {
        ToastUtils.showToast(mContext, msg)
        showErrorView()
    }

    override fun onLoadMore() {
        // Nothing is loaded when there is no current keyword.
        getSearchKeyword()?.let {
            mPresenter.loadClues(true, it)
        }
    }

    override fun resetSearchState() {
        (adapter as ClueListAdapter).setData(null)
    }

    override fun getSearchHint(): String {
        return "请输入线索名称/手机号"
    }
}
