/*
 * Decodes a tagged binary buffer into a SlardarRequest and passes its name, metric, category and
 * extra maps to the abstract monitorEvent that subclasses implement. The private overload reads a
 * field id and works out from its wire type where that field ends. It then lets SlardarRequest
 * parse the field and moves the buffer to that end.
 */
package com.bytedance.unisus.uniservice.slardar

import com.bytedance.unisus.proto.Deserializer
import com.bytedance.unisus.proto.slardar.SlardarRequest
import com.bytedance.unisus.uniservice.IUnisusService
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class UnisusSlardarService : IUnisusService {

    /**
     * Runs before any subclass initializer, because superclass init blocks run first.
     */
    init {
        initSlardarNative()
    }

    abstract fun monitorEvent(name: String, metric: Map<String, Double>, category: Map<String, String>, extra: Map<String, String>)

    private external fun initSlardarNative()

    private fun monitorEvent(buffer: ByteBuffer) {
        val slardarRequest = SlardarRequest()
        val deserializer = Deserializer(buffer)
        val source = deserializer.buffer
        val limit = source.limit()
        var position = source.position()
        while (position < limit) {
            val id = deserializer.readId()
            position = source.position()
            // The low three bits of the field id give the wire type.
            val fieldBuffer = when (id and 7) {
                0 -> {
                    // Wire type 0 moves the start of the next field by a single byte.
                    position++
                    source
                }
                1 -> {
                    position += 8
                    source
                }
                2 -> {
                    val length = deserializer.readVarLen()
                    // For example, a length of 5 read when the buffer sits at 10 puts the next
                    // field at 15, and the slice covers just those 5 bytes.
                    position = source.position() + length
                    source.slice().also {
                        it.order(ByteOrder.LITTLE_ENDIAN)
                        it.limit(length)
                    }
                }
                5 -> {
                    position += 4
                    source
                }
                else -> TODO("unreachable")
            }
            slardarRequest._parse(id, fieldBuffer)
            // The buffer moves to the computed end, however much _parse consumed.
            source.position(position)
        }
        monitorEvent(slardarRequest.name, slardarRequest.metric, slardarRequest.category, slardarRequest.extra)
    }

}
