/*
 * Adapts a list of clue entities for the home fragment's RecyclerView. setData takes the caller's
 * list as its own and addData appends into it, or adopts the new list when none is held; both then
 * show or hide the fragment's empty view, pass hasMore to the base class and call a base-class
 * method. Each view holder fills in name, creation time, phone and tags, and its clicks open the
 * clue detail (through the router or as a little-app page), start a call dialog, or copy a plain
 * phone number. Every method first offers its call to PatchProxy and skips its body when the proxy
 * reports it as supported.
 */
package com.bytedance.ad.business.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.layout.databinding.ItemHomeClueListBinding
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.main.MainActivity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.utils.ClipboardUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.DimenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.applog.AppLogEvent
import com.bytedance.ad.thirdpart.littleapp.LittleAppHelper
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.tt.miniapphost.e_2

class HomeListAdapter(private val mFragment: HomeFragment) : CommonAdapter(2, true) {
    /**
     * Shared with the caller by reference: the list passed to setData, or first to addData, is the
     * one later appended to.
     */
    private var items: MutableList<ClueEntity>? = null
    fun setData(clueList: MutableList<ClueEntity>?, hasMore: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(clueList, hasMore), this, changeQuickRedirect, false, 1032).isSupported) {
            return
        }
        items = clueList
        updateEmptyState()
        setHasMore(hasMore)
        d()
    }

    fun addData(newDataList: MutableList<ClueEntity>, hasMore: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(newDataList, hasMore), this, changeQuickRedirect, false, 1034).isSupported) {
            return
        }
        // Taken before the append: with 10 items held and 5 new ones, startPosition is 10 and
        // dataSize 5; with none held, startPosition is 0 and the new list itself is kept.
        val dataSize = newDataList.size
        var startPosition = 0
        if (items == null) {
            items = newDataList
        } else {
            startPosition = items!!.size
            items!!.addAll(newDataList)
        }
        updateEmptyState()
        setHasMore(hasMore)
        b(startPosition, dataSize)
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1036).isSupported) {
            return
        }
        // Null and empty lists both count as empty.
        if (items.isNullOrEmpty()) {
            mFragment.showEmptyView()
        } else {
            mFragment.hideEmptyView()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 1035)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val binding = ItemHomeClueListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeListViewHolder(binding.root, binding)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 1038).isSupported) {
            return
        }
        val clueHolder = holder as HomeListViewHolder
        // position indexes items directly, so items must be set before any row binds.
        val entity = items!![position]
        clueHolder.bind(entity)
        // The listener is replaced on every bind, so a recycled holder opens the entity it now
        // shows.
        clueHolder.itemView.setOnClickListener { v ->
            if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 1031).isSupported) {
                return@setOnClickListener
            }
            openClueDetail(entity)
        }
    }

    // Opens the clue detail natively, or in the little app when that mode is on
    private fun openClueDetail(entity: ClueEntity) {
        if (PatchProxy.proxy(arrayOf<Any>(entity), this, changeQuickRedirect, false, 1033).isSupported) {
            return
        }
        // The event is reported before either route, so every tap on a row is logged once.
        AppLogEvent.create("flyfish_app_unmarked_leads_enter_details_page").report()
        val accountHelper = AccountHelper.getInstance()
        if (!accountHelper.isLittleAppMode()) {
            ARouter.getInstance().build("/sale/clue/detail").withString("clueId", entity.id)
                .navigation(mFragment.q())
        } else {
            var uri: String
            // Personal home values by default; the team home swaps in its own path and code.
            var entrancePath = "personal_homepage"
            var entranceCode = "201004"
            if (mFragment.isTeamHome()) {
                entrancePath = "team_homepage"
                entranceCode = "201002"
            }
            val params = HashMap<String?, String?>()
            params["clue_id"] = entity.id
            // The clue id travels as the clue_id parameter of the little-app schema built for the
            // detail page.
            uri = LittleAppHelper.buildSchema("pages/clue/detail/index", entranceCode, entrancePath, "clue_infor", params)
            e_2.a().a(uri)
        }
    }

    override fun getDataCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1037)
        if (result.isSupported) {
            return result.result as Int
        }
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    inner class HomeListViewHolder(itemView: View, private val binding: ItemHomeClueListBinding) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * Taken from itemView in init and used for strings, clipboard and toast in bindPhone.
         */
        private val context: Context

        fun bind(entity: ClueEntity) {
            if (PatchProxy.proxy(arrayOf<Any>(entity), this, changeQuickRedirect, false, 1029).isSupported) {
                return
            }
            binding.tvName.text = entity.name
            val createdTime = entity.createTime
            if (createdTime.isNullOrEmpty()) {
                binding.tvTimeStr.setText(R.string.placeholder_str)
            } else {
                // createTime holds seconds as text and is scaled to milliseconds; a value that is
                // not a whole number makes toLong throw.
                val timeStr = DateUtils.formatTime(createdTime.toLong() * 1000)
                binding.tvTimeStr.text = timeStr
            }
            bindPhone(entity.telephone, entity.isTelephoneEncrypted())
            binding.callView.setOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 1028).isSupported) {
                    return@setOnClickListener
                }
                AppLogEvent.create("flyfish_app_unmarked_leads_call_click").report()
                // s() on the fragment must return a MainActivity or this cast throws.
                val mainActivity = mFragment.s() as MainActivity
                OpportunityActionDialog(mainActivity, entity.telephone, entity.id, entity.name, 1).startCall(entity.isTelephoneEncrypted())
            }
            // Labels come from the entity's own and system tags together with the fragment's clue
            // config.
            val tags = DataUtils.getLabelList(entity.tags, entity.systemTags, mFragment.getClueConfig())
            binding.tagLayout.setLabels(tags)
        }

        private fun bindPhone(telephone: String?, encrypt: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(telephone, encrypt), this, changeQuickRedirect, false, 1030).isSupported) {
                return
            }
            // Empty or null numbers show the placeholder string; an encrypted number is shown as
            // given but gets no copy action.
            binding.tvCopyToClipboard.text = if (telephone.isNullOrEmpty()) context.getString(R.string.placeholder_str) else telephone
            // Only a plain, non-empty number can be copied
            if (!telephone.isNullOrEmpty() && !encrypt) {
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_copy_tag, 0)
                binding.tvCopyToClipboard.compoundDrawablePadding = DimenUtils.dp2px(3)
                binding.tvCopyToClipboard.setOnClickListener { v ->
                    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 1027).isSupported) {
                        return@setOnClickListener
                    }
                    AppLogEvent.create("flyfish_app_unmarked_leads_copy_phone_click").report()
                    ClipboardUtils.copyText(context, telephone)
                    ToastUtils.show(context, "手机号已复制")
                }
            } else {
                // Clearing the icon and listener matters because holders are recycled: a row that
                // earlier showed a plain number would otherwise keep its copy icon and listener.
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvCopyToClipboard.setOnClickListener(null)
            }
        }

        init {
            context = itemView.context
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
