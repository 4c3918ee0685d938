/*
 * Shows media thumbnails in a RecyclerView and reports taps on them. setMediaList swaps in a whole
 * new list and redraws. Each MediaViewHolder sets its cover height to a quarter of the screen
 * width when created. bind draws the cover and, when selectedOrder is non-zero, a shade and the
 * order number. A tap passes the tapped model to onClickListener and then redraws every row, so
 * any changes the listener makes to selectedOrder become visible. Most methods consult PatchProxy
 * first and skip their body when it reports isSupported.
 */
package com.bytedance.ad.album

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ad.album.model.MediaModel
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.facebook.drawee.view.SimpleDraweeView


class MediaAdapter(private val context: Context, val onClickListener: (MediaModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setMediaList replaces this by reference, and bind positions index into whichever list is
     * current.
     */
    private var mediaList: List<MediaModel> = arrayListOf()

    fun setMediaList(data: List<MediaModel>) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 164).isSupported) {
            return
        }
        this.mediaList = data
        // Refreshes every row, because no diff is made between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val resultClz = PatchProxy.proxy(arrayOf(parent, viewType),
                this, changeQuickRedirect, false, 163)
        if (resultClz.isSupported) {
            return resultClz.result as MediaViewHolder
        }
        val view = LayoutInflater.from(context).inflate(R.layout.item_album_list, parent, false)
        return MediaViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning the MediaViewHolder made by
        // createItemViewHolder.
        bindItemViewHolder(holder as MediaViewHolder, position)
    }

    fun bindItemViewHolder(holder: MediaViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this,
                        changeQuickRedirect, false, 161).isSupported) {
            return
        }
        holder.bind(mediaList[position], position)
    }

    override fun getItemCount(): Int {
        val resultClz = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 162)
        if (resultClz.isSupported) {
            return resultClz.result as Int
        }
        return mediaList.size
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 一个ViewHolder的基础实现。
     */
    class MediaViewHolder(private val adapter: MediaAdapter,
                          itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on each bind; onItemClicked reads it to find the tapped model in the adapter's list.
         */
        private var position = 0
        fun bind(model: MediaModel, position: Int) {
            if (PatchProxy.proxy(arrayOf(model, position), this,
                            changeQuickRedirect, false, 160).isSupported) {
                return
            }
            this.position = position
            itemView.apply {
                val tv_order = findViewById<TextView>(R.id.tv_order)
                val iv_cover = findViewById<SimpleDraweeView>(R.id.iv_cover)
                // A selectedOrder of 0 means unselected; for example, a selectedOrder of 2 shows
                // the shade, the text "2" and the selected background.
                if (model.selectedOrder != 0) {
                    itemView.findViewById<View>(R.id.view_shade).show()
                    tv_order.text = model.selectedOrder.toString()
                    tv_order.background = ContextCompat.getDrawable(itemView.context, R.drawable.album_order_bg_selected)
                } else {
                    itemView.findViewById<View>(R.id.view_shade).hide()
                    // Both branches set the shade, text and background, because a reused holder
                    // would otherwise keep the state of a previous item.
                    tv_order.text = ""
                    tv_order.background = ContextCompat.getDrawable(itemView.context, R.drawable.album_order_bg)
                }

                // The image is requested at 200 by 200, whatever the cell's measured size.
                FrescoImageLoader.loadImage(iv_cover, Uri.parse(model.fileUriString), 200, 200)
            }

        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @JvmStatic
            private fun onItemClicked(adapter: MediaAdapter,
                                      holder: MediaViewHolder, it: View) {
                if (PatchProxy.proxy(arrayOf(adapter, holder,
                                it), null, changeQuickRedirect, true, 159).isSupported) {
                    return
                }
                // Looks up the model by the position from the last bind, then redraws all rows so
                // the listener's changes to the models appear.
                adapter.onClickListener(adapter.mediaList[holder.position])
                adapter.notifyDataSetChanged()
            }
        }

        init {
            // Set once per holder; the handler reads the adapter's list when tapped, not when
            // bound.
            itemView.setOnClickListener {
                onItemClicked(adapter, this, it)
            }

            itemView.apply {
                val iv_cover = findViewById<SimpleDraweeView>(R.id.iv_cover)
                val layoutParams = iv_cover.layoutParams
                // The cell height is a quarter of the screen width, for example 270 px on a 1080
                // px wide screen, which matches a four-column grid.
                layoutParams.height = ScreenUtils.getScreenWidth(itemView.context) / 4

                iv_cover.layoutParams = layoutParams
            }
        }
    }
}
