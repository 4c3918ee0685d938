// Stand-in for the XBridge SDK's result model base: a model names the fields it answers with.
package com.bytedance.ies.xbridge.model.result

abstract class BaseResult {
    abstract fun provideResultList(): List<String>
}
