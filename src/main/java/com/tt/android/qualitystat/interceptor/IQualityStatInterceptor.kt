/*
 * Empty marker type shared by the error and time-cost interceptors.
 */
package com.tt.android.qualitystat.interceptor

interface IQualityStatInterceptor {

}
