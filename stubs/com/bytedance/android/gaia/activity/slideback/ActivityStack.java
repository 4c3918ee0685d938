// Stand-in for the gaia SDK's activity stack: the top activity is the one the app's own tracker (mpaas ActivityStack) holds.
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;

public class ActivityStack {
    public static Activity getTopActivity() {
        return com.bytedance.mpaas.activity.ActivityStack.getTopActivity();
    }
}
