/*
 * Error callback receiving main scene, sub scene, process and error type.
 */
package com.tt.android.qualitystat.interceptor

import org.json.JSONObject

interface IErrorInterceptor : IQualityStatInterceptor {

    fun onError(mainScene: String, subScene: String, process: String, errorType: String, extra: JSONObject? = null)

}
