// Stand-in for the push SDK's show interceptor under its shrunk name: the app may take a received
// push before the SDK shows it, and show it itself.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

public interface m {
    boolean intercept(Context context, int type, PushBody pushBody);

    boolean handlePush(Context context, int type, PushBody pushBody);
}
