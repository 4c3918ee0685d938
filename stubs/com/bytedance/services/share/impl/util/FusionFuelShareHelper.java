// Stand-in for the share SDK's FusionFuel (chat-app quick share) helper: that service is not rebuilt
// here; login and binding requests open nothing.
package com.bytedance.services.share.impl.util;

import android.content.Context;

public class FusionFuelShareHelper {
    public static void goToLoginFlipChat(Context context, String enterFrom) {
    }

    public static void goToBindFlipChat(Context context, String enterFrom) {
    }
}
