/*
 * A RecyclerView adapter for a list of appointments that always starts with a header row. The
 * header sits at position 0, and each appointment takes the position after it, so the item count
 * is one more than the list size. Tapping the header calls back into the hosting fragment to
 * create an appointment. setAppointments replaces the data and redraws every row, and a null list
 * shows only the header.
 */
package com.bytedance.ad.business.sale.clue.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemClueAppointmentBinding
import com.bytedance.ad.crm.binding.ItemClueAppointmentHeaderBinding
import com.bytedance.ad.business.sale.clue.detail.ClueAppointmentFragment
import com.bytedance.ad.business.sale.entity.DetailAppointmentEntity
import com.bytedance.ad.crm.R

class ClueAppointmentAdapter(
    private val fragment: ClueAppointmentFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only needs to differ from the default view type, which super.getItemViewType returns as
         * 0 for every non-header position.
         */
        private const val TYPE_HEADER = 100
    }

    /**
     * Null until setAppointments is first called, and treated as an empty list by getItemCount.
     */
    private var appointments: List<DetailAppointmentEntity>? = null

    /**
     * Replaces the whole list and redraws every row, the header included, since no finer-grained
     * change is reported.
     */
    fun setAppointments(list: List<DetailAppointmentEntity>?) {
        this.appointments = list
        notifyDataSetChanged()
    }

    // The header always occupies position 0
    override fun getItemCount() = 1 + (appointments?.size ?: 0)

    /**
     * Only position 0 is the header, so every other row uses the default type and goes through the
     * appointment branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val headerBinding: ItemClueAppointmentHeaderBinding = ItemClueAppointmentHeaderBinding.inflate(inflater, parent, false)
                FollowRecordHeaderViewHolder(headerBinding)
            }
            else -> {
                val binding: ItemClueAppointmentBinding  = ItemClueAppointmentBinding.inflate(inflater, parent, false)
                FollowRecordViewHolder(binding)
            }
        }
    }

    /**
     * Branches on the holder class, not on the position, to choose between the header and
     * appointment binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is FollowRecordHeaderViewHolder -> {
                holder.bind()
                // Tapping the header opens appointment creation through the fragment.
                holder.itemView.setOnClickListener { v ->
                    addAppointment()
                }
            }
            else -> {
                // Subtracts one to skip the header, so position 3 shows appointments[2]; rows past
                // 0 exist only when the list is non-null.
                val entity = appointments!![position - 1]
                (holder as FollowRecordViewHolder).bind(entity)
            }
        }
    }

    /**
     * Delegates to the fragment, which owns the creation flow.
     */
    private fun addAppointment() {
        fragment.addAppointment()
    }

    class FollowRecordHeaderViewHolder(private val binding: ItemClueAppointmentHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {

        }
    }

    class FollowRecordViewHolder(private val binding: ItemClueAppointmentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Cached from the inflated row so bind can resolve format strings without a parent
         * reference.
         */
        private val context = itemView.context

        /**
         * Time and creator are inserted into localized format strings, while the title is shown as
         * is.
         */
        fun bind(entity: DetailAppointmentEntity) {
            binding.tvTitle.text = entity.content
            binding.tvTime.text = context.getString(R.string.sale_appointment_time, entity.appointTime)
            binding.tvCreator.text = context.getString(R.string.sale_creator, entity.creatorName)
        }


    }
}
