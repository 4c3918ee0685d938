/*
 * A callback that receives a piece of text together with a Context.
 */
package com.bytedance.debugtools.callback;

import android.content.Context;

public interface ContextTextListener {
    void onText(Context context, String text);
}
