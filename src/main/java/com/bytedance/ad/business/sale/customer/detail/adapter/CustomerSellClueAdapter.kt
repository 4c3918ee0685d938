/*
 * Lists a customer's sales clues in a RecyclerView and drives the owning fragment's empty view.
 * setClues stores the list, updates the empty view and triggers a full rebind. setConfig stores a
 * clue config without a rebind, and that config is read only when a row is bound, to merge labels,
 * so it must be set before setClues for the first rows to use it. Each patched method returns
 * early, or returns the proxied value, when PatchProxy reports the call as supported. A row click
 * sends the clue id to the fragment.
 */
package com.bytedance.ad.business.sale.customer.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemCustomerSellClueBinding
import com.bytedance.ad.ClueStateFormatter
import com.bytedance.ad.business.sale.customer.detail.CustomerSaleClueFragment
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.Date

class CustomerSellClueAdapter(private val fragment: CustomerSaleClueFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var config: ClueConfigEntity? = null

    /**
     * Does not call notifyDataSetChanged, so rows that are already bound keep labels merged with
     * the old config until they are rebound.
     */
    fun setConfig(config: ClueConfigEntity?) {
        this.config = config
    }

    private var clues: List<ClueEntity>? = null

    override fun onCreateViewHolder(group: ViewGroup, i: Int) = createCallRecordViewHolder(group, i)

    override fun onBindViewHolder(v: RecyclerView.ViewHolder, i: Int) = bindCallRecordViewHolder(v as CallRecordViewHolder, i)

    fun setClues(clues: List<ClueEntity>?) {
        if (PatchProxy.proxy(arrayOf(clues), this, redirect, false, 2475).isSupported) {
            return
        }
        this.clues = clues
        // The empty view is updated before the rebind so the fragment's view matches the list
        // about to be drawn.
        updateEmptyState()
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 2477).isSupported) {
            return
        }

        if (clues.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    fun createCallRecordViewHolder(group: ViewGroup, i: Int): CallRecordViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(group, i), this, redirect, false, 2474)
        if (result.isSupported) {
            return result.result as CallRecordViewHolder
        }

        // With attachToRoot false, the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        val binding = ItemCustomerSellClueBinding.inflate(LayoutInflater.from(group.context), group, false)
        return CallRecordViewHolder(binding)
    }

    fun bindCallRecordViewHolder(holder: CallRecordViewHolder, i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, i), this, redirect, false, 2473).isSupported) {
            return
        }
        // The !! relies on getItemCount reporting 0 while clues is null, so no position is bound
        // then.
        val item = clues!![i]
        holder.bind(item)
        // A fresh listener per bind captures this row's item, so a recycled holder opens the clue
        // it now shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, clickRedirect, false, 2472).isSupported) {
                    return
                }
                fragment.openClueDetail(item.id)
            }
        })
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 2476)
        if (result.isSupported) {
            return result.result as Int
        }

        // A null list counts as 0 rows.
        return if (clues == null) 0 else clues!!.size
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        // Patch redirect of the item click listener
        @JvmField
        var clickRedirect: ChangeQuickRedirect? = null

        // Patch redirect of CallRecordViewHolder
        @JvmField
        var holderRedirect: ChangeQuickRedirect? = null
    }

    inner class CallRecordViewHolder(private val binding: ItemCustomerSellClueBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(entity: ClueEntity) {
            if (PatchProxy.proxy(arrayOf(entity), this, holderRedirect, false, 2471).isSupported) {
                return
            }

            binding.tvTitle.text = entity.name
            // The numeric clueState is turned into display text by ClueStateFormatter.
            binding.tvStage.text = ClueStateFormatter.getStateName(entity.clueState)

            val createTime = entity.createTime
            // createTime is seconds as a string and is multiplied by 1000 for Date's milliseconds.
            // When it is empty, tvCreateTime is not written and keeps whatever text the holder
            // already had.
            if (createTime.isNotEmpty()) {
                binding.tvCreateTime.text = DateUtils.formatDate(Date(createTime.toLong() * 1000), "yyyy-MM-dd")
            }

            // Merges the entity's tags and systemTags with the config stored by setConfig, which
            // is still null if setConfig was never called.
            binding.labels.setLabels(DataUtils.mergeLabels(entity.tags, entity.systemTags, config))
        }
    }
}
