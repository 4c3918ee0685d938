/*
 * Shows the profile settings list, where each row has a title, a subtitle, a 40x40 icon, an
 * optional arrow, a red point and a separator. Tapping a row logs an event, routes to the row's
 * link, clears the row's red point and calls clearUnread. setDataList swaps in a new list and
 * redraws every row. onBindViewHolder hands each holder its position so the click handler can
 * refresh just that row after its red point is cleared.
 */
package com.bytedance.ad.business.main.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.MineListItem
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.RedPointPrefs
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.show
import com.facebook.drawee.view.SimpleDraweeView

class MineListAdapter(
	val clearUnread: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


	/**
	 * Keeps the caller's list itself rather than a copy, so the click handler's change to
	 * showRedPoint lands on the caller's items.
	 */
	private var dataList: ArrayList<MineListItem> = ArrayList()

	fun setDataList(list: ArrayList<MineListItem>) {
		this.dataList = list
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

		return MineItemViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.item_mine_list, parent, false)
		)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as MineItemViewHolder).apply {
			setPosition(position)
			// Every row but the last gets the separator; with 3 items, positions 0 and 1 show it
			// and position 2 hides it.
			bindItem(dataList[position], position < dataList.size - 1)
		}
	}

	override fun getItemCount(): Int {
		return dataList.size
	}

	inner class MineItemViewHolder(
		view: View) : RecyclerView.ViewHolder(view) {

		/**
		 * Updated on every bind and read by the click listener, so notifyItemChanged targets the
		 * row this holder currently shows.
		 */
		private var currentPosition = 0

		fun setPosition(position: Int) {
			this.currentPosition = position
		}

		fun bindItem(data: MineListItem, showBottomLine: Boolean) {
			itemView.apply {
				findViewById<TextView>(R.id.tv_title).text = data.title
				findViewById<TextView>(R.id.sub_title).text = data.subTitle.orEmpty()

				findViewById<SimpleDraweeView>(R.id.iv_icon).apply {
					FrescoImageLoader.loadImage(this, data.icon, 40, 40)
				}

				if (data.showArrow) {
					findViewById<ImageView>(R.id.iv_arrow).show()
				} else {
					findViewById<ImageView>(R.id.iv_arrow).hide()
				}

				if (data.showRedPoint == 1) {
					findViewById<View>(R.id.red_point).show()
				} else {
					findViewById<View>(R.id.red_point).hide()
				}

				// Each bind replaces the previous listener, so a tap acts on the item most
				// recently bound to this holder.
				setOnClickListener {
					data.logParams?.key?.let { key ->
						EventTracker.newEvent(key)
							.send()
					}
					// A link containing this path is routed with that path swapped for the about
					// page path; any other link is routed unchanged.
					if (data.link.contains("/flutter/flyfish")) {
						// 跳关于页面
						RouterManager.handleUrl(data.link.replace("/flutter/flyfish", "/setting/about"))

					} else {
						RouterManager.handleUrl(data.link)
					}

					// The stored flag is cleared by title, the item's field is zeroed and the row
					// is rebound, so the red point disappears now and stays hidden on later binds
					// of this item.
					if (data.showRedPoint == 1) {
						RedPointPrefs.clearRedPoint(data.title)
						data.showRedPoint = 0
						notifyItemChanged(currentPosition)
					}

					// Runs on every tap, whether or not the row had a red point.
					clearUnread.invoke()
				}

				if (showBottomLine) {
					findViewById<View>(R.id.bottom_line).show()
				} else {
					findViewById<View>(R.id.bottom_line).hide()
				}
			}
		}
	}
}
