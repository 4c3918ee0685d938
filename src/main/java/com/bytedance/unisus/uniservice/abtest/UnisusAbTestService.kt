/*
 * Abstract A/B test service whose constructor runs native setup once per instance; subclasses
 * implement updating vid info and reporting vid exposure.
 */
package com.bytedance.unisus.uniservice.abtest

import android.content.Context
import com.bytedance.unisus.uniservice.IUnisusService

/**
 * Unisus ab test service
 */
abstract class UnisusAbTestService(private val context: Context) : IUnisusService {

    init {
        initAbTestNative()
    }

    private external fun initAbTestNative()

    abstract fun udpateVidInfo(key: String, value: String)

    abstract fun exposedVid(vid: String, timestamp: Long)
}
