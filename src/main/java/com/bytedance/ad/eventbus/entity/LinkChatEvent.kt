/*
 * Event payload whose only field is an integer sound setting.
 */
package com.bytedance.ad.eventbus.entity

data class LinkChatEvent(val useSound: Int)
