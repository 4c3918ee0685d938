/*
 * A RecyclerView adapter that shows SpEntry key/value pairs, inflating one item_sp row per entry.
 * The list is empty until setEntries replaces it wholesale, which then triggers a full rebind.
 */
package com.bytedance.ad.debug.sp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

class SpAdapter : RecyclerView.Adapter<SpAdapter.SpViewHolder>() {
    private var entries = emptyList<SpEntry>()
    override fun onBindViewHolder(holder: SpViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpViewHolder {
        return SpViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sp,
                parent,
                false
            )
        )
    }

    /**
     * The given list is stored by reference, and notifyDataSetChanged rebinds every row instead of
     * computing differences.
     */
    fun setEntries(spList: List<SpEntry>) {
        entries = spList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    class SpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both TextViews are looked up again on each bind.
         */
        fun bind(sp: SpEntry) {
            itemView.apply {
                findViewById<TextView>(R.id.spKey).text = sp.key
                findViewById<TextView>(R.id.spVal).text = sp.value
            }
        }
    }
}
