/*
 * Immutable pair of a relation type and an optional extra string.
 */
package com.bytedance.bdp.appbase.service.protocol.opendatacn.entity

data class UserRelation(@JvmField val type: String, @JvmField val extra: String?)
