package com.bytedance.ad

/**
 * Process-wide flags of the running app; they start over with each process.
 */
object AppGlobals {
    /** Set once the home guide hint has been handled in this process. */
    @JvmField
    var homeGuideShown = false
}
