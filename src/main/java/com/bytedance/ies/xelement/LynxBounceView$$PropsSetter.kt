/*
 * Applies the "direction" prop to a LynxBounceView and passes every other prop name to the
 * UISimpleView setter.
 */
package com.bytedance.ies.xelement

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxBounceView$$PropsSetter` : `UISimpleView$$PropsSetter`() {
  override fun setProperty(view: LynxBaseUI?, name: String, value: StylesDiffMap) {
    // Both !! assertions below throw if the view or the string value is null.
    val lynxBounceView = view as LynxBounceView?
    when (name) {
      "direction" -> lynxBounceView!!.setDirection(value.getString(name)!!)
      else -> super.setProperty(view, name, value)
    }
  }
}
