/*
 * Non-thrown event whose message describes a timeout, defaulting to "Timeout".
 */
package com.bytedance.bdp.appbase.chain

internal class TimeoutEvent(msg: String = "Timeout") : NotThrowException(msg)
