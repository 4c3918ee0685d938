/*
 * Times ViewHolder creation and binding for each view type, and when a type turns slow, shows the
 * timing as a TextView inside the item view. checkPerformance sends each sample to the create or
 * bind check. Each check first folds the sample into that type's ScrapData through
 * factorInCreateTime or factorInBindTime, then compares the first and averaged costs with
 * COST_THRESHOLD. All samples share one SparseArray of ScrapData in this object, keyed by view
 * type.
 */
package com.bytedance.android.ttdocker.monitor

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.ttdocker.R
import com.bytedance.android.ttdocker.manager.TTDockerManager
import com.ss.android.article.base.feature.feed.StyleSetUtil

// ns
const val COST_THRESHOLD = 48 * 1000 * 1000
const val TYPE_CREATE_VIEWHOLDER = 1
const val TYPE_BIND_VIEWHOLDER = 2

object DockerPerformanceMonitor {

    class ScrapData {

        // first time cost ns
        var mFirstCreateNs: Long = 0
        var mFirstBindNs: Long = 0

        // average ns
        var mCreateRunningAverageNs: Long = 0
        var mBindRunningAverageNs: Long = 0
    }

    var mScrap = SparseArray<ScrapData>()

    @JvmStatic
    fun checkPerformance(context: Context, viewHolder: ViewHolder<IDockerItem>, viewType: Int, actionType: Int, costTime: Long) {
        // Other actionType values do nothing.
        if (actionType == TYPE_CREATE_VIEWHOLDER) {
            checkCreatePerformance(context, viewHolder, viewType, actionType, costTime)
        } else if (actionType == TYPE_BIND_VIEWHOLDER) {
            checkBindPerformance(context, viewHolder, viewType, actionType, costTime)
        }
    }

    @JvmStatic
    fun checkCreatePerformance(context: Context, viewHolder: ViewHolder<IDockerItem>, viewType: Int, actionType: Int, costTime: Long) {
        val data = factorInCreateTime(viewType, costTime)
        // The first time is set only once here, so a single slow first create keeps this tip on
        // for that type even after the average drops.
        if (data.mFirstCreateNs > COST_THRESHOLD || data.mCreateRunningAverageNs > COST_THRESHOLD) {
            // The layout root must be a TextView and itemView must be a ViewGroup, or the casts
            // throw. This tip gets no id, so the bind check neither reuses nor removes it.
            val textView = LayoutInflater.from(context).inflate(R.layout.tt_docker_performance_create_tip_layout, null) as TextView
            StyleSetUtil.getInstance().setViewLeftRightPadding(textView, StyleSetUtil.STYLE_SET_LEFT_AND_RIGHT_MARGIN, 15)
            // Integer division truncates, so 48,999,999 ns shows as 48ms.
            val info = TTDockerManager.getInstance().getDockerSimpleNameByViewType(viewType) +
                    " create viewHolder cost first: " + data.mFirstCreateNs / 1000000 + "ms," +
                    "  average: " + data.mCreateRunningAverageNs / 1000000 + "ms."
            textView.setText(info)
            (viewHolder.itemView as ViewGroup).addView(textView)
        }
    }

    @JvmStatic
    fun checkBindPerformance(context: Context, viewHolder: ViewHolder<IDockerItem>, viewType: Int, actionType: Int, costTime: Long) {
        val data = factorInBindTime(viewType, costTime)
        if (data.mFirstBindNs > COST_THRESHOLD || data.mBindRunningAverageNs > COST_THRESHOLD) {
            // Looking the tip up by id lets repeated binds of a recycled holder update one view
            // instead of stacking new ones.
            var infoView = viewHolder.itemView.findViewById<TextView>(R.id.tt_docker_performance_bind_tip)
            if (infoView == null) {
                infoView = LayoutInflater.from(context).inflate(R.layout.tt_docker_performance_create_tip_layout, null) as TextView
                infoView.id = R.id.tt_docker_performance_bind_tip
                StyleSetUtil.getInstance().setViewLeftRightPadding(infoView, StyleSetUtil.STYLE_SET_LEFT_AND_RIGHT_MARGIN, 15)
                (viewHolder.itemView as ViewGroup).addView(infoView)
            }
            val info = TTDockerManager.getInstance().getDockerSimpleNameByViewType(viewType) +
                    " bind viewHolder cost first: " + data.mFirstBindNs / 1000000 + "ms, average : " + data.mBindRunningAverageNs / 1000000 + "ms."
            infoView.text = info
        } else {
            val infoView = (viewHolder.itemView as ViewGroup).findViewById<TextView>(R.id.tt_docker_performance_bind_tip)
            if (infoView != null) {
                (viewHolder.itemView as ViewGroup).removeView(infoView)
            }
        }
    }

    @JvmStatic
    private fun getScrapDataForType(viewType: Int): ScrapData {
        var scrapData = mScrap.get(viewType)
        // Entries are created on first use, so each type starts with every field at zero.
        if (scrapData == null) {
            scrapData = ScrapData()
            mScrap.put(viewType, scrapData)
        }
        return scrapData
    }

    // factor in create time to combine over all performance
    @JvmStatic
    fun factorInCreateTime(viewType: Int, createTimeNs: Long): ScrapData {
        val scrapData = getScrapDataForType(viewType)

        // Zero marks an unset field, so the first sample seeds both the first time and the
        // average.
        if (scrapData.mFirstCreateNs == 0L) {
            scrapData.mFirstCreateNs = createTimeNs
        }

        if (scrapData.mCreateRunningAverageNs == 0L) {
            scrapData.mCreateRunningAverageNs = createTimeNs
        } else {
            // cost / 4 * 3 + costTime / 4
            scrapData.mCreateRunningAverageNs = scrapData.mCreateRunningAverageNs / 4 * 3 + createTimeNs / 4
        }
        return scrapData
    }

    // factor in bind time to combine over all performance
    @JvmStatic
    fun factorInBindTime(viewType: Int, bindTimeNs: Long): ScrapData {
        val scrapData = getScrapDataForType(viewType)

        if (scrapData.mFirstBindNs == 0L) {
            scrapData.mFirstBindNs = bindTimeNs
        }

        if (scrapData.mBindRunningAverageNs == 0L) {
            scrapData.mBindRunningAverageNs = bindTimeNs
        } else {
            // cost / 4 * 3 + costTime / 4
            scrapData.mBindRunningAverageNs = scrapData.mBindRunningAverageNs / 4 * 3 + bindTimeNs / 4
        }
        return scrapData
    }
}
