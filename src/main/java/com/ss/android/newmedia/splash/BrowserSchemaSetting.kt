/*
 * Holds four process-wide integer settings, each zero until assigned; @JvmStatic gives Java
 * callers static accessors.
 */
package com.ss.android.newmedia.splash

object BrowserSchemaSetting {

    @JvmStatic
    var browserSchemaIcon: Int = 0

    @JvmStatic
    var browserSchemaPosition: Int = 0

    @JvmStatic
    var browserSchemaColor: Int = 0

    @JvmStatic
    var browserSchemaDiableHistory: Int = 0
}
