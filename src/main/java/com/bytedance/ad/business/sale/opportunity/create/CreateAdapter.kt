/*
 * Fills a RecyclerView for CreateOpportunityActivity with either a customer list or a clue list,
 * never both at once. updateCustomers and updateClues each set one list and null the other, store
 * the search key and display mode, refresh every row, then tell the activity whether to show the
 * list or an empty state. Customer mode adds a footer row whose click opens the create-customer
 * dialog. Every data row is bound through CustomerItemHolder, which colours the part of the name
 * or phone that matches the search key.
 */
package com.bytedance.ad.business.sale.opportunity.create

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.crm.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class CreateAdapter(private val activity: CreateOpportunityActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * After any update call exactly one of customers and clues is non-null, and that one decides
     * the item count, the view types and the binding.
     */
    private var customers: List<CustomerListEntity>? = null
    private var clues: List<ClueEntity>? = null
    /**
     * When true the phone is highlighted by prefix; when false the name is highlighted where the
     * key first appears.
     */
    private var nameFirst = false
    private var searchKey = ""

    fun getActivity(): CreateOpportunityActivity {
        return activity
    }

    fun updateCustomers(datas: List<CustomerListEntity>, searchKey: String, nameFirst: Boolean) {
        if (PatchProxy.proxy(arrayOf(datas, searchKey, (if (nameFirst) 1 else 0).toByte()), this, changeQuickRedirect, false, 3004).isSupported) {
            return
        }
        // The clue list is dropped so only customers drive the rows; updateClues does the mirror
        // image.
        clues = null
        customers = datas
        this.searchKey = searchKey
        this.nameFirst = nameFirst

        notifyDataSetChanged()
        // Runs after the refresh; an empty list still yields one footer row, yet the activity is
        // told to show its empty-customer view.
        updateCustomerEmptyState()
    }

    fun updateClues(datas: List<ClueEntity>, searchKey: String, nameFirst: Boolean) {
        if (PatchProxy.proxy(arrayOf(datas, searchKey, (if (nameFirst) 1 else 0).toByte()), this, changeQuickRedirect, false, 3003).isSupported) {
            return
        }
        customers = null
        clues = datas
        this.searchKey = searchKey
        this.nameFirst = nameFirst

        notifyDataSetChanged()
        updateClueEmptyState()
    }

    private fun updateCustomerEmptyState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3005).isSupported) return

        if (customers.isNullOrEmpty()) {
            activity.showEmptyCustomer()
        } else {
            activity.showCustomerList()
        }
    }

    private fun updateClueEmptyState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3002).isSupported) return

        if (clues.isNullOrEmpty()) {
            activity.showEmptyView()
        } else {
            activity.hideEmptyView()
        }
    }

    /**
     * Only asks the activity to open its create-customer dialog; it is reached from the footer
     * row's click listener.
     */
    private fun notifyLoadMore() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2998).isSupported) return

        activity.showCreateCustomerDialog()
    }

    override fun getItemCount(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3001)
        if (patchProxy.isSupported) return patchProxy.result as Int
        // The customer list ends with an extra footer row
        if (customers != null) {
            return customers!!.size + 1
        } else if (clues != null) return clues!!.size
        return 0
    }

    /**
     * Example: with 3 customers itemCount is 4, so positions 0 to 2 get type 2 and position 3, the
     * footer, gets type 1; every clue row gets type 3.
     */
    override fun getItemViewType(position: Int): Int {
        val patchProxy = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 2999)
        if (patchProxy.isSupported) return patchProxy.result as Int
        if (customers != null) {
            return if (position == itemCount - 1) {
                1
            } else {
                2
            }
        } else if (clues != null) {
            return 3
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 3000)
        if (patchProxy.isSupported) return patchProxy.result as RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        // Types 2 and 3 share the search-result layout; type 1 and any other value get the footer
        // layout and a LastViewHolder.
        return when (viewType) {
            2, 3 -> CustomerItemHolder(
                inflater.inflate(R.layout.item_create_opportunity_search, parent, false)
            )
            else -> LastViewHolder(
                inflater.inflate(R.layout.item_create_opportunity_end_line, parent, false)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(viewHolder, position), this, changeQuickRedirect, false, 2996).isSupported) return
        // A listener is set on every bind, replacing the one left over from the view's previous
        // position.
        if (viewHolder is LastViewHolder) {
            viewHolder.itemView.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 2993).isSupported) return@setOnClickListener
                notifyLoadMore()
            }
        } else {
            val customerHolder = viewHolder as CustomerItemHolder
            if (customers != null) {
                // position indexes the list directly because the footer, the only extra row, is
                // handled in the branch above.
                val customer = customers!![position]
                // bind needs a non-null phone, so a customer without a telephone gets an
                // empty one here.
                val ph = customer.telephone ?: ""
                customerHolder.bind(ph, customer.name)
                // The lambda captures the customer bound at this position and hands it to the
                // activity on click.
                viewHolder.itemView.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, CreateAdapter.changeQuickRedirect, false, 2994).isSupported) {
                        return@setOnClickListener
                    }
                    getActivity().selectCustomer(customer)
                }
            } else {
                // Clue mode has no footer, so each position maps one-to-one onto clues.
                val clue = clues!![position]
                customerHolder.bind(clue.telephone, clue.name)
                viewHolder.itemView.setOnClickListener {
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, CreateAdapter.changeQuickRedirect, false, 2995).isSupported) {
                        return@setOnClickListener
                    }
                    getActivity().selectClue(clue)
                }
            }
        }
    }

    inner class CustomerItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val phoneView: TextView = itemView.findViewById(R.id.tv_phone)
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)
        /**
         * Resolved on first use from itemView.context and reused afterwards for colour lookups.
         */
        private val contextLazy: Context by lazy {
            val patchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2988)
            if (patchProxy.isSupported) patchProxy.result as Context
            else
                itemView.context
        }

        /**
         * Reads the adapter's nameFirst and searchKey at bind time, so rows reflect the latest
         * update call.
         */
        fun bind(phone: String, value: String) {
            if (PatchProxy.proxy(arrayOf(phone, value), this, changeQuickRedirect, false, 2989).isSupported) return
            if (nameFirst) {
                nameView.text = value
                phoneView.text = highlightPrefix(searchKey, phone)
            } else {
                nameView.text = highlightMatch(searchKey, value)
                phoneView.text = phone
            }
        }

        /**
         * Colours the first keyword.length characters only when text starts with keyword. Example:
         * key 138 on phone 13800001111 gives a span from 0 to 3 with an exclusive end, so 138 is
         * coloured, while 01380 stays plain. The match is case-sensitive, and an empty key gives a
         * zero-length span.
         */
        private fun highlightPrefix(keyword: String, text: String): Spannable {
            val patchProxy = PatchProxy.proxy(arrayOf(keyword, text), this, changeQuickRedirect, false, 2992)
            if (patchProxy.isSupported) return patchProxy.result as Spannable
            val result = SpannableString(text)
            if (text.startsWith(keyword)) {
                result.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.blue_1)
                    ),
                    0, keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return result
        }

        /**
         * Colours only the first occurrence of keyword anywhere in text. Example: key Li in Wang
         * Li gives index 5 and a span from 5 to 7; any later repeats stay plain.
         */
        private fun highlightMatch(keyword: String, text: String): Spannable {
            val patchProxy = PatchProxy.proxy(arrayOf(keyword, text), this, changeQuickRedirect, false, 2990)
            if (patchProxy.isSupported) return patchProxy.result as Spannable
            val result = SpannableString(text)
            if (text.contains(keyword)) {
                val index = text.indexOf(keyword)
                result.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.blue_1)
                    ),
                    index, index + keyword.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return result
        }

        /**
         * Returns contextLazy unless the proxy supplies a context, so getColor in both highlight
         * methods resolves blue_1 against the item view's context.
         */
        private val context: Context
            get() {
                val patchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2991)
                return if (patchProxy.isSupported) patchProxy.result as Context
                else
                    contextLazy
            }
    }

    /**
     * Footer row with no fields of its own; its click listener is attached in onBindViewHolder.
     */
    inner class LastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
