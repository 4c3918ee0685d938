/*
 * Builds default report-reason lists: a fixed map from reason code to text is filled once when the
 * object initializes, and getDefaultValue picks an ordered code list for a report type and turns
 * each code into a ReportItem.
 */
package com.bytedance.ugc.util

import com.ss.android.article.base.feature.report.model.ReportItem
import java.util.ArrayList
import java.util.HashMap

/**
 * 提前获取默认举报原因列表
 */
object UgcReportHelper {

    private val itemMap = HashMap<Int, String>()

    init {
        itemMap[301] = "内容不实"
        itemMap[302] = "广告软文"
        itemMap[303] = "旧闻重复"
        itemMap[304] = "低俗色情"
        itemMap[305] = "恶意对比"
        itemMap[306] = "答非所问"
        itemMap[307] = "违法信息"
        itemMap[308] = "涉嫌违法犯罪"
        itemMap[309] = "没有讨论价值"
        itemMap[310] = "错别字、病句"
        itemMap[311] = "配图引人不适"
        itemMap[312] = "恶意攻击谩骂"
        itemMap[313] = "涉嫌歧视、恶意抹黑"
        itemMap[314] = "侵权（抄袭、侵犯名誉等）"
        itemMap[315] = "其他问题，我要吐槽"
    }

    /**
     * Only types 1, 5, 6, 10 and 11 have defaults, and any other type returns an empty list. The
     * array order is the order of the returned items, so type 10 yields four items starting with
     * code 307.
     */
    fun getDefaultValue(reportType: Int): List<ReportItem> {
        return when (reportType) {
            1 -> generateDefaultValueByKey(intArrayOf(304, 307, 302, 312, 315))
            5 -> generateDefaultValueByKey(intArrayOf(306, 302, 301, 304, 311, 313, 314, 315))
            6 -> generateDefaultValueByKey(intArrayOf(309, 310, 301, 302, 304, 305, 313, 315))
            10 -> generateDefaultValueByKey(intArrayOf(307, 302, 312, 315))
            11 -> generateDefaultValueByKey(intArrayOf(301, 302, 303, 304, 308, 313, 314, 315))
            else -> arrayListOf()
        }
    }

    private fun generateDefaultValueByKey(key: IntArray): List<ReportItem> {
        val list = ArrayList<ReportItem>()
        for (i in key.indices) {
            // Codes missing from itemMap are skipped, so no item is built with null content.
            if (itemMap.containsKey(key[i])) {
                val reportItem = ReportItem()
                reportItem.type = key[i]
                reportItem.content = itemMap[key[i]]
                list.add(reportItem)
            }
        }
        return list
    }

}
