/*
 * Holds one sync message; data is non-null, while identity and topic fields may be null.
 */
package com.bytedance.unisus.uniservice.cloud

public class UnisusCloudSyncData(
        val did: String?,
        val uid: String?,
        val topic: String?,
        val data: String,
        val publishTs: Long,
        val receiveTs: Long,
)
