package com.bytedance.ad.business.main.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.ChannelItemData
import com.bytedance.ad.business.main.entity.XiaoliuChannel
import com.bytedance.ad.crm.R

/**
 * 消息页列表：飞鱼通知频道（ChannelItemData）与小六会话（XiaoliuChannel），带未读角标
 */
class ChannelAdapter(private val listener: OnChannelClickListener) :
    RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    interface OnChannelClickListener {
        fun onItemClick(item: Any)
    }

    private var items: List<Any> = emptyList()

    /** 所有频道的未读数之和，作为消息 tab 的角标 */
    val unreadCount: Int
        get() = items.sumOf { unreadOf(it) }

    fun setItems(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    fun clearUnread() {
        items.forEach {
            when (it) {
                is ChannelItemData -> it.unreadCount = 0
                is XiaoliuChannel -> it.unReadCount = 0
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ChannelItemData -> holder.bind(item.title, item.subtitle, item.latestMessageTime, item.unreadCount, item.showBottomDivider)
            is XiaoliuChannel -> holder.bind(item.guestName, item.lastMsg, item.lastTime, item.unReadCount, position < items.size - 1)
        }
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    private fun unreadOf(item: Any): Int = when (item) {
        is ChannelItemData -> item.unreadCount
        is XiaoliuChannel -> item.unReadCount
        else -> 0
    }

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.tv_channel_title)
        private val subtitle: TextView = view.findViewById(R.id.tv_channel_subtitle)
        private val time: TextView = view.findViewById(R.id.tv_channel_time)
        private val unread: TextView = view.findViewById(R.id.tv_channel_unread)
        private val divider: View = view.findViewById(R.id.view_channel_divider)

        fun bind(titleText: String?, subtitleText: String?, timeText: String?, unreadCount: Int, showDivider: Boolean) {
            title.text = titleText.orEmpty()
            subtitle.text = subtitleText.orEmpty()
            time.text = timeText.orEmpty()
            unread.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            unread.text = if (unreadCount > 99) "99+" else unreadCount.toString()
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }
}
