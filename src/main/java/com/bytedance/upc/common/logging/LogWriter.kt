/*
 * Logger whose instance methods forward to static print helpers, using an empty string for a null
 * message; the helpers ignore their input and return 0.
 */
package com.bytedance.upc.common.logging

class LogWriter : Logger {

    companion object {
        @JvmStatic
        fun printInfo(tag: String, msg: String) = 0
        @JvmStatic
        fun printDebug(tag: String, msg: String) = 0
        @JvmStatic
        fun printError(tag: String, msg: String) = 0
    }

    override fun info(tag: String, format: String?) {
        printInfo(tag, format ?: "")
    }

    override fun debug(tag: String, format: String?) {
        printDebug(tag, format ?: "")
    }

    override fun error(tag: String, format: String?) {
        printError(tag, format ?: "")
    }
}
