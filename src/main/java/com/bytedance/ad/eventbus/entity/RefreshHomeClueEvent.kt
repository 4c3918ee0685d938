/*
 * Event payload with an optional tab key, which is null when none is given.
 */
package com.bytedance.ad.eventbus.entity

data class RefreshHomeClueEvent(val tabKey: String? = null)
