// Stand-in for the XBridge SDK's action-sheet request: a title and the options to pick from.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context

class ActionSheetBuilder(val context: Context, val title: String?, val options: List<String>)
