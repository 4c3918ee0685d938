// Stand-in for the mini-app SDK's caller checks: whether an API call comes from a plugin or from
// tmar (the value of the call's _from), rather than from the mini-app itself.
package com.bytedance.bdp.cpapi.impl.handler

fun isFromPlugin(from: String?): Boolean = from == "plugin"

fun isFromTmar(from: String?): Boolean = from == "tmar"
