/*
 * Routes UI method calls to a LynxBounceView by method name. requestUIInfo and boundingClientRect
 * get the callback, and scrollIntoView gets none. Any other name invokes the callback with 3.
 */
package com.bytedance.ies.xelement

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxBounceView$$MethodInvoker` : LynxUIMethodInvoker<LynxBounceView> {
  override fun invoke(
      view: LynxBounceView,
      method: String,
      params: ReadableMap,
      callback: Callback
  ) {
    // Any exception from a view method is printed, then rethrown as a RuntimeException that names
    // the method.
    try {
      when (method) {
        "requestUIInfo" -> {
          view.requestUIInfo(params, callback)
        }
        "boundingClientRect" -> {
          view.boundingClientRect(params, callback)
        }
        "scrollIntoView" -> {
          view.scrollIntoView(params)
        }
        else -> callback.invoke(3)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      throw RuntimeException("invokeMethod error: $method\n$e")
    }
  }
}
