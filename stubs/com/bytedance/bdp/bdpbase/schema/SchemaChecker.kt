// Stand-in for the mini-app engine's schema checks: isNormalUri says whether a string already has a scheme, genBdpSum the checksum added to a schema.
package com.bytedance.bdp.bdpbase.schema

object SchemaChecker {
    fun isNormalUri(uri: String): Boolean = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://.*").matches(uri)

    fun genBdpSum(schema: String): String = Integer.toHexString(schema.hashCode())
}
