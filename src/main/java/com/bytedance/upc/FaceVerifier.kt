/*
 * Face verification reports its Boolean outcome through a callback, optionally shaped by a
 * full-face flag and token.
 */
package com.bytedance.upc

interface FaceVerifier {
    fun verify(cb: (Boolean) -> Unit)
    fun verifyWithConfig(isFaceFull: Boolean, token: String, cb: (Boolean) -> Unit)
}
