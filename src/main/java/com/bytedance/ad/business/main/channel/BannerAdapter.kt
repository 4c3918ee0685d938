package com.bytedance.ad.business.main.channel

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.BannerItem
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 消息页运营 banner：每页一张图
 */
class BannerAdapter(context: Context) :
    com.bytedance.ad.banner.adapter.BannerAdapter<BannerItem>(context) {

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = SimpleDraweeView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: BannerItem, position: Int) {
        (holder.itemView as SimpleDraweeView).setImageURI(item.imgUrl)
    }
}
