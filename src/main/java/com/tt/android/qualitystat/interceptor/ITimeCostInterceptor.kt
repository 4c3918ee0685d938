/*
 * Time-cost callback receiving both scenes, an integer foreground cost and extra.
 */
package com.tt.android.qualitystat.interceptor

import org.json.JSONObject

interface ITimeCostInterceptor : IQualityStatInterceptor {

    fun onTimeCost(
        mainScene: String,
        subScene: String,
        foregroundCost: Int,
        extra: JSONObject?
    )

}
