/*
 * Feeds the preview pager one page per MediaModel, each showing the image parsed from its
 * fileUriString. setMediaList takes a copy, so later changes to the caller's list do not reach the
 * pages until it is called again.
 */
package com.bytedance.ad.album.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.album.model.MediaModel
import com.bytedance.ad.crm.R

class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {

    private var mediaList: List<MediaModel> = ArrayList()

    fun setMediaList(list: List<MediaModel>) {
        // toMutableList copies the list; notifyDataSetChanged then rebinds every page.
        this.mediaList = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        return PreviewViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_album_preview, parent, false)
        )
    }

    /**
     * Looks up the ImageView on each bind because the holder keeps no view references.
     */
    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.itemView.let {
            it.findViewById<ImageView>(R.id.iv_preview).setImageURI(Uri.parse(mediaList[position].fileUriString))
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * Holds only itemView; all binding is done in onBindViewHolder.
     */
    inner class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
