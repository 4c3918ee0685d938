/*
 * Abstract logger service that decodes batches of serialized Log records and dispatches each to a
 * level-specific abstract method. logFlush walks the outer buffer field by field, reading each id
 * and using its wire type to find where the field ends. A length-delimited field becomes a
 * little-endian slice holding one record. The same walk over that record feeds each inner field to
 * Log._parse, and the decoded level then selects logDebug, logInfo, logWarn, logError or logFatal.
 * nativeError routes a throwable to logFatal under a fixed tag.
 */
package com.bytedance.unisus.uniservice.logger

import com.bytedance.unisus.proto.Deserializer
import com.bytedance.unisus.proto.logging.Log
import com.bytedance.unisus.uniservice.IUnisusService
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class UnisusLoggerService : IUnisusService {

    init {
        initLoggerNative()
    }

    private external fun initLoggerNative()

    @Throws(Throwable::class)
    fun logFlush(buf: ByteBuffer) {
        val deserializer = Deserializer(buf)
        val buffer = deserializer.buffer
        val limit = buffer.limit()
        // position tracks where the next outer field starts and is written back at the end of each
        // pass, so the next readId begins there however much the inner parsing consumed.
        var position = buffer.position()
        // Every field of the flushed buffer holds one serialized Log
        while (position < limit) {
            val id = deserializer.readId()
            position = buffer.position()
            // The low 3 bits of the id give the wire type
            val logBuf: ByteBuffer = when (id and 7) {
                0 -> {
                    position++
                    buffer
                }
                1 -> {
                    position += 8
                    buffer
                }
                2 -> {
                    val length = deserializer.readVarLen()
                    // After readVarLen the buffer sits at the payload start, so the next field
                    // begins length bytes later; for example, a payload at 10 with length 25 puts
                    // the next field at 35.
                    position = buffer.position() + length
                    // slice() starts at the current position with its own position and limit and
                    // big-endian order, so little-endian is set again and the limit keeps the
                    // inner walk inside this one record.
                    val slice = buffer.slice()
                    slice.order(ByteOrder.LITTLE_ENDIAN)
                    (slice as Buffer).limit(length)
                    slice
                }
                5 -> {
                    position += 4
                    buffer
                }
                else -> TODO("unreachable")
            }

            // Each outer record gets a fresh Log that is filled field by field.
            val log = Log()
            val logDeserializer = Deserializer(logBuf)
            val logBuffer = logDeserializer.buffer
            val logLimit = logBuffer.limit()
            var logPosition = logBuffer.position()
            while (logPosition < logLimit) {
                val fieldId = logDeserializer.readId()
                logPosition = logBuffer.position()
                // Inner fields follow the same wire-type rules as the outer loop, bounded by the
                // record slice's limit.
                val fieldBuf: ByteBuffer = when (fieldId and 7) {
                    0 -> {
                        logPosition++
                        logBuffer
                    }
                    1 -> {
                        logPosition += 8
                        logBuffer
                    }
                    2 -> {
                        val length = logDeserializer.readVarLen()
                        logPosition = logBuffer.position() + length
                        val slice = logBuffer.slice()
                        slice.order(ByteOrder.LITTLE_ENDIAN)
                        (slice as Buffer).limit(length)
                        slice
                    }
                    5 -> {
                        logPosition += 4
                        logBuffer
                    }
                    else -> TODO("unreachable")
                }
                // _parse gets the field id and a buffer positioned at the field's value;
                // afterwards the position is forced to logPosition, so the walk does not depend on
                // how much _parse read.
                log._parse(fieldId, fieldBuf)
                (logBuffer as Buffer).position(logPosition)
            }

            // A level matching none of the five cases drops the record; the when is a statement,
            // so its null branch has no effect.
            when (log.level) {
                Log.LogLevel.LOG_DEBUG -> logDebug(log.tag, *log.message)
                Log.LogLevel.LOG_INFO -> logInfo(log.tag, *log.message)
                Log.LogLevel.LOG_WARN -> logWarn(log.tag, *log.message)
                Log.LogLevel.LOG_ERROR -> logError(log.tag, *log.message)
                Log.LogLevel.LOG_FATAL -> logFatal(log.tag, *log.message)
                else -> null
            }
            (buffer as Buffer).position(position)
        }
    }

    fun nativeError(ex: Throwable) {
        // The throwable is the only message and is logged at fatal level under the fixed tag
        // UNISUS_NATIVE.
        logFatal("UNISUS_NATIVE", ex)
    }

    abstract fun logFatal(tag: String, vararg message: Any?)
    abstract fun logError(tag: String, vararg message: Any?)
    abstract fun logInfo(tag: String, vararg message: Any?)
    abstract fun logDebug(tag: String, vararg message: Any?)
    abstract fun logWarn(tag: String, vararg message: Any?)
}
