/*
 * Carries a log entry with a level, tag and message. The level is written as a varint in field 1,
 * and the tag and message as length-delimited strings in fields 2 and 3; they are parsed back one
 * field per _parse call.
 */
package com.bytedance.unisus.proto.logging

import com.bytedance.unisus.proto.Proto
import com.bytedance.unisus.proto.Serializer
import java.nio.ByteBuffer

data class Log(
    @JvmField var level: LogLevel = LogLevel.LOG_DEBUG,
    @JvmField var tag: String = "",
    @JvmField var message: String = ""
) : Proto {

    /**
     * Each id is the single byte written after key 8, so every id must fit in one varint byte, 0
     * to 127.
     */
    enum class LogLevel(@JvmField val id: Byte) {
        LOG_DEBUG(0),
        LOG_INFO(1),
        LOG_WARN(2),
        LOG_ERROR(3),
        LOG_FATAL(4);
    }

    override fun _serialize(_write: Serializer) {
        // field 1, varint: tag byte followed by the level id
        _write.ensureCapacity(3)
        _write.buffer.put(8.toByte())
        _write.buffer.put(level.id)
        _write(2, tag)
        _write(3, message)
    }

    override fun _parse(wireTag: Int, _buf: ByteBuffer) {
        when (wireTag) {
            8 -> {
                // Reads one byte; any id outside 0 to 4 falls back to LOG_DEBUG instead of
                // failing.
                level = when (_buf.get().toInt()) {
                    0 -> LogLevel.LOG_DEBUG
                    1 -> LogLevel.LOG_INFO
                    2 -> LogLevel.LOG_WARN
                    3 -> LogLevel.LOG_ERROR
                    4 -> LogLevel.LOG_FATAL
                    else -> LogLevel.LOG_DEBUG
                }
            }
            18 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                tag = String(bytes, Charsets.UTF_8)
            }
            26 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                message = String(bytes, Charsets.UTF_8)
            }
        }
    }
}
