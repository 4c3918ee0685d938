// Stand-in for the mini-app SDK's schema checker: whether a link already has a scheme, and the
// check sum ("bdpsum") put on a built schema (CRC32 of the schema text, hex).
package com.bytedance.bdp.bdpbase.schema

import java.util.zip.CRC32

object SchemaChecker {
    fun isNormalUri(uri: String?): Boolean {
        return uri != null && Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://").containsMatchIn(uri)
    }

    @JvmStatic
    fun genBdpSum(schema: String): String {
        val crc = CRC32()
        crc.update(schema.toByteArray(Charsets.UTF_8))
        return java.lang.Long.toHexString(crc.value)
    }
}
