/*
 * Debounces ellipsis clicks before handing them to a wrapped listener, which may be null. Each
 * forwarded click turns forwarding off, and a main-thread Handler turns it back on after interval
 * milliseconds, so clicks inside that window are dropped.
 */
package com.bytedance.article.common.ui.prelayout.view

import android.os.Handler
import android.os.Looper

class OnEllipsisTextClickListener(
  var clickListener: PreLayoutTextView.OnEllipsisTextClickListener?
) : PreLayoutTextView.OnEllipsisTextClickListener {
  private val handler = Handler(Looper.getMainLooper())
  private val defaultInterval = 1000L
  private var enabled = true
  /**
   * Read at each accepted click, so a change takes effect from the next accepted click.
   */
  var interval = defaultInterval

  private val enableAgain: Runnable = Runnable {
    enabled = true
  }

  override fun onEllipsisClick() {
    if (enabled) {
      enabled = false
      handler.postDelayed(enableAgain, interval)
      clickListener?.onEllipsisClick()
    }
  }
}
