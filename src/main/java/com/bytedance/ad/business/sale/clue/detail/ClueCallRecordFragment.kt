/*
 * Shows a lead's call records as a vertical list, inflating its own common-list layout over
 * BaseVideoPlayFragment. Records are kept in a field set through setCallRecords and pushed to the
 * nullable adapter once the view exists, with onViewCreated replaying them. locateCall searches
 * the stored records by callId, reports found or not through CallSearchListener, and scrolls the
 * adapter to the match. When the view is destroyed, the adapter's highlight is cancelled and the
 * cache is emptied.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.crm.binding.FragmentSaleCommonListBinding
import com.bytedance.ad.business.sale.base.BaseVideoPlayFragment
import com.bytedance.ad.business.sale.clue.detail.adapter.ClueCallRecordAdapter
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 通话记录
 */
class ClueCallRecordFragment : BaseVideoPlayFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, container), this, changeQuickRedirect, false, 1738)
        if (result.isSupported) {
            return result.result as View
        }
        // attachToParent is false because the returned root is attached to the container by the
        // fragment framework.
        binding = FragmentSaleCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 1736).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ClueCallRecordAdapter(this, binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // Replays records set before the view existed; callRecords may still be null.
        adapter?.setCallRecords(callRecords)
    }

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1731).isSupported) {
            return
        }
        viewCache2?.clear()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1732).isSupported) {
            return
        }
        super.onResume()
        EventTracker.newEvent("flyfish_app_leads_detail_call_record").send()

    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1737).isSupported) {
            return
        }
        super.onDestroyView()
        // The adapter field is not cleared with the view, so its highlight is cancelled here,
        // before the cache is emptied.
        adapter?.cancelHighlight()
        clearCache()
    }

    fun setCallRecords(callRecords: List<CallRecordEntity>?) {
        if (PatchProxy.proxy(arrayOf(callRecords), this, changeQuickRedirect, false, 1733)
                        .isSupported) {
            return
        }
        this.callRecords = callRecords
        if (isViewCreated) {
            adapter?.setCallRecords(this.callRecords)
        }
    }

    /**
     * Linear search for the first record with an equal callId; for ids [a, b, c] and callId b,
     * index becomes 1, the listener gets true and the list scrolls to row 1.
     */
    fun locateCall(callId: String, listener: CallSearchListener) {
        if (PatchProxy.proxy(arrayOf(callId, listener), this, changeQuickRedirect, false, 1735).isSupported) {
            return
        }
        // When no records were ever set, the method returns without calling the listener at all,
        // not even with false.
        val callRecords = callRecords ?: return
        val size = callRecords.size
        var index = -1
        for (i in 0 until size) {
            if (callId == callRecords[i].callId) {
                index = i
                break
            }
        }
        // -1 is the not-found value the loop leaves untouched when nothing matches.
        if (index == -1) {
            listener.onResult(false)
        } else {
            listener.onResult(true)
            // The scroll follows the callback; before onViewCreated the adapter is null, so only
            // the callback runs.
            adapter?.smoothScrollTo(index)
        }
    }

    /**
     * 跳转监听
     */
    interface CallSearchListener {
        /**
         * 跳转结果
         */
        fun onResult(result: Boolean)
    }

    /*****************************************私有变量区************************************************/
    private var callRecords: List<CallRecordEntity>? = null
    /**
     * Null until onViewCreated; every use goes through ?. so calls made before that do nothing to
     * the list.
     */
    private var adapter: ClueCallRecordAdapter? = null
    private var viewCache2:HashMap<Any,Any>?= null
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
