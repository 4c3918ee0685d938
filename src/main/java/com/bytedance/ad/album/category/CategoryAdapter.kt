/*
 * Binds a list of AlbumModel to rows that show the album name and, when the album has photos, its
 * first photo as the cover. Row taps go to the one listener given to setClickListener. setItems
 * swaps in the caller's list and redraws every row.
 */
package com.bytedance.ad.album.category

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.album.model.AlbumModel
import com.bytedance.ad.crm.R

class CategoryAdapter(private val context: Context) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Null until setClickListener runs; taps before then do nothing because of the safe call in
     * bind.
     */
    private var clickListener: ((AlbumModel) -> Unit)? = null
    private var items: List<AlbumModel> = ArrayList()

    fun setClickListener(listener: (AlbumModel) -> Unit) {
        this.clickListener = listener
    }

    /**
     * Stores the caller's list itself, not a copy, and notifyDataSetChanged rebinds all visible
     * rows.
     */
    fun setItems(list: List<AlbumModel>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_album_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so bind can reach the adapter's clickListener.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: AlbumModel) {
            this.itemView.let { itemView ->
                val adapter = this@CategoryAdapter
                itemView.findViewById<TextView>(R.id.tv_album_name).text = model.albumName

                // Guards photoList[0]; for an album with no photos the cover ImageView is not
                // assigned here.
                if (model.photoList.isNotEmpty()) {
                    itemView.findViewById<ImageView>(R.id.iv_cover).setImageURI(Uri.parse(model.photoList[0].fileUriString))
                }

                // The listener is read at tap time, so one set after binding still receives the
                // click.
                itemView.setOnClickListener {
                    adapter.clickListener?.invoke(model)
                }
            }
        }
    }
}
