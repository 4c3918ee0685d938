// Stand-in for the mini-app SDK's stack helper: a throwable's class, message and some of its frames
// as text.
package com.bytedance.bdp.bdpbase.util

object StackUtil {
    @JvmStatic
    fun getStackInfoFromThrowable(throwable: Throwable, start: Int, count: Int): String =
        (listOf(throwable.toString()) + throwable.stackTrace.drop(start).take(count).map { "at $it" }).joinToString("\n")
}
