/*
 * Feeds a RecyclerView with customer entries and adds a multi-select mode on top of them. The
 * host, passed in as a ClueActionListener, gets told whether setData produced an empty list. It
 * also receives the running checked count from toggles and clearSelection, and phone taps from
 * each row. Rows are drawn by the inner ClueListHolder. A row tap either flips the entity's
 * checked flag in select mode or routes to the customer detail page. Selection lives on the
 * entities themselves, so selectedEntities reads the flags directly while selectedCount is a
 * separate counter kept in step by this adapter's methods.
 */
package com.bytedance.ad.business.sale.customer.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.crm.binding.ItemSaleCustomerListBinding
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * CommonAdapter receives 3 and true, whose meaning is defined there; trackKey is the event name
 * sent on every detail navigation, so each host can tag its own entry point.
 */
class CustomerListAdapter(private var mActivity: ClueActionListener,
                          private val trackKey: String) : CommonAdapter(3, true) {
    /**
     * Null until setData; getDataCount reports zero rows for null. The list is held by reference,
     * so later changes the caller makes to it show up on the next bind.
     */
    private var dataList: List<CustomerListEntity>? = null
    private var selectMode = false
    /**
     * Raised and lowered one step per tap in toggleSelection and reset to zero by clearSelection
     * or by leaving select mode; it is never recomputed from the entities' flags.
     */
    var selectedCount = 0
        private set

    fun setSelectMode(selectMode: Boolean) {
        // Every method in this class first calls PatchProxy.proxy with its own index; when the
        // result is supported, the body is skipped and that result, if any, is returned instead.
        if (PatchProxy.proxy(arrayOf<Any?>((if (selectMode) 1 else 0).toByte()), this, patchRedirect, false, 2630).isSupported) {
            return
        }
        this.selectMode = selectMode
        // Leaving select mode clears every flag and the counter, but unlike clearSelection it does
        // not report the zero count to the host.
        if (!selectMode) {
            selectedCount = 0
            dataList?.forEach { entity ->
                entity.checked = false
            }
        }
        // A full refresh is needed because every row's checkbox visibility depends on selectMode.
        notifyDataSetChanged()
    }

    fun setData(dataList: List<CustomerListEntity>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataList), this, patchRedirect, false, 2626).isSupported) {
            return
        }
        this.dataList = dataList
        // Evaluated before the refresh so the host shows its empty view for both a null and an
        // empty list.
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * Used for paging: newDataList must already hold the old rows followed by the new ones, e.g.
     * 20 old plus 10 new gives insertStart 20 and insertCount 10. Only that range is notified, and
     * the empty state is not re-checked.
     */
    fun setDataWithInsertRange(newDataList: List<CustomerListEntity>, insertStart: Int, insertCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(newDataList, insertStart, insertCount), this, patchRedirect, false, 2627).isSupported) {
            return
        }
        this.dataList = newDataList
        notifyItemRangeInserted(insertStart, insertCount)
    }

    fun clearSelection() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2631).isSupported) {
            return
        }
        if (dataList != null) {
            for (entity in dataList!!) {
                entity.checked = false
            }
        }
        selectedCount = 0
        // The host is told the count is zero so any counter it displays resets along with the
        // rows.
        mActivity.updateCheckedCount(0)
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 2636).isSupported) {
            return
        }
        if (dataList == null || dataList!!.isEmpty()) {
            mActivity.showEmpty()
        } else {
            mActivity.hideEmpty()
        }
    }

    /**
     * Builds a new list of the checked entities in list order; it is null when no data was set and
     * empty when nothing is checked.
     */
    val selectedEntities: List<CustomerListEntity>?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 2637)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as List<CustomerListEntity>?
            }
            if (dataList == null) return null
            val result = ArrayList<CustomerListEntity>()
            for (entity in dataList!!) {
                if (entity.checked) {
                    result.add(entity)
                }
            }
            return result
        }

    override fun createItemViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, position), this, patchRedirect, false, 2634)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        // Not attached to the parent here, because RecyclerView adds the view itself.
        val binding = ItemSaleCustomerListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClueListHolder(binding)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, patchRedirect, false, 2639).isSupported) {
            return
        }
        val clueListHolder = holder as ClueListHolder
        // Non-null is assumed because rows only exist while getDataCount, and so dataList, reports
        // them.
        val entity = dataList!![position]
        clueListHolder.bind(entity, selectMode)
        // The listener is set again on every bind so a recycled holder captures the entity
        // currently shown at this position.
        clueListHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, 2625).isSupported) {
                    return
                }
                onItemClick(clueListHolder, entity)
            }
        })
    }

    private fun onItemClick(holder: ClueListHolder, entity: CustomerListEntity) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, entity), this, patchRedirect, false, 2633).isSupported) {
            return
        }
        if (selectMode) {
            toggleSelection(entity, holder)
        } else {
            navigateToDetail(entity, holder)
        }
    }

    private fun navigateToDetail(entity: CustomerListEntity, holder: ClueListHolder) {
        if (PatchProxy.proxy(arrayOf<Any?>(entity, holder), this, patchRedirect, false, 2628).isSupported) {
            return
        }
        EventTracker.newEvent(trackKey).send()
        // The detail route gets the entity's clientId under the customerId key, after the tracking
        // event has been sent.
        val postcard: Postcard = ARouter.getInstance().build("/sale/customer/detail")
                .withString("customerId", entity.clientId)
        postcard.navigation(holder.itemView.context)
    }

    private fun toggleSelection(entity: CustomerListEntity, holder: ClueListHolder) {
        if (PatchProxy.proxy(arrayOf<Any?>(entity, holder), this, patchRedirect, false, 2635).isSupported) {
            return
        }
        // The counter moves by one per tap, so it matches the flags only if it was in step
        // beforehand, e.g. count 2 and an unchecked entry becomes count 3.
        val newSelected = !entity.checked
        if (newSelected) {
            selectedCount++
        } else {
            selectedCount--
        }
        entity.checked = newSelected
        // Only this row's icon is updated, without a rebind, then the new count goes to the host.
        holder.setSelected(newSelected)
        mActivity.updateCheckedCount(selectedCount)
    }

    override fun getDataCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 2638)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return dataList?.size ?: 0
    }

    inner class ClueListHolder(private val binding: ItemSaleCustomerListBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Taken once from the inflated root and reused for drawables, the clipboard and toasts.
         */
        private val context: Context = itemView.context

        fun bind(entity: CustomerListEntity, selectable: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, (if (selectable) 1 else 0).toByte()), this, patchRedirect, false, 2624).isSupported) {
                return
            }
            binding.tvName.text = entity.name
            binding.tvContactState.text = entity.stageDesc
            // A null or empty company hides both the divider and the company text; the visible
            // branch sets both back because holders are recycled.
            if (TextUtils.isEmpty(entity.clientCompany)) {
                binding.lineView.visibility = View.GONE
                binding.tvCompany.visibility = View.GONE
            } else {
                binding.lineView.visibility = View.VISIBLE
                binding.tvCompany.visibility = View.VISIBLE
                binding.tvCompany.text = entity.clientCompany
            }
            // Only in select mode is the choose icon shown and given the entity's current checked
            // state.
            if (selectable) {
                binding.imgChoose.visibility = View.VISIBLE
                setSelected(entity.checked)
            } else {
                binding.imgChoose.visibility = View.GONE
            }
            binding.tagLayout.setLabels(entity.tags)
            // The call icon passes phone, clientId, name and the encryption flag to the host's
            // onTelephoneClick.
            binding.imgCall.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, 2621).isSupported) {
                        return
                    }
                    mActivity.onTelephoneClick(entity.telephone, entity.clientId, entity.name, entity.isEncryptTelephone)
                }
            })
            bindCopyPhone(entity.telephone, entity.isEncryptTelephone, selectable)
        }

        fun setSelected(selected: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (selected) 1 else 0).toByte()), this, patchRedirect, false, 2622).isSupported) {
                return
            }
            if (selected) {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select_chose))
            } else {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_select_normal))
            }
        }

        // The copy action is offered only for a plain phone number outside of select mode
        private fun bindCopyPhone(phone: String?, isEncrypt: Boolean, selectable: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(phone, (if (isEncrypt) 1 else 0).toByte(), (if (selectable) 1 else 0).toByte()), this, patchRedirect, false, 2623).isSupported) {
                return
            }
            // A null or empty phone shows a placeholder instead.
            val displayText = if (phone.isNullOrEmpty()) " - " else phone
            binding.tvCopyToClipboard.text = displayText
            // For example, a plain number outside select mode gets the copy icon and click; the
            // same number with isEncrypt true, or in select mode, does not.
            val showCopy = !phone.isNullOrEmpty() && !isEncrypt && !selectable
            if (showCopy) {
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_copy_tag, 0)
                // 3 dp converted to pixels separates the text from the copy icon.
                binding.tvCopyToClipboard.compoundDrawablePadding = ScreenUtils.dpToPx(3)
                binding.tvCopyToClipboard.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, 2620).isSupported) {
                            return
                        }
                        EventTracker.newEvent("flyfish_app_unmarked_leads_copy_phone_click").send()
                        SystemUtils.copyToClipboard(context, phone)
                        ToastUtils.showToast(context, "手机号已复制")
                    }
                })
            } else {
                // Drawable and listener are both cleared so a recycled row does not keep the copy
                // action from an earlier entity.
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvCopyToClipboard.setOnClickListener(null)
            }
        }
    }

    /**
     * Read by every PatchProxy.proxy call in this class and its holder; it starts as null.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
