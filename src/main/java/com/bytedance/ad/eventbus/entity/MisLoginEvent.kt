/*
 * Event payload that reports a login state as a boolean flag.
 */
package com.bytedance.ad.eventbus.entity

data class MisLoginEvent(val isLogin: Boolean)
