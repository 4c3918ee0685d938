/*
 * Static logging facade. Each level method looks up the registered UnisusLoggerService on every
 * call and forwards the raw messages to it. Otherwise it formats them with LoggerUtil.createLog
 * and passes the text to a private hook. The hooks only return 0, so without a service, e, d, w
 * and i produce no output. logOrThrow differs: with a service it logs at info level, and without
 * one it sends the formatted text to Log.wtf.
 */
package com.bytedance.unisus.uniservice.logger

import android.util.Log
import com.bytedance.unisus.uniservice.UnisusServiceManager

object UnisusLogger {

    private fun getLogger(): UnisusLoggerService? {
        // Looked up on every call rather than cached, so a service registered later is used from
        // the next log call on.
        return UnisusServiceManager.getServiceOrNull(UnisusLoggerService::class.java)
    }

    @JvmStatic
    fun e(tag: String, vararg message: Any?) {
        val logger = getLogger()
        if (logger != null) {
            logger.logError(tag, *message)
        } else {
            // The message array is spread again so createLog sees the original items, not one
            // nested array.
            hookLogError(tag, LoggerUtil.createLog(*message))
        }
    }

    @JvmStatic
    fun d(tag: String, vararg message: Any?) {
        val logger = getLogger()
        if (logger != null) {
            logger.logDebug(tag, *message)
        } else {
            hookLogDebug(tag, LoggerUtil.createLog(*message))
        }
    }

    @JvmStatic
    fun w(tag: String, vararg message: Any?) {
        val logger = getLogger()
        if (logger != null) {
            logger.logWarn(tag, *message)
        } else {
            hookLogWarn(tag, LoggerUtil.createLog(*message))
        }
    }

    @JvmStatic
    fun i(tag: String, vararg message: Any?) {
        val logger = getLogger()
        if (logger != null) {
            logger.logInfo(tag, *message)
        } else {
            hookLogInfo(tag, LoggerUtil.createLog(*message))
        }
    }

    @JvmStatic
    fun logOrThrow(tag: String, vararg message: Any?) {
        val logger = getLogger()
        if (logger != null) {
            // With a service present this is logged at info level, not as an error.
            logger.logInfo(tag, *message)
        } else {
            Log.wtf(tag, LoggerUtil.createLog(*message))
        }
    }

    private fun hookLogInfo(tag: String, message: String): Int {
        return 0
    }

    private fun hookLogError(tag: String, message: String): Int {
        return 0
    }

    private fun hookLogDebug(tag: String, message: String): Int {
        return 0
    }

    private fun hookLogWarn(tag: String, message: String): Int {
        return 0
    }
}
