/*
 * Shows staff search results in a RecyclerView through StaffAdapter, inside a
 * ChooseChargePersonActivity, and returns the staff the user picked. createContentView inflates
 * the binding. onViewCreated then reads search_mode and show_detail from the arguments, builds the
 * adapter, hides the keyboard on downward scrolls and enters state 1. The host pushes results in
 * with showSearchResult, which switches between the empty group and the list. It reads the choice
 * back with getChosePeopleList: mode 1 gives at most one staff and other modes give the adapter's
 * list. showLoadingIfNeed and getChosePeopleList check that mAdapter is initialized, but
 * showSearchResult does not, so it must only be called after onViewCreated.
 */
package com.bytedance.ad.business.sale.choose.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.FragmentChooseManagerSearchBinding
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.sale.choose.charge.adapter.StaffAdapter
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SearchChargePersonFragment : AppBaseFragment() {
    /**
     * Set in createContentView. onViewCreated and showSearchResult read it, so they depend on that
     * inflation having run.
     */
    private lateinit var mBinding: FragmentChooseManagerSearchBinding
    /**
     * Lateinit and built in onViewCreated. Callers that may run earlier check isInitialized first.
     */
    private lateinit var mAdapter: StaffAdapter
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Stays 1 when there are no arguments. If arguments exist but lack "search_mode",
     * Bundle.getInt returns 0, which sends getChosePeopleList down its list branch.
     */
    private var searchMode = 1
    /**
     * Stays false without arguments, and Bundle.getBoolean also gives false when the key is
     * missing.
     */
    private var showDetail = false

    companion object {
        // Redirect consulted by PatchProxy before each method body runs
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val result = PatchProxy.proxy(
                arrayOf<Any?>(inflater, container),
                this,
                patchRedirect,
                false,
                1492
        )
        if (result.isSupported) {
            // When the patch handles the call, its result is used as the view and the binding is
            // never inflated, so mBinding stays uninitialized.
            return result.result as View
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mBinding = FragmentChooseManagerSearchBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(view, savedInstanceState),
                        this,
                        patchRedirect,
                        false,
                        1489
                ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            searchMode = arguments!!.getInt("search_mode")
            showDetail = arguments!!.getBoolean("show_detail")
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter =
                StaffAdapter(mBinding.recyclerView, searchMode, activity as ChooseChargePersonActivity, false)
        mAdapter.setDisplayOptions(showDetail, true)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(
                                arrayOf<Any?>(recyclerView, dx, dy),
                                this,
                                patchRedirect,
                                false,
                                1478
                        ).isSupported
                ) {
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the list moved as the user scrolled down. Only then is the
                // keyboard hidden, so scrolling up leaves it open.
                if (dy > 0) {
                    SystemUtils.hideSoftInputByToken(context, mBinding.recyclerView.windowToken)
                }
            }
        })
        // Starts in state 1, the same state that showLoadingIfNeed returns to.
        onStateChanged(1)
    }

    fun showLoadingIfNeed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 1484).isSupported) {
            return
        }
        // Guards calls that arrive before onViewCreated has built the adapter.
        if (this::mAdapter.isInitialized) {
            // For example, an empty list with hasMore true goes back to state 1, while an empty
            // list with no more data, or a list with items, is left alone.
            if (mAdapter.isListEmpty() && mAdapter.getHasMore()) {
                onStateChanged(1)
            }
        }
    }

    fun refresh() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 1482).isSupported) {
            return
        }
        onStateReset(1)
    }


    fun showSearchResult(searchStr: String, list: List<StaffEntity>, position: Int) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(searchStr, list, position),
                        this,
                        patchRedirect,
                        false,
                        1490
                ).isSupported
        ) {
            return
        }
        // The adapter gets the data, the position and the search string even when the list is
        // empty, and only then is visibility updated.
        mAdapter.setSearchData(list, position, searchStr)
        if (list.isNullOrEmpty()) {
            mBinding.emptyGroup.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
        } else {
            // Visibility is switched back only when a previous empty result showed the empty
            // group. Otherwise the views are already in the list state.
            if (mBinding.emptyGroup.visibility == View.VISIBLE) {
                mBinding.emptyGroup.visibility = View.GONE
                mBinding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    fun getChosePeopleList(): List<StaffEntity>? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 1488)
        if (result.isSupported) {
            return result.result as List<StaffEntity>?
        }

        // Returns null when the adapter has not been built yet, before onViewCreated or without a
        // view.
        if (!this::mAdapter.isInitialized) return null
        return if (searchMode == 1) {
            val staff = mAdapter.getSelectedStaff()
            // In mode 1 a selected staff s gives [s], and no selection gives null instead of an
            // empty list.
            if (staff == null) null else mutableListOf(staff)
        } else {
            // Every mode other than 1, including 0 from a missing argument, returns the adapter's
            // multi-selection list.
            mAdapter.getSelectedStaffList()
        }
    }


    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 1483).isSupported) {
            return
        }
        // Does nothing while viewCache is null.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 1491).isSupported) {
            return
        }
        super.onDestroyView()
        // The cache is cleared only after the superclass has destroyed the view.
        clearViewCache()
    }
}
