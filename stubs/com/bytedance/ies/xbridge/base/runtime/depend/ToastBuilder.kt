// Stand-in for the XBridge SDK's toast request: where, what and how long.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context

class ToastBuilder(val context: Context, val message: String?, val duration: Int?)
