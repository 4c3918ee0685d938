/*
 * Carries host and SDK environment details: seven strings as length-delimited fields 1 to 7 and
 * two version codes as fixed 64-bit fields 8 and 9. _parse handles one field per call and maps
 * each key to one property. Fields missing from the input keep their defaults of empty string or
 * zero.
 */
package com.bytedance.unisus.proto.env

import com.bytedance.unisus.proto.Proto
import com.bytedance.unisus.proto.Serializer
import java.nio.ByteBuffer

class EnvParams : Proto {
    @JvmField var fullSdkVersionCode = 0L
    @JvmField var sdkVersionCode = 0L
    @JvmField var hostVersion = ""
    @JvmField var sdkVersion = ""
    @JvmField var devicePlatform = ""
    @JvmField var osVersion = ""
    @JvmField var aid = ""
    @JvmField var channel = ""
    @JvmField var hostAbi = ""

    /**
     * The string fields go through the serializer's field-number call, while the two longs are
     * written by hand as a key byte followed by eight bytes.
     */
    override fun _serialize(_write: Serializer) {
        _write(1, hostVersion)
        _write(2, sdkVersion)
        _write(3, devicePlatform)
        _write(4, osVersion)
        _write(5, aid)
        _write(6, channel)
        _write(7, hostAbi)
        // fields 8 and 9, fixed 64-bit: tag byte followed by the long
        _write.ensureCapacity(10)
        // Key 65 is (8 shl 3) or 1, which is field 8 with the 64-bit wire type; the next key, 73,
        // is field 9 built the same way.
        _write.buffer.put(65.toByte())
        _write.buffer.putLong(sdkVersionCode)
        _write.ensureCapacity(10)
        _write.buffer.put(73.toByte())
        _write.buffer.putLong(fullSdkVersionCode)
    }

    override fun _parse(wireTag: Int, _buf: ByteBuffer) {
        // String keys follow (n shl 3) or 2; for example, 26 is field 3, devicePlatform. A key
        // with no branch is ignored.
        when (wireTag) {
            10 -> {
                // Every byte up to the limit becomes the string, so the buffer must start at
                // position zero and end at this field's last byte.
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                hostVersion = String(bytes, Charsets.UTF_8)
            }
            18 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                sdkVersion = String(bytes, Charsets.UTF_8)
            }
            26 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                devicePlatform = String(bytes, Charsets.UTF_8)
            }
            34 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                osVersion = String(bytes, Charsets.UTF_8)
            }
            42 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                aid = String(bytes, Charsets.UTF_8)
            }
            50 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                channel = String(bytes, Charsets.UTF_8)
            }
            58 -> {
                val limit = _buf.limit()
                val bytes = ByteArray(limit)
                _buf.get(bytes, 0, limit)
                hostAbi = String(bytes, Charsets.UTF_8)
            }
            65 -> sdkVersionCode = _buf.getLong()
            73 -> fullSdkVersionCode = _buf.getLong()
        }
    }
}
