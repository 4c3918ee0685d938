/*
 * Backs the location picker's list: one optional "current location" header row, then one row per
 * point of interest, then one footer row. Header and point rows share one view holder. A tap on a
 * row stores that point in selectedPoi and passes it to selectPoiChangeListener. Whenever the
 * header or the list is replaced, checkAndAutoSelect keeps the current selection if it still
 * matches the header or a list entry, and otherwise falls back to the header. Every change to the
 * data or the selection calls notifyDataSetChanged, so all rows rebind and redraw their selected
 * state.
 */
package com.tt.miniapp.map.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdp.serviceapi.defaults.map.model.BdpPoiInfo
import com.tt.miniapp.R

/**
 * selectPoiChangeListener runs only from a row tap; a selection changed by checkAndAutoSelect does
 * not reach it.
 */
class PoiListAdapter(var selectPoiChangeListener: (BdpPoiInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val VIEW_TYPE_CURRENT_LOCATION_HEADER = 2
    val VIEW_TYPE_POI_ITEM = 3
    val VIEW_TYPE_FOOTER = 4

    var placeHolderHeight: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var showCurrentLocationHeader: Boolean = false

    /**
     * Any assignment re-runs auto-select against the new header and turns
     * showCurrentLocationHeader on; nothing in this adapter turns it off again.
     */
    var headerLocationInfo = BdpPoiInfo()
        set(value) {
            field = value
            checkAndAutoSelect()
            notifyDataSetChanged()
            showCurrentLocationHeader = true
        }

    var showFooter: Boolean = true

    /**
     * The two early returns keep a selection that is still valid, such as a point the user tapped
     * that survives a list refresh. Any other selection, null included, is replaced by the header.
     */
    private fun checkAndAutoSelect() {
        if (headerLocationInfo == selectedPoi) {
            return
        }
        if (poiInfoList.contains(selectedPoi)) {
            return
        }
        selectedPoi = headerLocationInfo
    }

    /**
     * The starting value is the same object as the starting header, so the header counts as
     * selected before any data arrives. An equal value returns early, so re-tapping the selected
     * row does not redraw the list.
     */
    var selectedPoi: BdpPoiInfo? = headerLocationInfo
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * The field is assigned before checkAndAutoSelect, so the contains check runs against the new
     * list.
     */
    var poiInfoList: List<BdpPoiInfo> = ArrayList()
        set(value) {
            field = value
            checkAndAutoSelect()
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        if (isPositionForCurrentLocationHeader(position)) {
            return VIEW_TYPE_CURRENT_LOCATION_HEADER
        }
        if (isPositionForPoiItem(position)) {
            return VIEW_TYPE_POI_ITEM
        }
        return VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CURRENT_LOCATION_HEADER) {
            PoiItemVH(parent)
        } else if (viewType == VIEW_TYPE_POI_ITEM) {
            PoiItemVH(parent)
        } else if (viewType == VIEW_TYPE_FOOTER) {
            FooterVH(parent)
        } else {
            FooterVH(parent)
        }
    }

    /**
     * Example: with the header on, 3 points and the footer on, the count is 5. Position 0 is the
     * header, positions 1 to 3 are points, and position 4 is the footer.
     */
    override fun getItemCount(): Int {
        val footerSize = if (showFooter) 1 else 0
        val headerSize = if (showCurrentLocationHeader) 1 else 0
        // With no points the footer is dropped and only the header, if shown, remains.
        if (poiInfoList.isEmpty()) {
            return headerSize
        }
        return poiInfoList.size + headerSize + footerSize
    }

    private fun isPositionForCurrentLocationHeader(position: Int): Boolean {
        return showCurrentLocationHeader && position == 0
    }

    /**
     * Converts an adapter position into a poiInfoList index, for example position 2 becomes index
     * 1 when the header is shown.
     */
    private fun getRelativePositionForPoiItem(position: Int): Int {
        return position - if (showCurrentLocationHeader) 1 else 0
    }

    private fun isPositionForPoiItem(position: Int): Boolean {
        val relativePositionForPoiItem = getRelativePositionForPoiItem(position)
        return relativePositionForPoiItem >= 0 && relativePositionForPoiItem < poiInfoList.size
    }

    /**
     * Footer rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isPositionForCurrentLocationHeader(position) && holder is PoiItemVH) {
            holder.poiInfo = headerLocationInfo
        } else if (isPositionForPoiItem(position) && holder is PoiItemVH) {
            val poiInfo = poiInfoList[getRelativePositionForPoiItem(position)]
            holder.poiInfo = poiInfo
        }
    }

    inner class PoiItemVH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.microapp_m_choose_location_poi_item, parent, false)) {

        var poiInfo: BdpPoiInfo? = null
            set(value) {
                field = value
                //Bind Data
                if (value != null) {
                    val poiTitleTextView: TextView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_title_tv)
                    // A point with an empty name shows the header title string instead.
                    poiTitleTextView.text = if (TextUtils.isEmpty(value.poiName)) {
                        itemView.context.getString(R.string.microapp_m_choose_location_current_header_title)
                    } else {
                        value.poiName
                    }
                    //Set Distance
                    val distanceString = value.toFriendlyDistanceString(itemView.context)
                    if (distanceString != null) {
                        val distanceTextView: TextView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_distance_tv)
                        distanceTextView.visibility = View.VISIBLE
                        distanceTextView.text = distanceString
                    } else {
                        val distanceTextView: TextView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_distance_tv)
                        distanceTextView.visibility = View.GONE
                    }
                    val poiAddressTextView: TextView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_address_tv)
                    poiAddressTextView.text = value.poiAddress
                    val poiAddressDivider: View = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_distance_divider)
                    // The divider appears only when both the distance text and the address are
                    // non-empty.
                    poiAddressDivider.visibility = if (!distanceString.isNullOrEmpty() && !value.poiAddress.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // Selection is decided by equality with the adapter's selectedPoi, so equal
                    // points in the header and the list both show as selected.
                    val isSelected = selectedPoi == value
                    val poiSelectIconImageView: ImageView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_select_iv)
                    poiTitleTextView.isSelected = isSelected
                    val distanceTextView: TextView = itemView.findViewById(R.id.microapp_m_choose_location_poi_item_distance_tv)
                    distanceTextView.isSelected = isSelected
                    poiAddressTextView.isSelected = isSelected
                    // The divider colour follows the selection state.
                    itemView.findViewById<View>(R.id.microapp_m_choose_location_poi_item_distance_divider).setBackgroundColor(if (isSelected) 0x663c88ff.toInt() else 0x66000000.toInt())
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does
                    // not shift when the selection moves.
                    val visibility = if (isSelected) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    poiSelectIconImageView.visibility = visibility
                }
            }

        init {
            itemView.setOnClickListener {
                // Setting the outer selectedPoi rebinds every row, which moves the highlight. The
                // listener still fires when the tapped point was already selected.
                selectedPoi = poiInfo
                if (poiInfo != null) {
                    selectPoiChangeListener.invoke(poiInfo!!)
                }

            }
        }
    }

    class FooterVH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.microapp_m_choose_location_poi_list_footer, parent, false))
}
