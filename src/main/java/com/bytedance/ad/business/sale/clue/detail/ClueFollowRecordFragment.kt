/*
 * Shows a clue's follow records in a vertical RecyclerView list and asks for confirmation before
 * deleting one. Records can arrive before or after the view exists. setFollowRecords always stores
 * the list but hands it to the adapter only when isViewCreated is true, while onViewCreated builds
 * the adapter and passes it whatever list was stored earlier. The delete dialog's OK button passes
 * the id to the host ClueDetailActivity, and its cancel button only dismisses. Every method first
 * calls PatchProxy.proxy and returns at once when the result reports isSupported.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.clue.detail.adapter.ClueFollowRecordAdapter
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.HashMap

class ClueFollowRecordFragment : BaseSaleListFragment() {
    override fun clearCache() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1870).isSupported)
            return
        // cachedViews starts as null, so the ?. call does nothing until a map is assigned.
        cachedViews?.clear()
    }

    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException; setFollowRecords checks isViewCreated before touching
     * it for that reason.
     */
    private lateinit var mAdapter: ClueFollowRecordAdapter
    /**
     * Keeps the latest list until the adapter exists; a null list is passed to the adapter
     * unchanged.
     */
    private var followRecords: List<FollowInfo>? = null
    private var cachedViews: HashMap<Int, View>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, patchRedirect,
                false, 1875).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = ClueFollowRecordAdapter(this)
        binding.recyclerView.adapter = mAdapter
        // Delivers any records that setFollowRecords stored before the view was created.
        mAdapter.setRecords(followRecords)
    }

    fun setFollowRecords(followRecords: List<FollowInfo>?) {
        if (PatchProxy.proxy(arrayOf(followRecords), this,
                        patchRedirect, false, 1872).isSupported) {
            return
        }
        this.followRecords = followRecords
        if (isViewCreated) {
            mAdapter.setRecords(this.followRecords)
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1871).isSupported) {
            return
        }
        super.onResume()
        // Sent on every resume, so each return to this screen records the event again.
        EventTracker.newEvent("flyfish_app_leads_detail_follow_records").send()
    }

    fun deleteFollowRecord(id: String?) {
        if (PatchProxy.proxy(arrayOf(id), this,
                patchRedirect, false, 1874).isSupported) {
            return
        }
        // A null id ends the call without showing any dialog.
        if (id == null) {
            return
        }
        CommonDialog.Builder(requireActivity())
                .setMessage("确认删除该跟进记录？")
                .setOkButton("删除", object : CommonDialog.DialogClickListener {
                    private var patchRedirect: ChangeQuickRedirect? = null

                    // Passes the id to the host activity's onCallRecordSelected, then dismisses;
                    // the cast throws ClassCastException if the fragment sits in any other
                    // activity.
                    override fun onClick(dialog: CommonDialog) {
                        if (PatchProxy.proxy(arrayOf(dialog), this,
                                        patchRedirect, false, 1868).isSupported) {
                            return
                        }
                        (activity as ClueDetailActivity).onCallRecordSelected(id)
                        dialog.dismiss()
                    }
                })
                .setCancelButton("取消", DismissClickListener)
                .build()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                patchRedirect, false, 1876).isSupported) {
            return
        }
        super.onDestroyView()
        // Runs after the superclass teardown, emptying cachedViews once the view is gone.
        clearCache()
    }

    companion object {
        private var patchRedirect: ChangeQuickRedirect?=null
    }

    /**
     * A single stateless object shared by every dialog, since dismissing needs nothing from the
     * fragment.
     */
    private object DismissClickListener : CommonDialog.DialogClickListener {
        private var patchRedirect: ChangeQuickRedirect?=null

        override fun onClick(dialog: CommonDialog) {
            if (PatchProxy.proxy(arrayOf(dialog), this,
                        patchRedirect, false, 1869).isSupported) {
                return
            }
            dialog.dismiss()
        }
    }
}
