/*
 * String constants naming process kinds, plus a marker annotation kept only in source.
 */
package com.tt.android.qualitystat.constants

object UserProcess {
    const val Display = "Display"
    const val Reaction = "Reaction"

    @Retention(AnnotationRetention.SOURCE)
    annotation class Process
}
