/*
 * Builds the set of launch-phase marker keys used as a lazy initializer: each of the twelve phase
 * names expands into a "-START" and an "-END" key, which gives 24 strings.
 */
package com.bytedance.ad.debug.initline

object PeriodSetProvider : () -> HashSet<String> {
    override fun invoke(): HashSet<String> {
        return buildPeriodSet()
    }

    private fun buildPeriodSet(): HashSet<String> {
        val task = setOf(
            "APP_ATTACHBASE2SUPER",
            "APP_SUPER2ATTACHBASEEND",
            "APP_ONCREATE2SUPER",
            "APP_SUPER2ONCREATEEND",
            "SPLASH_ONCREATE2SUPER",
            "SPLASH_SUPER2ONCREATEEND",
            "SPLASH_ONRESUME2SUPER",
            "SPLASH_SUPER2ONRESUMEEND",
            "MAIN_ONCREATE2SUPER",
            "MAIN_SUPER2ONCREATEEND",
            "MAIN_ONRESUME2SUPER",
            "MAIN_SUPER2ONRESUMEEND"
        )
        // Each invoke builds a new set, so wrapping it in lazy builds it only once.
        return hashSetOf<String>().apply {
            addAll(task.map { "$it-START" })
            addAll(task.map { "$it-END" })
        }
    }
}
