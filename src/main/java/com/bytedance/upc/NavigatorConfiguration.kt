/*
 * Module-internal, mutable navigator settings: an Int visibility value plus nullable back resource
 * and background color.
 */
package com.bytedance.upc

data class NavigatorConfiguration(internal var visible: Int, internal var backResId: Int?, internal var backgroundColor: Int?)
