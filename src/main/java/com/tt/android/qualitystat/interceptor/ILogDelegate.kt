/*
 * Callback receiving a log message together with its level and tag.
 */
package com.tt.android.qualitystat.interceptor

interface ILogDelegate {
    fun onLogPrint(level: Int, tag: String, msg: String)
}
