/*
 * Environment service that runs native setup when constructed; initEnvParams serializes the
 * subclass's EnvParams into the caller's buffer and returns serializer.crop(); subclasses supply
 * the device id.
 */
package com.bytedance.unisus.uniservice.env

import android.content.Context
import com.bytedance.unisus.proto.Serializable
import com.bytedance.unisus.proto.Serializer
import com.bytedance.unisus.proto.env.EnvParams
import com.bytedance.unisus.uniservice.IUnisusService
import java.nio.ByteBuffer

/**
 * Unisus env service
 */
abstract class UnisusEnvService(val context: Context) : IUnisusService {

    init {
        nativeInitEnvService()
    }

    private external fun nativeInitEnvService()

    abstract fun loadEnvParams(): EnvParams

    fun initEnvParams(buf: ByteBuffer): ByteBuffer {
        val envParams = loadEnvParams()
        // The cast throws ClassCastException if loadEnvParams returns an EnvParams that does not
        // implement Serializable.
        val serializer = Serializer(buf)
        (envParams as Serializable)._serialize(serializer)

        return serializer.crop()
    }

    abstract fun getBdpDeviceID(): String
}
