/*
 * Mutable back-press flag, true by default, shared by the container activity and its title bar.
 */
package com.bytedance.ad.lynx.bullet

class BackPressState {
    var enabled = true

    companion object
}
