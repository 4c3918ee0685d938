/*
 * Result type for x.scanCode, declaring result as its only field.
 */
package com.bytedance.ies.xbridge.open.scan.model

import com.bytedance.ies.xbridge.model.result.BaseResult

class ScanCodeResult: BaseResult() {

    override fun provideResultList(): List<String> = listOf("result")

    companion object {}
}
