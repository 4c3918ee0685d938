/*
 * Holds a read-only visibility flag that starts out false.
 */
package com.bytedance.ad.deliver.universal.ui.nav.state

class NavStateHolder {
    private var visible = false

    val isVisible get() = visible
}
