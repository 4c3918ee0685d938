/*
 * Holds a shared string key that names the slice sequence type.
 */
package com.ss.android.ugc.slice.constant

const val KEY_SLICE_SEQ_TYPE = "key_slice_seq_type"
