// Stand-in for the XBridge SDK's dialog request: title and message for the host to show.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context

class DialogBuilder(val context: Context, val title: String?, val message: String?)
