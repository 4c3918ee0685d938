// Stand-in for the hybrid JS bridge SDK's host helper under its shrunk name: the activity that
// holds a bridge view.
package com.bytedance.hybrid.bridge;

import android.app.Activity;
import android.view.View;

public class a_2 {
    public static Activity b(View view) {
        return BridgeHost.getHostActivity(view);
    }
}
