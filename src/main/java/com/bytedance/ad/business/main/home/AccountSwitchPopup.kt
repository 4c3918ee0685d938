/*
 * Shows the current CRM user's accounts in a full-screen popup and reports the account the user
 * taps. loadAccounts reads the accounts and the selected account id from AccountManager into the
 * popup's items list, then refreshes the adapter. The adapter and view holder read that shared
 * list through their reference to the outer popup. Tapping a row that is not selected moves the
 * selection flag, redraws the list, passes the account id to the listener and dismisses the popup.
 * The listener must be set with setListener before the tap for the callback to reach anyone.
 */
package com.bytedance.ad.business.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.popup.BasePopupWindow

class AccountSwitchPopup(context: Context) : BasePopupWindow(context) {

    private var listener: OnAccountSelectedListener? = null
    /**
     * The adapter is given the popup itself so it can read items, reach the listener and dismiss
     * the popup.
     */
    private val adapter = AccountAdapter(this)
    /**
     * loadAccounts replaces this list as a whole, and the adapter reads it directly, so it must be
     * reassigned before notifyDataSetChanged is called.
     */
    private var items: List<AccountItem> = emptyList()

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.home_switch_pop_window, null, false)
        val recycle_view = view.findViewById<RecyclerView>(R.id.account_list)
        recycle_view.layoutManager = LinearLayoutManager(context)
        recycle_view.adapter = adapter
        setContent(view)
    }

    fun loadAccounts() {
        val accountList = AccountManager.getInstance().crmUser.accounts
        val selectedAccountId = AccountManager.getInstance().crmUser.accountID
        val accountItemList: MutableList<AccountItem> = mutableListOf()
        // Accounts are only listed when there is more than one to switch between
        if (accountList != null && accountList.size > 1) {
            accountList.indices.forEach {
                val item = AccountItem(accountList[it].accountName).apply {
                    accountId = accountList[it].accountId
                    accountItemList.add(this)
                    // Only the row whose id equals the user's current accountID is checked; for
                    // example, accounts A, B and C with accountID B leave only B selected.
                    isSelected = selectedAccountId == accountList[it].accountId
                    isDivider = true
                }
            }
        }
        items = accountItemList
        adapter.notifyDataSetChanged()
        // Above 10 rows the height is capped at the screen height minus 200dp, so a 2400px screen
        // at 3x density gives 2400 - 600 = 1800px; with 10 or fewer rows no height is set here.
        if (accountItemList.size > 10) {
            setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(200))
        }
    }

    fun setListener(listener: OnAccountSelectedListener?) {
        this.listener = listener
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * The parameter named context is the popup, so context.context is its Android context.
     */
    private class AccountAdapter(private val context: AccountSwitchPopup) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context.context).inflate(R.layout.item_single_choose, parent, false)
            return AccountViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = context.items[position]
            (holder as AccountViewHolder).bind(item)
            holder.itemView.setOnClickListener {
                selectItem(item)
            }
        }

        private fun selectItem(item: AccountItem) {
            // Tapping the row that is already selected does nothing: there is no callback and the
            // popup stays open.
            if (item.isSelected) return
            context.items.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            context.adapter.notifyDataSetChanged()
            // A row with a null accountId still gets the check mark, but it skips the listener,
            // and the popup is dismissed anyway.
            item.accountId?.let {
                context.listener?.onAccountSelected(it)
            }
            context.dismiss()
        }

        override fun getItemCount(): Int {
            return context.items.size
        }
    }


    private class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.tv_content)
        private val checkIcon: ImageView = itemView.findViewById(R.id.img_selected)
        private val divider: View = itemView.findViewById(R.id.view_line)
        private val context: Context = itemView.context

        fun bind(item: AccountItem) {
            textView.text = item.name
            if (item.isSelected) {
                checkIcon.visibility = View.VISIBLE
                textView.setTextColor(context.resources.getColor(R.color.blue_1))
            } else {
                checkIcon.visibility = View.GONE
                textView.setTextColor(context.resources.getColor(R.color.color_main_text))
            }
            // INVISIBLE keeps the divider's space, so the row height stays the same whether the
            // divider shows or not.
            divider.visibility = if (item.isDivider) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Mutable row model whose isSelected flag selectItem changes in place.
     */
    class AccountItem(desc: String) {
        val name: String = desc
        var accountId: String? = null
        var isSelected = false
        var isDivider = false
    }

    interface OnAccountSelectedListener {
        fun onAccountSelected(accountId: String)
    }
}
