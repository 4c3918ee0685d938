/*
 * Holds a path and a size and converts them to and from tagged protobuf-style fields; the key 17
 * is (2 shl 3) or 1, which means field 2 with the 64-bit wire type.
 */
package com.bytedance.unisus.proto.demo

import com.bytedance.unisus.proto.Proto
import com.bytedance.unisus.proto.Serializer
import java.nio.ByteBuffer

data class File(
    @JvmField var path: String = "",
    @JvmField var size: Long = 0L
) : Proto {


    override fun _serialize(_write: Serializer) {
        _write(1, path)
        // field 2, fixed 64-bit: tag byte followed by the long
        _write.ensureCapacity(10)
        _write.buffer.put(17.toByte())
        _write.buffer.putLong(size)
    }

    override fun _parse(wireTag: Int, _buf: ByteBuffer) {
        when (wireTag) {
            10 -> {
                // Every byte up to the limit is read, so the buffer must hold only this field's
                // bytes, starting at position zero.
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                path = String(bytes, Charsets.UTF_8)
            }
            17 -> size = _buf.getLong()

        }
    }
}
