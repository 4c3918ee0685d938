/*
 * Holds a single account id string, which cannot be null.
 */
package com.bytedance.ad.account.entity

data class MisUserInfo(
    val account_id: String
)
