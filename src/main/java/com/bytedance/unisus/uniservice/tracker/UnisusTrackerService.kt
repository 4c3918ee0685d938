/*
 * Decodes a batch of tracker events from a tagged binary buffer and passes each event's name and
 * params to the abstract trackerEvent that subclasses implement. flush walks the outer fields and
 * cuts out each one. It then runs the same field walk inside that field to fill a TrackerEvent,
 * reports it, and moves on to the next field.
 */
package com.bytedance.unisus.uniservice.tracker

import com.bytedance.unisus.proto.Deserializer
import com.bytedance.unisus.proto.tracker.TrackerEvent
import com.bytedance.unisus.uniservice.IUnisusService
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class UnisusTrackerService : IUnisusService {

    init {
        // Runs before any subclass initializer.
        initTrackerNative()
    }

    abstract fun trackerEvent(name: String, params: Map<String, String>)

    private external fun initTrackerNative()

    private fun flush(buffer: ByteBuffer) {
        val deserializer = Deserializer(buffer)
        val source = deserializer.buffer
        val limit = source.limit()
        var position = source.position()
        // When position equals limit, as in an empty buffer, no events are reported.
        while (position < limit) {
            val id = deserializer.readId()
            position = source.position()
            // The low three bits of the field id give the wire type.
            val eventBuffer = when (id and 7) {
                0 -> {
                    position++
                    source
                }
                1 -> {
                    position += 8
                    source
                }
                2 -> {
                    // The slice starts right after the length, so its limit equals the event's
                    // byte count; the outer end lies that many bytes past the current position.
                    val length = deserializer.readVarLen()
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

            // Each outer field holds one serialized event.
            val trackerEvent = TrackerEvent()
            val eventDeserializer = Deserializer(eventBuffer)
            val eventSource = eventDeserializer.buffer
            val eventLimit = eventSource.limit()
            var eventPosition = eventSource.position()
            // Fields inside the event are walked the same way, bounded by the event's own limit.
            while (eventPosition < eventLimit) {
                val eventId = eventDeserializer.readId()
                eventPosition = eventSource.position()
                val fieldBuffer = when (eventId and 7) {
                    0 -> {
                        eventPosition++
                        eventSource
                    }
                    1 -> {
                        eventPosition += 8
                        eventSource
                    }
                    2 -> {
                        val length = eventDeserializer.readVarLen()
                        // For example, a 3-byte name starting at position 4 puts the next inner
                        // field at 7.
                        eventPosition = eventSource.position() + length
                        eventSource.slice().also {
                            it.order(ByteOrder.LITTLE_ENDIAN)
                            it.limit(length)
                        }
                    }
                    5 -> {
                        eventPosition += 4
                        eventSource
                    }
                    else -> TODO("unreachable")
                }
                trackerEvent._parse(eventId, fieldBuffer)
                eventSource.position(eventPosition)
            }
            // One callback is made for each outer field, in buffer order.
            trackerEvent(trackerEvent.name, trackerEvent.params)
            // The outer buffer goes back to the end worked out before the inner walk.
            source.position(position)
        }
    }

}
