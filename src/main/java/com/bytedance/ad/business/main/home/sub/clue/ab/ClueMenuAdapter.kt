package com.bytedance.ad.business.main.home.sub.clue.ab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.Clue
import com.bytedance.ad.business.main.entity.FooterMenu
import com.bytedance.ad.business.main.entity.FooterRight
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.getOrNull
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setTextColorSafely
import com.bytedance.ad.utils.show
import com.bytedance.ad.utils.truncateWithEllipsis

/**
 * Binds clue rows to item_clue_home_ab and hands every click to clickListener. Rows are recycled,
 * so each view that can be hidden is explicitly set again on every bind.
 */
class ClueMenuAdapter(val listener: ClueClickListener) : RecyclerView.Adapter<ClueMenuAdapter.ClueViewHolder>() {
    private var clues: MutableList<Clue> = mutableListOf()

    inner class ClueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindClue(clue: Clue) {
            val adapter = this@ClueMenuAdapter
            itemView.apply {
                setOnClickListener { handleItemClick(adapter, clue) }
                findViewById<TextView>(R.id.tv_name).text = clue.name
                findViewById<TextView>(R.id.tv_clue_state).text = clue.clueState?.text
                findViewById<TextView>(R.id.tv_clue_state).setTextColorSafely(clue.clueState?.color)
                findViewById<TextView>(R.id.tv_phone).text = clue.telephone?.text.orEmpty()
                // The copy button appears only when the phone has a non-empty value and its action
                // is "copy". Otherwise it is hidden, so a recycled row never keeps a previous
                // clue's button.
                if (clue.telephone?.value.isNullOrEmpty() || clue.telephone?.action != "copy") {
                    findViewById<TextView>(R.id.tv_copy_phone).hide()
                } else {
                    findViewById<TextView>(R.id.tv_copy_phone).show()
                    findViewById<TextView>(R.id.tv_copy_phone).setOnClickListener { handleCopyPhoneClick(adapter, clue) }
                }
                findViewById<TextView>(R.id.tv_source).text = clue.subInfo?.text.orEmpty()
                // Only the first left footer entry is used, passed through
                // truncateWithEllipsis(13).
                clue.footer?.left?.getOrNull(0)?.let {
                    findViewById<TextView>(R.id.tv_time).text = it.text.orEmpty().truncateWithEllipsis(13)
                }

                // Reset all three footer views to hidden before the loop. Only the keys present in
                // footer.right show them again. If a key appears more than once, the last entry's
                // text and listener win.
                findViewById<TextView>(R.id.tv_footer_1).hide()
                findViewById<TextView>(R.id.tv_footer_2).hide()
                findViewById<ImageView>(R.id.tv_footer_3).hide()
                clue.footer?.right?.forEach { right ->
                    if (right.key == "clueCall") {
                        findViewById<TextView>(R.id.tv_footer_1).show()
                        findViewById<TextView>(R.id.tv_footer_1).setOnClickListener { handleCallClick(adapter, clue, right) }
                        findViewById<TextView>(R.id.tv_footer_1).text = right.text.orEmpty()
                    }
                    if (right.key == "clueTag") {
                        findViewById<TextView>(R.id.tv_footer_2).show()
                        findViewById<TextView>(R.id.tv_footer_2).text = right.text.orEmpty()
                        findViewById<TextView>(R.id.tv_footer_2).setOnClickListener { handleTagClick(adapter, right) }
                    }
                    if (right.key == "more") {
                        findViewById<ImageView>(R.id.tv_footer_3).show()
                        findViewById<ImageView>(R.id.tv_footer_3).setOnClickListener { handleMoreClick(right, adapter, clue) }
                    }
                }
            }
        }
    }

    interface ClueClickListener {
        fun onItemClick(clue: Clue)

        fun onCopyPhoneClick(clue: Clue)

        fun onCallClick(clue: Clue, right: FooterRight)

        fun onTagClick(right: FooterRight)

        fun onMoreClick(clue: Clue, menus: List<FooterMenu>?)
    }

    override fun onBindViewHolder(holder: ClueViewHolder, position: Int) {
        holder.bindClue(clues[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_clue_home_ab, parent, false)
        return ClueViewHolder(view)
    }

    /**
     * A null or empty list clears the current data. Otherwise the adapter keeps the caller's list
     * object itself, so later edits to that list change what the adapter reads.
     */
    fun setClues(newClues: MutableList<Clue>?) {
        if (newClues.isNullOrEmpty()) {
            clues.clear()
        } else {
            clues = newClues
        }
        // Full refresh: every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = clues.size

    /**
     * The helpers take the adapter explicitly because companion members cannot reach the
     * instance's listener.
     */
    companion object {
        private fun handleItemClick(adapter: ClueMenuAdapter, clue: Clue) {
            adapter.listener.onItemClick(clue)
        }

        private fun handleCopyPhoneClick(adapter: ClueMenuAdapter, clue: Clue) {
            adapter.listener.onCopyPhoneClick(clue)
        }

        private fun handleCallClick(adapter: ClueMenuAdapter, clue: Clue, right: FooterRight) {
            adapter.listener.onCallClick(clue, right)
        }

        private fun handleTagClick(adapter: ClueMenuAdapter, right: FooterRight) {
            adapter.listener.onTagClick(right)
        }

        /**
         * The log event is reported before the listener receives the menu list.
         */
        private fun handleMoreClick(right: FooterRight, adapter: ClueMenuAdapter, clue: Clue) {
            reportEventWithParams(right.logParams)
            adapter.listener.onMoreClick(clue, right.menuList)
        }
    }
}
