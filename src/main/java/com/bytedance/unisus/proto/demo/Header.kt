/*
 * Holds a name and value string pair, writes them as fields 1 and 2, and parses them back by wire
 * tag. Key 10 is (1 shl 3) or 2 and key 18 is (2 shl 3) or 2, both length-delimited.
 */
package com.bytedance.unisus.proto.demo

import com.bytedance.unisus.proto.Proto
import com.bytedance.unisus.proto.Serializer
import java.nio.ByteBuffer

data class Header(
    @JvmField var name: String = "",
    @JvmField var value: String = ""
) : Proto {


    override fun _serialize(_write: Serializer) {
        _write(1, name)
        _write(2, value)
    }

    override fun _parse(wireTag: Int, _buf: ByteBuffer) {
        // A tag with no branch here is ignored, so that field keeps its current value.
        when (wireTag) {
            10 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                name = String(bytes, Charsets.UTF_8)
            }
            18 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                value = String(bytes, Charsets.UTF_8)
            }

        }
    }
}
