package com.bytedance.ad.utils

import android.util.Patterns
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.LabelEntity

/**
 * Checks on values typed into forms, and the labels a clue row shows.
 */
object DataUtils {
    /**
     * An amount as the sale screens show it: grouped thousands and at most two decimals
     * ("12345.5" gives "12,345.5"); no amount gives "0", text that is no number is shown as it is.
     */
    @JvmStatic
    fun formatAmount(amount: String?): String {
        if (amount.isNullOrBlank()) return "0"
        val value = amount.trim().toBigDecimalOrNull() ?: return amount
        return java.text.DecimalFormat("#,##0.##").format(value)
    }

    /** A figure as the sales data shows it: grouped thousands and at most two decimals. */
    @JvmStatic
    fun formatNumber(value: Float): String = java.text.DecimalFormat("#,##0.##").format(value)

    @JvmStatic
    fun isEmail(value: String?): Boolean {
        return !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    /**
     * The clue's own labels, then one label for each of its system tags that the clue config
     * names (in the config's order); a system tag the config doesn't name is left out.
     */
    @JvmStatic
    fun mergeLabels(tags: List<LabelEntity>?, systemTags: IntArray?, config: ClueConfigEntity?): ArrayList<LabelEntity> {
        val labels = ArrayList<LabelEntity>()
        tags?.let { labels.addAll(it) }
        if (systemTags != null) {
            config?.systemTags?.forEach { tag ->
                if (systemTags.contains(tag.value)) {
                    labels.add(LabelEntity(tag.name, null, "system_${tag.value}"))
                }
            }
        }
        return labels
    }
}
