/*
 * Result model that names a single status result key but holds no value for it.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class EmptyStatusResult : XBaseResultModel() {

    override fun provideResultList(): List<String> = listOf("status")

    companion object
}
