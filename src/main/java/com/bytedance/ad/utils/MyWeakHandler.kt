package com.bytedance.ad.utils

import android.os.Handler
import android.os.Looper

/**
 * A main-thread handler that hands each message to the callback it was made with (the form screens
 * use it to delay a search until typing stops).
 */
class MyWeakHandler(callback: Handler.Callback) : Handler(Looper.getMainLooper(), callback)
