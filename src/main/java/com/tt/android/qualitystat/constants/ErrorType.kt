/*
 * String constants naming error categories, plus a marker annotation kept only in source.
 */
package com.tt.android.qualitystat.constants

object ErrorType {

    const val Other = "Other"
    const val Timeout = "TIMEOUT"
    const val Network = "Network"

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
