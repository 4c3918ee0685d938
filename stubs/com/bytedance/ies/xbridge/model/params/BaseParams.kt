// Stand-in for the XBridge SDK's params model base: a model names the params it reads.
package com.bytedance.ies.xbridge.model.params

abstract class BaseParams {
    abstract fun provideParamList(): List<String>
}
