/*
 * Backs the location search result list: one row per matching point, or a single "no result" row.
 * keyword and poiInfoList are set from outside. Each result row highlights every occurrence of
 * keyword in the point's name and address. A tap sets selectedPoi, which redraws the list and
 * passes the point to selectPoiChangeListener.
 */
package com.tt.miniapp.map.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdp.serviceapi.defaults.map.model.BdpPoiInfo
import com.tt.miniapp.R

class SearchResultAdapter(var selectPoiChangeListener: (BdpPoiInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val VIEW_TYPE_SEARCH_RESULT_ITEM = 3
    val VIEW_TYPE_NO_RESULT = 4

    /**
     * There is no equality check here, unlike the list adapter. Every assignment redraws the list,
     * and every non-null value calls the listener, including a repeated tap on the same row.
     */
    var selectedPoi: BdpPoiInfo? = null
        set(value) {
            field = value
            notifyDataSetChanged()
            if (field != null) {
                selectPoiChangeListener.invoke(field!!)
            }
        }

    var showNoResult = false

    /**
     * An empty keyword clears the results. Because the field is already empty when poiInfoList is
     * reassigned, showNoResult turns false. A non-empty keyword leaves the current results
     * unchanged.
     */
    var keyword: String = ""
        set(value) {
            field = value
            if (TextUtils.isEmpty(value)) {
                poiInfoList = emptyList()
                notifyDataSetChanged()
            }
        }

    var poiInfoList: List<BdpPoiInfo> = ArrayList()
        set(value) {
            field = value
            // Reads keyword at the time of assignment, so the keyword must be set before the
            // results it belongs to. Example: empty results with keyword "cafe" give one "no
            // result" row, while empty results with an empty keyword give zero rows.
            showNoResult = value.isEmpty() && !TextUtils.isEmpty(keyword)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_SEARCH_RESULT_ITEM) {
            PoiItemVH(parent)
        } else if (viewType == VIEW_TYPE_NO_RESULT) {
            NoResultVH(parent)
        } else {
            NoResultVH(parent)
        }
    }

    override fun getItemCount(): Int {
        return if (showNoResult) {
            1
        } else {
            poiInfoList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (showNoResult) {
            return VIEW_TYPE_NO_RESULT
        }
        // Falls back to the "no result" type for a position beyond the list.
        if (position < poiInfoList.size) {
            return VIEW_TYPE_SEARCH_RESULT_ITEM
        }
        return VIEW_TYPE_NO_RESULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PoiItemVH) {
            holder.poiInfo = poiInfoList[position]
        }
    }

    inner class PoiItemVH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.microapp_m_choose_location_poi_item, parent, false)) {

        var poiInfo: BdpPoiInfo? = null
            set(value) {
                field = value
                if (value != null) {
                    // Search rows show no distance, no divider and no selection icon; INVISIBLE
                    // keeps the icon's space.
                    itemView.findViewById<TextView>(R.id.microapp_m_choose_location_poi_item_distance_tv).visibility = View.GONE
                    itemView.findViewById<View>(R.id.microapp_m_choose_location_poi_item_distance_divider).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.microapp_m_choose_location_poi_item_select_iv).visibility = View.INVISIBLE

                    itemView.findViewById<TextView>(R.id.microapp_m_choose_location_poi_item_title_tv).text = highlightKeyword(value.poiName, keyword, 0xff3c88ff.toInt())
                    itemView.findViewById<TextView>(R.id.microapp_m_choose_location_poi_item_address_tv).text = highlightKeyword(value.poiAddress, keyword, 0xff3c88ff.toInt())
                }
            }

        init {
            itemView.setOnClickListener {
                selectedPoi = poiInfo
            }
        }

        /**
         * Spans every match, overlapping matches included, because the search restarts one
         * character past each hit. Example: text "aaa" with keyword "aa" gets spans over 0 to 2
         * and 1 to 3. An empty keyword adds no spans.
         */
        private fun highlightKeyword(text: String, keyword: String, color: Int): SpannableStringBuilder {
            val style = SpannableStringBuilder(text)
            var index = text.indexOf(keyword, 0)
            while (index >= 0 && !TextUtils.isEmpty(keyword)) {
                style.setSpan(ForegroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                index = text.indexOf(keyword, index + 1)
            }
            return style
        }
    }

    class NoResultVH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.microapp_m_choose_location_poi_list_no_result, parent, false))

}
