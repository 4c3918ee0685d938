/*
 * Shows a list of message settings as ListLineView rows, each with a title and an on/off switch.
 * setItems swaps in a new list and redraws every row. onBindViewHolder hands each item to
 * SwitchViewHolder.bind, which fills the row and wires up its switch. A switch change goes to
 * handleSwitchChange, which logs a tracking event and then passes the item, the new state and the
 * row to switchCallback. Every method first asks PatchProxy and returns early when it reports
 * support.
 */
package com.bytedance.ad.business.setting.settingcenter.message.wechat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.MsgSettingItem
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.widget.ListLineView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * switchCallback receives the toggled item, its new checked state and the row view, and it runs
 * only after the tracking event is sent.
 */
class MsgSettingAdapter(
    private val context: Context,
    val switchCallback: (MsgSettingItem, Boolean, ListLineView) -> Unit
) : RecyclerView.Adapter<MsgSettingAdapter.SwitchViewHolder>() {
    /**
     * The list starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items: ArrayList<MsgSettingItem> = arrayListOf()

    fun setItems(items: List<MsgSettingItem>) {
        if (PatchProxy.proxy(arrayOf<Any>(items), this, quickRedirect, false, 2890)
                .isSupported
        ) {
            return
        }
        // The stored reference is replaced rather than copied, and notifyDataSetChanged rebinds
        // every visible row because no per-item diff is computed.
        this.items = items as ArrayList<MsgSettingItem>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2888)
        // When the proxy reports support, its result is used as the count; otherwise the list size
        // is returned.
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        val proxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, quickRedirect, false, 2889)
        if (proxyResult.isSupported) {
            return proxyResult.result as SwitchViewHolder
        }
        // Every row is a ListLineView built in code with fixed constructor arguments, so viewType
        // plays no part in which view is created.
        return SwitchViewHolder(ListLineView(context, false, null, "", false).apply {
            // Rows take the full width, and their height fits the content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, quickRedirect, false, 2885)
                .isSupported
        ) {
            return
        }
        holder.bind(items[position])
    }

    inner class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: MsgSettingItem) {
            if (PatchProxy.proxy(arrayOf(item), this, quickRedirect, false, 2884).isSupported) {
                return
            }
            (itemView as ListLineView).also {
                it.setTitle(item.name)
                // A null value counts as off: null or false leaves the switch unchecked, and only
                // true checks it.
                it.setSwitchChecked(item.value == true)
                // The listener is set on every bind, so it captures the item now bound to this
                // row.
                it.setOnSwitchChangeListener { isChecked ->
                    handleSwitchChange(item, this@MsgSettingAdapter, this, isChecked)
                }
            }
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        private fun handleSwitchChange(
            item: MsgSettingItem,
            adapter: MsgSettingAdapter,
            holder: SwitchViewHolder,
            isChecked: Boolean
        ) {
            if (PatchProxy.proxy(
                    arrayOf(item, adapter, holder, isChecked),
                    null,
                    quickRedirect,
                    true,
                    2883
                ).isSupported
            ) {
                return
            }
            // switch_type comes from isChecked, so turning a switch off sends "close" and turning
            // it on sends "open".
            EventTracker.newEvent("flyfish_app_notification_set_wechat_detail_close_click").addString(
                "message_type", item.key.orEmpty()
            ).addString("switch_type", if (isChecked) "open" else "close").send()
            adapter.switchCallback(item, isChecked, holder.itemView as ListLineView)
        }
    }
}
