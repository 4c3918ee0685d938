/*
 * Holds one agreement flag in memory only; this object does not save it.
 */
package com.bytedance.ad.business

object AgreementState {
    private var agreed: Boolean = false

    fun setAgreed(agreed: Boolean) {
        AgreementState.agreed = agreed
    }

    fun isAgreed(): Boolean {
        return agreed
    }
}
