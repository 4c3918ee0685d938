/*
 * Declares two top-level integer status constants, valued 0 and 1.
 */
package com.ss.android.ugcbase.event

const val STATUS_REMOVE_FROM_DIGEST = 0
const val STATUS_ADD_TO_DIGEST = 1
