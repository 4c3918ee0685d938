/*
 * Lists a lead's appointments in a vertical RecyclerView on top of BaseSaleListFragment.
 * setAppointments may be called before or after the view exists: the list is first stored in a
 * field and is pushed to the adapter only once isViewCreated is true, while onViewCreated replays
 * whatever was stored. The adapter gets this fragment, and addAppointment forwards to the hosting
 * ClueDetailActivity. Each resume sends a tracking event, and view destruction empties the view
 * cache; every method returns early when PatchProxy reports the call as supported.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.clue.detail.adapter.ClueAppointmentAdapter
import com.bytedance.ad.business.sale.entity.DetailAppointmentEntity
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 预约详情
 */
class ClueAppointmentFragment : BaseSaleListFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this,
                        changeQuickRedirect, false, 1724).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ClueAppointmentAdapter(this)
        binding.recyclerView.adapter = adapter
        // Replays a list that was set before the view existed; appointments may still be null
        // here.
        adapter.setAppointments(appointments)
    }

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1720).isSupported) {
            return
        }
        viewCache?.clear()
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1721).isSupported) {
            return
        }
        super.onResume()
        EventTracker.newEvent("flyfish_app_leads_detail_task").send()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1726).isSupported) {
            return
        }
        super.onDestroyView()
        clearCache()
    }

    fun setAppointments(appointments: List<DetailAppointmentEntity>?) {
        if (PatchProxy.proxy(arrayOf(appointments), this, changeQuickRedirect, false, 1722)
                        .isSupported) {
            return
        }
        this.appointments = appointments
        // adapter is lateinit and only assigned in onViewCreated, so reading it earlier would
        // throw; this check keeps early calls to just storing the list.
        if (isViewCreated) {
            adapter.setAppointments(this.appointments)
        }
    }


    /**
     * The cast assumes the host activity is ClueDetailActivity and throws ClassCastException under
     * any other host or when detached.
     */
    fun addAppointment() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1725).isSupported) {
            return
        }
        (activity as ClueDetailActivity).addAppointment()
    }

    /**
     * A new adapter is built on each onViewCreated, so a recreated view never reuses the old one.
     */
    private lateinit var adapter: ClueAppointmentAdapter

    private var appointments: List<DetailAppointmentEntity>? = null

    /*****************************************私有变量区************************************************/
    private var viewCache:HashMap<Any,Any>?= null
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
