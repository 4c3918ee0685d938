/*
 * Receives a key and a value string together with a Context. DeviceInfoProvider's copy action
 * implements it.
 */
package com.bytedance.debugtools.callback;

import android.content.Context;

public interface ValueListener {
    void onValue(Context context, String key, String value);
}
